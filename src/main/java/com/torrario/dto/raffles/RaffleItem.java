/*
 * Pairs a raffle with the place stored under the my_place key; when that key is absent, myPlace
 * keeps the int default of 0.
 */
package com.torrario.dto.raffles;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RaffleItem implements Serializable {
    @SerializedName("my_place")
    protected int myPlace;
    @SerializedName("raffle")
    protected Raffle raffle;

    public int getMyPlace() {
        return myPlace;
    }

    public Raffle getRaffle() {
        return raffle;
    }

    public void setMyPlace(int myPlace) {
        this.myPlace = myPlace;
    }

    public void setRaffle(Raffle raffle) {
        this.raffle = raffle;
    }
}
