/*
 * One slot read by Gson, with its game, team, last winner, recommended sportsmen, invite text,
 * number, status, type and lock flag. The STATUS_ constants number the stages from game selection
 * to finished, with a locked stage at 10, and the TYPE_ constants tell finding apart from
 * creating. Setters exist only for game, locked, num, status and team, so the other fields stay as
 * received.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Slot implements Serializable {
    public static final int STATUS_GAME_SELECTION = 1;
    public static final int STATUS_TEAM_SELECTION = 2;
    public static final int STATUS_INVITE_PEOPLE = 3;
    public static final int STATUS_WAIT_GAME = 4;
    public static final int STATUS_LIVE_GAME = 5;
    public static final int STATUS_GAME_FINISHED = 6;
    /**
     * Status 10 is separate from the locked field: setting status to STATUS_GAME_LOCKED does not
     * change isLocked, and changing locked does not change status.
     */
    public static final int STATUS_GAME_LOCKED = 10;
    public static final int TYPE_FIND = 1;
    public static final int TYPE_CREATE = 2;
    @SerializedName("game")
    protected Game game;
    @SerializedName("inviteText")
    protected String inviteText;
    @SerializedName("last_winner")
    protected GameFantasyTeam lastWinner;
    @SerializedName("locked")
    protected boolean locked;
    @SerializedName("num")
    protected int num;
    @SerializedName("recommends")
    protected List<Sportsman> recommends;
    /**
     * status is a plain int, and nothing restricts it to the STATUS_ values.
     */
    @SerializedName("status")
    protected int status;
    @SerializedName("team")
    protected GameFantasyTeam team;
    /**
     * type is read from "type_id" and is compared with TYPE_FIND or TYPE_CREATE; any int that is
     * sent is kept as it is.
     */
    @SerializedName("type_id")
    protected int type;

    public Game getGame() {
        return game;
    }

    public String getInviteText() {
        return inviteText;
    }

    public GameFantasyTeam getLastWinner() {
        return lastWinner;
    }

    public int getNum() {
        return num;
    }

    public List<Sportsman> getRecommends() {
        return recommends;
    }

    public int getStatus() {
        return status;
    }

    public GameFantasyTeam getTeam() {
        return team;
    }

    public int getType() {
        return type;
    }

    /**
     * @brief Метод указывает заблокирован ли слот
     */
    public boolean isLocked() {
        return locked;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeam(GameFantasyTeam team) {
        this.team = team;
    }
}
