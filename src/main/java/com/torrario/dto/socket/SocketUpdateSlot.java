/*
 * Broadcast carrying one Slot, which is set only in the constructor; the inherited type, action
 * and id stay at their defaults until their setters run.
 */
package com.torrario.dto.socket;

import com.torrario.dto.Slot;

public class SocketUpdateSlot extends SocketBroadcast {
    protected Slot slot;

    public SocketUpdateSlot(Slot slot) {
        this.slot = slot;
    }

    public Slot getSlot() {
        return slot;
    }
}
