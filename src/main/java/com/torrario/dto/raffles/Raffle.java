/*
 * Holds one raffle as read from JSON. Gson SerializedName keys map reply fields onto plain fields,
 * and the getters and setters pass them through one to one with no checks or derivation. The
 * status is a raw int to compare with the STATUS_ constants, and prize and player details hang off
 * it as lists of RafflePrize and RafflePlayer entries. Counts such as playersCount and prizeCount
 * are stored apart from those lists, so nothing keeps them equal to the list sizes.
 */
package com.torrario.dto.raffles;

import com.google.gson.annotations.SerializedName;
import com.torrario.dto.Prize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Raffle implements Serializable {
    /**
     * Status codes run from 0 to 4 in the order new, approved, active, stopped, finished. The
     * field holds one of these only as far as the sender supplies it, since setStatus accepts any
     * int.
     */
    public final static int STATUS_NEW = 0;
    public final static int STATUS_APPROVED = 1;
    public final static int STATUS_ACTIVE = 2;
    public final static int STATUS_STOPPED = 3;
    public final static int STATUS_FINISHED = 4;
    @SerializedName("description")
    protected String description;
    @SerializedName("end_time")
    protected Date endDate;
    @SerializedName("id")
    protected int id;
    @SerializedName("image")
    protected String image;
    @SerializedName("players_number")
    protected int playersCount;
    @SerializedName("prize_number")
    protected int prizeCount;
    /**
     * The list fields start as empty ArrayLists when the object is built through its default
     * constructor, so a reply that omits the key leaves an empty list rather than null.
     */
    @SerializedName("prizes")
    protected List<RafflePrize> prizes = new ArrayList<RafflePrize>();
    @SerializedName("start_time")
    protected Date startDate;
    @SerializedName("status")
    protected int status;
    @SerializedName("title")
    protected String title;
    @SerializedName("players")
    protected List<RafflePlayer> userList = new ArrayList<RafflePlayer>();
    @SerializedName("slides")
    protected List<Slide> slides = new ArrayList<Slide>();

    public String getDescription() {
        return description;
    }

    public Date getEndDate() {
        return endDate;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getPlayersCount() {
        return playersCount;
    }

    public int getPrizeCount() {
        return prizeCount;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this raffle.
     */
    public List<RafflePrize> getPrizes() {
        return prizes;
    }

    public Date getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public List<RafflePlayer> getUserList() {
        return userList;
    }

    public List<Slide> getSlides() {
        return slides;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPlayersCount(int playersCount) {
        this.playersCount = playersCount;
    }

    public void setPrizeCount(int prizeCount) {
        this.prizeCount = prizeCount;
    }

    /**
     * Stores the given reference as is; passing null makes getPrizes return null.
     */
    public void setPrizes(List<Raffle.RafflePrize> prizes) {
        this.prizes = prizes;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserList(List<RafflePlayer> userList) {
        this.userList = userList;
    }

    /**
     * One prize slot of the raffle: the finishing place it is awarded for, a description, and the
     * Prize object read from the key good.
     */
    public class RafflePrize implements Serializable {
        @SerializedName("description")
        protected String description;
        @SerializedName("place")
        protected int place;
        @SerializedName("good")
        protected Prize prize;

        public String getDescription() {
            return description;
        }

        public int getPlace() {
            return place;
        }

        public Prize getPrize() {
            return prize;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPlace(int place) {
            this.place = place;
        }

        public void setPrize(Prize prize) {
            this.prize = prize;
        }
    }
}
