/*
 * Carries a chat id from a server answer; the id is a string, not a number.
 */
package com.torrario.dto.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatIdResponse implements Serializable {
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
