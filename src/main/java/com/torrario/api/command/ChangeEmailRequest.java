/*
 * Changes the user's email. The new address and the password are kept from construction and sent
 * together to changeUserEmail when createCall builds the call, with no response payload (Void).
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class ChangeEmailRequest extends ApiTask<Void> {

    private String email;
    private String password;

    public ChangeEmailRequest(Context context, String email, String password) {
        super(context);
        this.email = email;
        this.password = password;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().changeUserEmail(email, password);
    }
}
