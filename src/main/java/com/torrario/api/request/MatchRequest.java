/*
 * Loads one match for a given team and fills in the title of each sportsman action from the
 * locally stored GameAction records. execute2 runs the base request and walks teams, their
 * sportsmen and each sportsman's game actions, calling attachActionTitle for every action. call
 * routes through execute2, so the titles are part of the result.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.ServerResponse;
import com.torrario.db.OrmHelper;
import com.torrario.db.dao.GameActionDao;
import com.torrario.dto.GameAction;
import com.torrario.dto.GameMatch;
import com.torrario.dto.MatchTeam;
import com.torrario.dto.Sportsman;
import com.torrario.dto.SportsmanAction;

import java.sql.SQLException;

import retrofit2.Call;

public class MatchRequest extends ApiTask<GameMatch> {

    private int teamId;
    private int matchId;

    public MatchRequest(Context context, int teamId, int matchId) {
        super(context);
        this.teamId = teamId;
        this.matchId = matchId;
    }


    /**
     * Looks up the GameAction by the id of the action the server sent and copies only its title
     * onto the SportsmanAction. A null entry, or an id missing from the database, leaves the
     * object unchanged. The DAO is fetched again for every action.
     */
    private void attachActionTitle(SportsmanAction sportsmanAction) throws SQLException {
        if(sportsmanAction != null) {
            GameActionDao gameActionDao = OrmHelper.getInstance(context).getDaoByClass(GameAction.class);
            GameAction actionDb = gameActionDao.queryForId(sportsmanAction.getAction().getId());
            if(actionDb != null) {
                sportsmanAction.setTitle(actionDb.getTitle());
            }
        }
    }

    @Override
    protected Call<ServerResponse<GameMatch>> createCall() {
        // The API takes matchId before teamId, the reverse of the constructor's order.
        return getApi2().getMatch(matchId, teamId);
    }

    @Override
    public TaskResult<GameMatch> execute2() throws Exception {
        TaskResult<GameMatch> result = super.execute2();
        // A null result or null data is returned untouched. Sportsmen without a game, or without
        // actions, are skipped.
        if(result != null && result.getData() != null) {
            for (MatchTeam matchTeam : result.getData().getTeams()) {
                for (Sportsman sportsman : matchTeam.getTeam().getSportsmen()) {
                    if(sportsman.getGame() != null && sportsman.getGame().getActions() != null) {
                        for (SportsmanAction sportsmanAction : sportsman.getGame().getActions()) {
                            attachActionTitle(sportsmanAction);
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public Object call() throws Exception {
        return execute2();
    }
}
