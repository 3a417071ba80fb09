/*
 * Fetches the games linked to a user nickname for one season. The nickname and season id are
 * stored as given and passed to getUserGames unchanged, with no local data merged into the result.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.Game;

import java.util.List;

import retrofit2.Call;

public class UserGamesRequest extends ApiTask<List<Game>> {

    private String nickname;
    private int seasonId;

    public UserGamesRequest(Context context, String nickname, int seasonId) {
        super(context);
        this.nickname = nickname;
        this.seasonId = seasonId;
    }

    @Override
    protected Call<ServerResponse<List<Game>>> createCall() {
        return getApi2().getUserGames(nickname, seasonId);
    }
}
