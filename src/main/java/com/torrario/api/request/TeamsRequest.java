/*
 * Fetches the teams of one sport by passing the sport id given at construction to getTeams. The
 * list is returned without local database enrichment.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.Team;

import java.util.List;

import retrofit2.Call;

public class TeamsRequest extends ApiTask<List<Team>> {

    private int sportId;

    public TeamsRequest(Context context, int sportId) {
        super(context);
        this.sportId = sportId;
    }

    @Override
    protected Call<ServerResponse<List<Team>>> createCall() {
        return getApi2().getTeams(sportId);
    }

}
