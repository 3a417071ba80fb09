/*
 * Fetches one page of sportsmen for a team, narrowed by role, search text, sort settings and a
 * team filter, with a page size chosen by the caller as limit.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.FantasyTeamRole;
import com.torrario.dto.Sportsman;
import com.torrario.dto.filter.TeamFilter;

import java.util.List;

import retrofit2.Call;

public class SportsmenRequest extends ApiTask<List<Sportsman>> {

    private int teamId;
    private FantasyTeamRole role;
    private int page;
    private String searchText;
    private TeamFilter filter;
    private int limit;

    public SportsmenRequest(Context context, int teamId, FantasyTeamRole role, int page, String searchText, TeamFilter filter, int limit) {
        super(context);
        this.teamId = teamId;
        this.role = role;
        this.page = page;
        this.searchText = searchText;
        this.filter = filter;
        this.limit = limit;
    }

    @Override
    protected Call<ServerResponse<List<Sportsman>>> createCall() {
        // Missing parts are sent as 0: a null role gives role id 0, a null filter gives sort type,
        // sort direction and team id 0, and a filter without a team gives team id 0. searchText is
        // passed as is.
        return getApi2().getSportsmen(teamId, role != null ? role.getRoleId() : 0, page,  searchText, filter != null ? filter.getSortType() : 0, filter != null ? filter.getSortDirection() : 0, filter != null && filter.getTeam() != null ? filter.getTeam().getId() : 0, limit);
    }
}
