/*
 * Turns push notifications on or off. The boolean is converted to 1 for true and 0 for false
 * before updatePush is called, so the endpoint receives an int.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class UpdatePushRequest extends ApiTask<Void> {

    private boolean pushEnabled;

    public UpdatePushRequest(Context context, boolean pushEnabled) {
        super(context);
        this.pushEnabled = pushEnabled;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().updatePush(pushEnabled ? 1 : 0);
    }
}
