/*
 * Holds one entry of a match timeline as Gson reads it from JSON: the action, the sportsman
 * involved, the game and entry ids, an award string, and the moment of the entry. That moment is
 * kept as separate int fields for period, minutes, seconds and additional minutes, and nothing
 * here combines them. Every field has a plain getter and setter, and the highlight flag starts as
 * false.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchTimelineAction implements Serializable {
    @SerializedName("action")
    protected GameAction action;

    /**
     * additionalMinutes is stored apart from minutes, and each getter returns its own part
     * unchanged.
     */
    @SerializedName("additionalMinutes")
    protected int additionalMinutes;

    @SerializedName("award")
    protected String award;

    @SerializedName("game_id")
    protected int gameId;

    @SerializedName("id")
    protected int id;

    @SerializedName("minutes")
    protected int minutes;

    @SerializedName("period")
    protected int period;

    @SerializedName("seconds")
    protected int seconds;

    /**
     * Java serialization of an instance succeeds only if action and sportsman are null or are
     * themselves serializable.
     */
    @SerializedName("sportsman")
    protected Sportsman sportsman;

    private boolean highlight = false;

    public GameAction getAction() {
        return action;
    }

    public int getAdditionalMinutes() {
        return additionalMinutes;
    }

    public String getAward() {
        return award;
    }

    public int getGameId() {
        return gameId;
    }

    public boolean getHighlight() {
        return highlight;
    }

    public int getId() {
        return id;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getPeriod() {
        return period;
    }

    public int getSeconds() {
        return seconds;
    }

    public Sportsman getSportsman() {
        return sportsman;
    }

    public void setAction(GameAction action) {
        this.action = action;
    }

    public void setAdditionalMinutes(int additionalMinutes) {
        this.additionalMinutes = additionalMinutes;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setSportsman(Sportsman sportsman) {
        this.sportsman = sportsman;
    }
}
