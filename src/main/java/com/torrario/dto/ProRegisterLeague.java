/*
 * League entry read by Gson, holding a record id, a league id, two titles and an active flag, with
 * no setters.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

public class ProRegisterLeague {
    @SerializedName("active")
    private int active;

    @SerializedName("id")
    private int id;

    @SerializedName("league_id")
    private int leagueId;

    @SerializedName("title")
    private String title;

    /**
     * leagueTitle holds the league's title, while title holds this record's own title.
     */
    @SerializedName("league_title")
    private String leagueTitle;

    public int getId() {
        return id;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public String getTitle() {
        return title;
    }

    public String getLeagueTitle() {
        return leagueTitle;
    }

    /**
     * Only an active value of 1 counts as active; 0 or any other number returns false.
     */
    public boolean isActive() {
        return active == 1;
    }
}
