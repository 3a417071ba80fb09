/*
 * Loads a sportsman's profile, optionally for one season, and replaces the action inside each
 * season statistic with the full GameAction from the local database. execute2 runs the base
 * request and sends every season stat entry through attachSeasonAction. call routes through
 * execute2, so this merge is part of the result.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.ServerResponse;
import com.torrario.db.OrmHelper;
import com.torrario.db.dao.GameActionDao;
import com.torrario.dto.GameAction;
import com.torrario.dto.Sportsman;
import com.torrario.dto.SportsmanSeasonStat;

import java.sql.SQLException;

import retrofit2.Call;

public class SportsmanRequest extends ApiTask<Sportsman> {

    /**
     * Left at 0 by the two-argument constructor, and createCall treats 0 as "no season".
     */
    private int seasonId;
    private int sportsmanId;

    public SportsmanRequest(Context context, int sportsmanId) {
        super(context);
        this.sportsmanId = sportsmanId;
    }

    public SportsmanRequest(Context context, int sportsmanId, int seasonId) {
        super(context);
        this.sportsmanId = sportsmanId;
        this.seasonId = seasonId;
    }

    /**
     * Replaces the whole action object, not just its title, with the record found by id. When no
     * record has that id, the server's action is kept.
     */
    private void attachSeasonAction(SportsmanSeasonStat.SeasonAction seasonAction) throws SQLException {
        if(seasonAction != null) {
            GameActionDao dao = OrmHelper.getInstance(context).getDaoByClass(GameAction.class);
            GameAction action = dao.queryForId(seasonAction.getAction().getId());
            if(action != null) {
                seasonAction.setAction(action);
            }
        }
    }

    @Override
    protected Call<ServerResponse<Sportsman>> createCall() {
        // Example: new SportsmanRequest(ctx, 7) leaves seasonId at 0 and calls getSportsman(7).
        // Passing seasonId 2 calls getSportsman(7, 2).
        return seasonId == 0 ? getApi2().getSportsman(sportsmanId) : getApi2().getSportsman(sportsmanId, seasonId);
    }

    @Override
    public TaskResult<Sportsman> execute2() throws Exception {
        TaskResult<Sportsman> result = super.execute2();
        // The result is returned untouched when the result, its data or its season stats are null.
        if(result != null && result.getData() != null && result.getData().getSeasonStats() != null) {
            for(SportsmanSeasonStat sportsmanSeasonStat : result.getData().getSeasonStats()) {
                for (SportsmanSeasonStat.SeasonAction action : sportsmanSeasonStat.getStats()) {
                    attachSeasonAction(action);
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
