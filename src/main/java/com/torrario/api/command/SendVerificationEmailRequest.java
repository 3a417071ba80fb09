/*
 * Triggers sendVerificationEmail. It takes no parameters beyond the context, and the reply carries
 * no payload (Void).
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class SendVerificationEmailRequest extends ApiTask<Void> {

    public SendVerificationEmailRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().sendVerificationEmail();
    }
}
