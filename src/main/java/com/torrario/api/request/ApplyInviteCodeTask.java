/*
 * Sends one invite code to the server as an ApiTask with no result data, so success shows only as
 * execute returning without an exception.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class ApplyInviteCodeTask extends ApiTask<Void> {

    private String code;

    public ApplyInviteCodeTask(Context context, String code) {
        super(context);
        this.code = code;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().applyInviteCode(code);
    }
}
