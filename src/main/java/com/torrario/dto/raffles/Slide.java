/*
 * Holds one slide's image, title, text and url, filled by Gson from fields of the same names; with
 * getters only, its values come from the JSON alone.
 */
package com.torrario.dto.raffles;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Slide implements Serializable {
    @SerializedName("image")
    private String image;

    @SerializedName("text")
    private String text;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
