/*
 * Sends the sport id given at construction to updateSport. The id is passed as an int without
 * checks, and the reply carries no payload (Void).
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class UpdateSportRequest extends ApiTask<Void> {

    private int sportId;

    public UpdateSportRequest(Context context, int sportId) {
        super(context);
        this.sportId = sportId;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().updateSport(sportId);
    }
}
