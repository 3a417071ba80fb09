/*
 * Read-only Gson view of pro status: invite bonus days, the invited users and their count, a
 * finish time, share text, leagues, and two int flags that the class exposes as booleans.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProInfo {
    @SerializedName("invite_bonus_days")
    private int bonusDays;

    @SerializedName("invited_count")
    private int count;

    /**
     * The finish time is kept as the raw string, and nothing here parses it.
     */
    @SerializedName("finished_time")
    private String finishedTime;

    /**
     * This field has no initializer, so it stays null when the key is absent, while leagues starts
     * as an empty list.
     */
    @SerializedName("invited_users")
    private List<User> invitedUsers;

    @SerializedName("prolongation")
    private int prolongation;

    @SerializedName("leagues")
    private List<ProRegisterLeague> leagues = new ArrayList<>();

    @SerializedName("inviteText")
    private String shareText;

    @SerializedName("show_profile")
    private int showProfile;

    public int getBonusDays() {
        return bonusDays;
    }

    public int getCount() {
        return count;
    }

    public String getFinishedTime() {
        return finishedTime;
    }

    public List<User> getInvitedUsers() {
        return invitedUsers;
    }

    public List<ProRegisterLeague> getLeagues() {
        return leagues;
    }

    public String getShareText() {
        return shareText;
    }

    /**
     * Returns true only for the value 1; 0, 2 or any other number gives false.
     */
    public boolean isProlongation() {
        return prolongation == 1;
    }

    /**
     * Follows the same rule as isProlongation: only 1 means true.
     */
    public boolean isShowProfile() {
        return showProfile == 1;
    }
}
