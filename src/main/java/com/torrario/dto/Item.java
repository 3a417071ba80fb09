/*
 * Id-and-title entry that Gson reads and ORMLite stores with id as primary key; League extends it.
 * getAnyItem builds an entry with id -1 and a localised title to stand for an any choice. Equality
 * needs the same runtime class, id and title.
 */
package com.torrario.dto;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.khlfantasy.R;

import java.io.Serializable;

public class Item implements Serializable {
	public static final int ANY_ITEM_ID = -1;

	@DatabaseField(id = true)
	@SerializedName("id")
	protected int id;

	@DatabaseField
	@SerializedName("title")
	protected String title;

	/**
	 * No-argument constructor that ORMLite needs to create instances before filling their fields.
	 */
	public Item() {

	}

	public Item(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public static Item getAnyItem(Context context) {
		return new Item(ANY_ITEM_ID, context.getString(R.string.prize_filter_any));
	}

	/**
	 * Same -1 id, with the title taken from a caller-chosen string resource.
	 */
	public static Item getAnyItem(Context context, int resId) {
		return new Item(ANY_ITEM_ID, context.getString(resId));
	}

	@Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class check: an Item and a League with the same id and title are not equal.
        if (getClass() != obj.getClass())
            return false;
        Item other = (Item) obj;
        if (id != other.id)
            return false;
        if (title == null) {
            if (other.title != null)
                return false;
        } else if (!title.equals(other.title))
            return false;
        return true;
    }

    public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        // Hashes the same id and title that equals compares, with a null title counted as 0; for
        // example, id 5 with a null title gives 31*(31+5) = 1116.
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        return result;
    }

    public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
