/*
 * Wraps a purchasable item that Gson reads from JSON: the Prize under the "item" key, a bonus
 * value, app and record ids, and one stock entry. Prize carries a list of stock entries, but this
 * class holds a single Prize.Stock. The nested Color and Size have the same shape as Prize's own
 * nested types but are separate classes.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Merchandise implements Serializable {
    @SerializedName("app_id")
    protected int appId;

    @SerializedName("bonus")
    protected int bonus;

    @SerializedName("id")
    protected int id;

    @SerializedName("item")
    protected Prize prize;

    /**
     * A Prize.Stock holds Prize.Color and Prize.Size, not the Color and Size declared below in
     * this class.
     */
    @SerializedName("stock")
    protected Prize.Stock stock;

    public int getAppId() {
        return appId;
    }

    public int getBonus() {
        return bonus;
    }

    public int getId() {
        return id;
    }


    public Prize getPrize() {
        return prize;
    }

    public Prize.Stock getStock() {
        return stock;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrize(Prize prize) {
        this.prize = prize;
    }

    public void setStock(Prize.Stock stock) {
        this.stock = stock;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing Merchandise and is
     * created as merchandise.new Color().
     */
    public class Color implements Serializable {
        @SerializedName("id")
        protected int id;

        @SerializedName("title")
        protected String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Size has the same id and title shape as Color and is likewise tied to an enclosing
     * Merchandise instance.
     */
    public class Size implements Serializable {
        @SerializedName("id")
        protected int id;

        @SerializedName("title")
        protected String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
