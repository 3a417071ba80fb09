/*
 * Request body wrapping a whole FantasyTeam under the key team; the reference is stored as passed.
 */
package com.torrario.dto.request;

import com.google.gson.annotations.SerializedName;
import com.torrario.dto.FantasyTeam;

import java.io.Serializable;

public class TeamRequest implements Serializable {
    @SerializedName("team")
    private FantasyTeam team;

    public TeamRequest(FantasyTeam team) {
        this.team = team;
    }
}
