/*
 * Settings reply read from JSON in one piece: reference lists such as sports, roles, actions,
 * achievements and message types, plus the current user, currency, invite bonus and numeric
 * limits. Fields are private and have getters only, so an instance is read-only once Gson fills
 * it.
 */
package com.torrario.dto.response;

import com.google.gson.annotations.SerializedName;
import com.torrario.dto.Achievement;
import com.torrario.dto.GameAction;
import com.torrario.dto.InviteBonus;
import com.torrario.dto.MessageType;
import com.torrario.dto.Sport;
import com.torrario.dto.SportsmanRole;
import com.torrario.dto.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingsResponse implements Serializable {
    /**
     * achievementList, createEntranceSums and sports have no initializer, so their getters return
     * null when the reply omits those keys. messageTypes, actions and roles default to empty lists
     * instead.
     */
    @SerializedName("achievements")
    private List<Achievement> achievementList;
    @SerializedName("im_types")
    private List<MessageType> messageTypes = new ArrayList<>();
    @SerializedName("actions")
    private List<GameAction> actions = new ArrayList<>();
    @SerializedName("roles")
    private List<SportsmanRole> roles = new ArrayList<>();
    @SerializedName("invite_bonus")
    private InviteBonus bonus;
    @SerializedName("custom_entrance_sums")
    private List<Float> createEntranceSums;
    @SerializedName("currency")
    private String currency;
    @SerializedName("me")
    private User currentUser;
    /**
     * Held as a double, while the entrance sums in createEntranceSums are Float values.
     */
    @SerializedName("min_withdraw_sum")
    private double minWithDrawSum;
    @SerializedName("notifies_number")
    private int notifiesNumber;
    @SerializedName("sports")
    private List<Sport> sports;

    public List<Achievement> getAchievementList() {
        return achievementList;
    }

    public List<GameAction> getActions() {
        return actions;
    }

    public InviteBonus getBonus() {
        return bonus;
    }

    public List<Float> getCreateEntranceSums() {
        return createEntranceSums;
    }

    public String getCurrency() {
        return currency;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public List<MessageType> getMessageTypes() {
        return messageTypes;
    }

    public double getMinWithDrawSum() {
        return minWithDrawSum;
    }

    public int getNotifiesNumber() {
        return notifiesNumber;
    }

    public List<SportsmanRole> getRoles() {
        return roles;
    }

    public List<Sport> getSports() {
        return sports;
    }
}
