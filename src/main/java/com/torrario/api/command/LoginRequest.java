/*
 * Logs in by sending a login and a password to loginByPassword. Unlike the Void commands here, the
 * result is typed as AuthResponse, so the server reply is parsed into that object rather than
 * discarded.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.status.AuthResponse;

import retrofit2.Call;

public class LoginRequest extends ApiTask<AuthResponse> {

    private String login;
    private String password;

    public LoginRequest(Context context, String login, String password) {
        super(context);
        this.login = login;
        this.password = password;
    }

    @Override
    protected Call<ServerResponse<AuthResponse>> createCall() {
        return getApi2().loginByPassword(login, password);
    }
}
