/*
 * Fetches pro information with the parameterless getUserPro call and returns it as a ProInfo
 * object.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.ProInfo;

import retrofit2.Call;

public class UserProRequest extends ApiTask<ProInfo> {

    public UserProRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<ProInfo>> createCall() {
        return getApi2().getUserPro();
    }
}
