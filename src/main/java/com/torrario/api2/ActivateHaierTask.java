/*
 * Sends the activateHaier call with no arguments through ApiTask; the answer carries no data, so
 * success means no exception.
 */
package com.torrario.api2;

import android.content.Context;

import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class ActivateHaierTask extends ApiTask<Void> {

    public ActivateHaierTask(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().activateHaier();
    }
}
