/*
 * Request body sending an int team status under team_status; the value is set once and is never
 * read back here.
 */
package com.torrario.dto.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamStatusRequest implements Serializable {
    @SerializedName("team_status")
    protected int teamStatus;

    public TeamStatusRequest(int teamStatus) {
        this.teamStatus = teamStatus;
    }
}
