/*
 * Sets a password from a single value through the one-argument setPassword overload, with no old
 * password or SMS code. The reply has no payload (Void).
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class SetPasswordSimpleRequest extends ApiTask<Void> {

    private String password;

    public SetPasswordSimpleRequest(Context context, String password) {
        super(context);
        this.password = password;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().setPassword(password);
    }
}
