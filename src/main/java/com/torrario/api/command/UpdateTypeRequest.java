/*
 * Sends typeFlag to updateType, encoded as 1 when true and 0 when false. The flag is fixed at
 * construction, so a different value needs a new request instance.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class UpdateTypeRequest extends ApiTask<Void> {

    private boolean typeFlag;

    public UpdateTypeRequest(Context context, boolean typeFlag) {
        super(context);
        this.typeFlag = typeFlag;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().updateType(typeFlag ? 1 : 0);
    }
}
