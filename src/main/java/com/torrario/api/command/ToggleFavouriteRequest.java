/*
 * Toggles a player's favourite state by calling toggleFafourite with the player id and the fixed
 * type string "sportsman". Only the id varies between instances.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class ToggleFavouriteRequest extends ApiTask<Void> {

    private int playerId;

    public ToggleFavouriteRequest(Context context, int playerId) {
        super(context);
        this.playerId = playerId;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().toggleFafourite(playerId, "sportsman");
    }
}
