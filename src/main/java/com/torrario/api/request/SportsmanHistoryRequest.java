/*
 * Loads a sportsman's match history for one season and fills each recorded action's title from the
 * locally stored GameAction table. execute2 runs the base request, then passes every sportsman
 * action of each history match to attachActionTitle. call routes through execute2, so callers get
 * the titled data.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.ServerResponse;
import com.torrario.db.OrmHelper;
import com.torrario.db.dao.GameActionDao;
import com.torrario.dto.GameAction;
import com.torrario.dto.SportsmanAction;
import com.torrario.dto.SportsmanHistoryMatch;

import java.sql.SQLException;
import java.util.List;

import retrofit2.Call;

public class SportsmanHistoryRequest extends ApiTask<List<SportsmanHistoryMatch>> {

    private int seasonId;
    private int sportsmanId;

    public SportsmanHistoryRequest(Context context, int sportsmanId, int seasonId) {
        super(context);
        this.sportsmanId = sportsmanId;
        this.seasonId = seasonId;
    }

    /**
     * Copies only the title from the database action found by the server action's id. A null entry
     * or an unknown id leaves the action as received, and the DAO is looked up again for each
     * action.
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
    protected Call<ServerResponse<List<SportsmanHistoryMatch>>> createCall() {
        // The constructor takes sportsmanId first, and the API is called in the same order:
        // sportsman, then season.
        return getApi2().getSportsmanHistory(sportsmanId, seasonId);
    }

    @Override
    public TaskResult<List<SportsmanHistoryMatch>> execute2() throws Exception {
        TaskResult<List<SportsmanHistoryMatch>> result = super.execute2();
        // A null result, null data, or a match without actions is skipped, and the result is
        // returned as is.
        if(result != null && result.getData() != null) {
            for (SportsmanHistoryMatch match : result.getData()) {
                if(match.getSportsmanActions() != null) {
                    for (SportsmanAction action : match.getSportsmanActions()) {
                        attachActionTitle(action);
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
