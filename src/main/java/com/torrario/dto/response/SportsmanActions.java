/*
 * Wraps the list of a sportsman's last-game actions; the list starts empty and the setter replaces
 * it with the given reference. The field has no SerializedName, so any JSON mapping uses the field
 * name.
 */
package com.torrario.dto.response;

import com.torrario.dto.SportsmanAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SportsmanActions implements Serializable {
    protected List<SportsmanAction> lastGameActions = new ArrayList<>();

    public List<SportsmanAction> getLastGameActions() {
        return lastGameActions;
    }

    public void setLastGameActions(final List<SportsmanAction> lastGameActions) {
        this.lastGameActions = lastGameActions;
    }
}
