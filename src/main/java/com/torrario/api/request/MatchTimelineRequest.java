/*
 * Fetches the timeline actions of one match for a given team and period. The three ids are stored
 * as given and passed to getTimeline in the order match, team, period, with no local data merged
 * in.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.MatchTimelineAction;

import java.util.List;

import retrofit2.Call;

public class MatchTimelineRequest extends ApiTask<List<MatchTimelineAction>> {

    private int matchId;
    private int teamId;
    private int periodId;


    public MatchTimelineRequest(Context context, int matchId, int teamId, int periodId) {
        super(context);
        this.matchId = matchId;
        this.teamId = teamId;
        this.periodId = periodId;
    }

    @Override
    protected Call<ServerResponse<List<MatchTimelineAction>>> createCall() {
        return getApi2().getTimeline(matchId, teamId, periodId);
    }
}
