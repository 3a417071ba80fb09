/*
 * Request body for creating a slot: a game id and a float entrance sum, sent under
 * create_-prefixed keys.
 */
package com.torrario.dto.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SlotCreateRequest implements Serializable {
    @SerializedName("create_entrance_sum")
    private float entranceSum;
    @SerializedName("create_game_id")
    private int gameId;

    /**
     * Arguments come as game id then sum, the reverse of the field order.
     */
    public SlotCreateRequest(int gameId, float entranceSum) {
        this.gameId = gameId;
        this.entranceSum = entranceSum;
    }
}
