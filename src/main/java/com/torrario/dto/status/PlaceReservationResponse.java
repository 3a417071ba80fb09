/*
 * Answer mapped by Gson whose time_left JSON value is read as an int through getTimeLeft.
 */
package com.torrario.dto.status;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlaceReservationResponse implements Serializable {

    @SerializedName("time_left")
    protected int timeLeft;

    public int getTimeLeft() {
        return timeLeft;
    }
}
