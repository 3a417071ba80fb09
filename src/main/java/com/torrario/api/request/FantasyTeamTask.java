/*
 * Fetches one fantasy team by the numeric id given at construction, running the call through
 * ApiTask so that execute's connectivity and status checks apply.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.GameFantasyTeam;

import retrofit2.Call;

public class FantasyTeamTask extends ApiTask<GameFantasyTeam> {

    private int teamId;

    public FantasyTeamTask(Context context, int teamId) {
        super(context);
        this.teamId = teamId;
    }

    @Override
    protected Call<ServerResponse<GameFantasyTeam>> createCall() {
        return getApi2().getTeam(teamId);
    }
}
