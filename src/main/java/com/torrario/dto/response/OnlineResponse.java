/*
 * Response body holding one int read from the online key, exposed read-only through getOnline.
 */
package com.torrario.dto.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OnlineResponse implements Serializable {
    @SerializedName("online")
    protected int online;

    public int getOnline() {
        return this.online;
    }
}
