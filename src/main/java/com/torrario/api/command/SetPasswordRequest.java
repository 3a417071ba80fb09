/*
 * Changes the password by sending the old password, the new password and an SMS code to the
 * three-argument setPassword overload, and parses the reply as AuthResponse. The one-argument
 * overload is used by SetPasswordSimpleRequest instead.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.status.AuthResponse;

import retrofit2.Call;

public class SetPasswordRequest extends ApiTask<AuthResponse> {

    private String oldPassword;
    private String newPassword;
    private int smsCode;

    public SetPasswordRequest(Context context, String oldPassword, String newPassword, int smsCode) {
        super(context);
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.smsCode = smsCode;
    }

    @Override
    protected Call<ServerResponse<AuthResponse>> createCall() {
        return getApi2().setPassword(oldPassword, newPassword, smsCode);
    }
}
