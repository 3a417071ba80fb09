/*
 * Socket payload reporting a player count for one game, keyed by gameId. It does not extend
 * SocketBroadcast, so it carries no type or action codes.
 */
package com.torrario.dto.socket;

import java.io.Serializable;

public class SocketUpdateGameItem implements Serializable {
    private int gameId;
    private int playerNumbers;

    public int getGameId() {
        return gameId;
    }

    public int getPlayerNumbers() {
        return playerNumbers;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setPlayerNumbers(int playerNumbers) {
        this.playerNumbers = playerNumbers;
    }
}
