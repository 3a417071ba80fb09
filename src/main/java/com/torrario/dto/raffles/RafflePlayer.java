/*
 * One entry in a raffle's player list: the user, their place, the Prize tied to them and a score,
 * each mapped from its own JSON key and exposed through plain accessors.
 */
package com.torrario.dto.raffles;

import com.google.gson.annotations.SerializedName;
import com.torrario.dto.Prize;
import com.torrario.dto.User;

import java.io.Serializable;

public class RafflePlayer implements Serializable {
    @SerializedName("place")
    protected int place;
    @SerializedName("prize")
    protected Prize prize;
    /**
     * Score is a float, so fractional values survive deserialization, unlike the int place.
     */
    @SerializedName("score")
    protected float score;
    @SerializedName("user")
    protected User user;

    public int getPlace() {
        return place;
    }

    public Prize getPrize() {
        return prize;
    }

    public float getScore() {
        return score;
    }

    public User getUser() {
        return user;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public void setPrize(Prize prize) {
        this.prize = prize;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
