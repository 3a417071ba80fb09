/*
 * Gson-mapped chat attachment holding a title, URL and size that also acts as a LinkObject, so it
 * can be shown like any chat link: its title serves as both link title and description, and its
 * URL as the link image.
 */
package com.torrario.dto.chat;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatAttachment implements LinkObject, Serializable
{
    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("size")
    private long size;

    public String getTitle()
    {
        return title;
    }

    public String getUrl()
    {
        return url;
    }

    public long getSize()
    {
        return size;
    }

    /**
     * No id is mapped for attachments, so every instance reports the same -1.
     */
    @Override
    public int getId()
    {
        return -1;
    }

    @Override
    public String getLinkTitle(Context context)
    {
        return title;
    }

    @Override
    public String getLinkDescription(Context context)
    {
        return title;
    }

    @Override
    public String getLinkImage()
    {
        return url;
    }
}
