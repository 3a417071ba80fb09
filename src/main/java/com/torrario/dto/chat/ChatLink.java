/*
 * Serializable chat link that pairs an int type with a LinkObject payload and a plain message
 * string; its id is read through the payload.
 */
package com.torrario.dto.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatLink implements Serializable
{
    @SerializedName("type")
    private int type;

    @SerializedName("data")
    private LinkObject data;

    private String message;

    public void setType(int type)
    {
        this.type = type;
    }

    public void setData(LinkObject data)
    {
        this.data = data;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public int getType()
    {
        return type;
    }

    public String getMessage()
    {
        return message;
    }

    public LinkObject getData()
    {
        return data;
    }

    /**
     * Throws NullPointerException while no data has been set.
     */
    public int getId()
    {
        return data.getId();
    }
}
