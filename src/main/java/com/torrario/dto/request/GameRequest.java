/*
 * Request body naming a game by its int id under game_id, set once in the constructor and not
 * readable back.
 */
package com.torrario.dto.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameRequest implements Serializable {
    @SerializedName("game_id")
    protected int gameId;

    public GameRequest(int gameId) {
        this.gameId = gameId;
    }
}
