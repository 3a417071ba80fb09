/*
 * Sends the trained flag to updateTrained as 1 for true or 0 for false. This mirrors the
 * boolean-to-int conversion in UpdatePushRequest and UpdateTypeRequest.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class UpdateTrainedRequest extends ApiTask<Void> {

    private boolean trained;

    public UpdateTrainedRequest(Context context, boolean trained) {
        super(context);
        this.trained = trained;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().updateTrained(trained ? 1 : 0);
    }
}
