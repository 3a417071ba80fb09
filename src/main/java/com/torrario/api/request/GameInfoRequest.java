/*
 * Loads one game by id and then replaces the role objects inside its team line-ups with the full
 * SportsmanRole records stored in the local database. execute2 runs the base request first, then
 * attachRoles reads the stored roles and walks both myTeams and teams, matching each TeamRole's
 * role by id. call delegates to execute2, so this enrichment is part of the task's result.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.ServerResponse;
import com.torrario.db.OrmHelper;
import com.torrario.db.dao.SportsmanRoleDao;
import com.torrario.dto.Game;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.dto.SportsmanRole;
import com.torrario.dto.TeamRole;

import java.sql.SQLException;
import java.util.List;

import retrofit2.Call;

public class GameInfoRequest extends ApiTask<Game> {

    private int gameId;

    public GameInfoRequest(Context context, int gameId) {
        super(context);
        this.gameId = gameId;
    }

    /**
     * Reads all roles with one queryForAll and shares that list across every team, so the database
     * is read once per game rather than once per player. Null team lists are skipped.
     */
    private void attachRoles(Game game) throws SQLException {
        SportsmanRoleDao roleDao = OrmHelper.getInstance(context).getDaoByClass(SportsmanRole.class);
        List<SportsmanRole> roles = roleDao.queryForAll();
        if (game.getMyTeams() != null) {
            for (GameFantasyTeam team : game.getMyTeams()) {
                attachRolesToTeam(team, roles);
            }
        }
        if (game.getTeams() != null) {
            for (GameFantasyTeam team : game.getTeams()) {
                attachRolesToTeam(team, roles);
            }
        }
    }

    private void attachRolesToTeam(GameFantasyTeam team, List<SportsmanRole> roles) {
        for (TeamRole teamRole : team.getTeam()) {
            attachRole(teamRole, roles);
        }
    }

    /**
     * Linear scan over the stored roles: on an id match, the server's role object is swapped for
     * the database one. The loop does not stop at a match, and when nothing matches the original
     * role is kept.
     */
    private void attachRole(TeamRole teamRole, List<SportsmanRole> roles) {
        for (SportsmanRole sportsmanRole : roles) {
            if (sportsmanRole.getId() == teamRole.getRole().getId()) {
                teamRole.setRole(sportsmanRole);
            }
        }
    }

    @Override
    protected Call<ServerResponse<Game>> createCall() {
        return getApi2().getGameInfo(gameId);
    }

    @Override
    public TaskResult<Game> execute2() throws Exception {
        TaskResult<Game> result = super.execute2();
        attachRoles(result.getData());
        return result;
    }

    @Override
    public Object call() throws Exception {
        return execute2();
    }
}
