/*
 * Runs the login-by-code request as an ApiTask that yields an AuthResponse; the code given to the
 * constructor is stored and sent when createCall builds the call.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.status.AuthResponse;

import retrofit2.Call;

/**
 * Авторизация по коду из ссылки
 * /v5/auth/login-by-code
 */
public class LinkVerifyRequest extends ApiTask<AuthResponse> {

    private String linkCode;

    public LinkVerifyRequest(Context context, String linkCode) {
        super(context);

        this.linkCode = linkCode;
    }

    @Override
    protected Call<ServerResponse<AuthResponse>> createCall() {
        // Builds a fresh unexecuted Call from the stored code each time it runs.
        return getApi2().verifyLink(linkCode);
    }

}
