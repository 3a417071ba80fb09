/*
 * Fetches the slots of one game, then swaps each slot's game Sport for the locally stored Sport
 * with the same id, so the returned slots carry database sport data. call routes through execute2,
 * so this step is included.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.ServerResponse;
import com.torrario.db.OrmHelper;
import com.torrario.db.dao.SportDao;
import com.torrario.dto.Slot;
import com.torrario.dto.Sport;

import java.util.List;

import retrofit2.Call;

public class GameSlotsRequest extends ApiTask<List<Slot>> {

    private int gameId;

    public GameSlotsRequest(Context context, int gameId) {
        super(context);
        this.gameId = gameId;
    }

    @Override
    protected Call<ServerResponse<List<Slot>>> createCall() {
        return getApi2().getGameSlots(gameId);
    }

    @Override
    public TaskResult<List<Slot>> execute2() throws Exception {
        TaskResult<List<Slot>> result = super.execute2();
        SportDao sportDao = OrmHelper.getInstance(context).getDaoByClass(Sport.class);
        for(Slot slot : result.getData()) {
            if(slot.getGame() != null) {
                // queryForId returns null when the sport is not stored locally; the server's Sport
                // object is then left in place. Slots without a game are skipped.
                Sport sport = sportDao.queryForId(slot.getGame().getSport().getId());
                if(sport != null) slot.getGame().setSport(sport);
            }
        }
        return result;
    }

    @Override
    public Object call() throws Exception {
        return execute2();
    }

}
