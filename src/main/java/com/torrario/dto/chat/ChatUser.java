/*
 * Holds the name and avatar of a chat user, filled only by Gson because the class has no setters.
 */
package com.torrario.dto.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatUser implements Serializable {
    @SerializedName("avatar")
    private String avatar;

    @SerializedName("name")
    private String name;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }
}
