/*
 * Holds one category of prizes as Gson reads it: the category's id and title from the "id" and
 * "title" keys, the prizes listed under "top_items", and a total count.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrizesResponse implements Serializable {
    @SerializedName("id")
    protected int categoryId;

    @SerializedName("title")
    protected String categoryTitle;

    /**
     * The list starts empty, so a response without "top_items" gives an empty list, not null.
     */
    @SerializedName("top_items")
    protected List<Prize> items = new ArrayList<>();

    /**
     * totalCount is taken as sent and is not computed from items, so the two can differ, for
     * example a total of 40 alongside 5 top items.
     */
    @SerializedName("total_count")
    protected int totalCount;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public List<Prize> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setItems(List<Prize> items) {
        this.items = items;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
