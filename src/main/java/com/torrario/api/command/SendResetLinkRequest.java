/*
 * Asks the server to send a reset link to the given email address through sendResetLink. The
 * address is stored as given, and the reply has no payload (Void).
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class SendResetLinkRequest extends ApiTask<Void> {

    private String email;

    public SendResetLinkRequest(Context context, String email) {
        super(context);
        this.email = email;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().sendResetLink(email);
    }
}
