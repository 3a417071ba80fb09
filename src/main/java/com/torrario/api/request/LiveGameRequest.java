/*
 * Fetches live game data for one game id. Although a single id is sent to getLiveGame, the result
 * is typed as a List of Game, so callers receive a list.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.Game;

import java.util.List;

import retrofit2.Call;

public class LiveGameRequest extends ApiTask<List<Game>> {

    private int gameId;

    public LiveGameRequest(Context context, int gameId) {
        super(context);
        this.gameId = gameId;
    }

    @Override
    protected Call<ServerResponse<List<Game>>> createCall() {
        return getApi2().getLiveGame(gameId);
    }
}
