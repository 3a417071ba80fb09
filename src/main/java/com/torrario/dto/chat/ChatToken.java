/*
 * Gson-mapped holder for the single "token" string of a chat response.
 */
package com.torrario.dto.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatToken implements Serializable
{
    @SerializedName("token")
    private String token;

    public String getToken()
    {
        return token;
    }
}
