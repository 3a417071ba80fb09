/*
 * Pro option read by Gson, with a length in days, a price, a type code, and two flags that arrive
 * as JSON booleans. TYPE_FREE is 10, and isFree reads the separate free field rather than
 * comparing type with that constant.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

public class ProType {
    public static final int TYPE_FREE = 10;
    @SerializedName("days")
    protected int days;
    @SerializedName("free")
    protected boolean free;
    @SerializedName("price")
    protected float price;
    @SerializedName("prolongation")
    protected boolean prolongation;
    @SerializedName("type")
    protected int type;

    public int getDays() {
        return days;
    }

    public float getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isProlongation() {
        return prolongation;
    }
}
