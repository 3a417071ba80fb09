/*
 * Fetches fantasy team entries for a team and position, optionally narrowed by a search query,
 * then swaps each TeamRole's role for the full SportsmanRole stored locally. execute2 runs the
 * base request and, when data is present, attachRolesToTeams loads all stored roles once and
 * matches them by id across every returned team. call routes through execute2, so the role merge
 * is part of the task's result.
 */
package com.torrario.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.torrario.api2.ApiTask;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.ServerResponse;
import com.torrario.db.OrmHelper;
import com.torrario.db.dao.SportsmanRoleDao;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.dto.SportsmanRole;
import com.torrario.dto.TeamRole;

import java.sql.SQLException;
import java.util.List;

import retrofit2.Call;

public class PlayersRequest extends ApiTask<List<GameFantasyTeam>> {

    /**
     * Stays null when the three-argument constructor is used, and createCall then uses the plain
     * player query.
     */
    private String query;
    private int teamId;
    private int positionId;

    public PlayersRequest(Context context, int teamId, int positionId) {
        super(context);
        this.teamId = teamId;
        this.positionId = positionId;
    }

    public PlayersRequest(Context context, int teamId, int positionId, String query) {
        super(context);
        this.teamId = teamId;
        this.positionId = positionId;
        this.query = query;
    }


    private void attachRolesToTeam(GameFantasyTeam team, List<SportsmanRole> roles) {
        for (TeamRole teamRole : team.getTeam()) {
            attachRole(teamRole, roles);
        }
    }

    /**
     * A role with a matching id is replaced in place, and the scan continues after the match. When
     * nothing matches, the server's role object is kept.
     */
    private void attachRole(TeamRole teamRole, List<SportsmanRole> roles) {
        for (SportsmanRole sportsmanRole : roles) {
            if (sportsmanRole.getId() == teamRole.getRole().getId()) {
                teamRole.setRole(sportsmanRole);
            }
        }
    }

    private void attachRolesToTeams(List<GameFantasyTeam> teams) throws SQLException {
        // One queryForAll per request, and the same role list serves all teams, which avoids a
        // database read per player.
        SportsmanRoleDao roleDao = OrmHelper.getInstance(context).getDaoByClass(SportsmanRole.class);
        List<SportsmanRole> roles = roleDao.queryForAll();
        for (GameFantasyTeam team : teams) {
            attachRolesToTeam(team, roles);
        }
    }

    @Override
    protected Call<ServerResponse<List<GameFantasyTeam>>> createCall() {
        // TextUtils.isEmpty is true for both null and an empty string, so only a non-empty query
        // selects getPlayersByQuery.
        return TextUtils.isEmpty(query) ? getApi2().getPlayers(teamId, positionId) : getApi2().getPlayersByQuery(teamId, positionId, query);
    }

    @Override
    public TaskResult<List<GameFantasyTeam>> execute2() throws Exception {
        TaskResult<List<GameFantasyTeam>> result = super.execute2();
        // A null result or null data skips the role merge and is returned as is.
        if (result != null && result.getData() != null) {
            attachRolesToTeams(result.getData());
        }
        return result;
    }

    @Override
    public Object call() throws Exception {
        return execute2();
    }
}
