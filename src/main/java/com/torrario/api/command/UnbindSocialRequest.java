/*
 * Unbinds a social account by sending a social type string to unbindSocial. The string is stored
 * and forwarded unchanged, and the reply carries no payload.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class UnbindSocialRequest extends ApiTask<Void> {

    private String socialType;

    public UnbindSocialRequest(Context context, String socialType) {
        super(context);
        this.socialType = socialType;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().unbindSocial(socialType);
    }
}
