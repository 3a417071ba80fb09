/*
 * Holds an id and text pair that Gson fills from JSON and ORMLite stores as a table row keyed by
 * id. It has only getters, so the fields are set by those libraries through reflection.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class MessageType implements Serializable {
    @SerializedName("id")
    @DatabaseField(id = true)
    protected int id;

    @SerializedName("text")
    @DatabaseField
    protected String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
