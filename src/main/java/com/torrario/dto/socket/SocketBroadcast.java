/*
 * Base payload for socket pushes: a String id, a type code and an action code. Subclasses add
 * their own content.
 */
package com.torrario.dto.socket;

import java.io.Serializable;

public class SocketBroadcast implements Serializable {
    /**
     * Type and action codes are separate numbering schemes that overlap at 1, so check type
     * against the BROADCAST_TYPE_ values and actionId against the BROADCAST_ACTION_ values.
     */
    public static final int BROADCAST_TYPE_TEXT_MESSAGE = 1;
    public static final int BROADCAST_TYPE_PLAYER_MESSAGE = 2;
    public static final int BROADCAST_TYPE_NOTIFICATION = 3;
    public static final int BROADCAST_ACTION_PRIVATE_MESSAGE = 1;
    public static final int BROADCAST_ACTION_RATE_MESSAGE = 7;
    public static final int BROADCAST_ACTION_SLOT = 10;
    private int actionId;
    private String id;
    private int type;

    public int getActionId() {
        return actionId;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
