/*
 * Catalogue item deserialized by Gson, with a money price, a bonus price, a category, images, a
 * team id and stock per variant. The nested Stock pairs a Color and a Size with a count, so one
 * item can list a separate quantity for each colour and size combination. Color, Size and Stock
 * are non-static inner classes, so each of their instances belongs to an enclosing Prize. Every
 * field has a plain getter and setter, and both list fields start empty rather than null.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Prize implements Serializable {
    /**
     * active is an int flag kept as sent; getActive returns it without turning it into a boolean.
     */
    @SerializedName("active")
    protected int active;

    @SerializedName("artikul")
    protected String artikul;

    /**
     * bonusPrice and price are independent values, and neither is derived from the other.
     */
    @SerializedName("price_bonus")
    protected float bonusPrice;

    @SerializedName("category")
    protected Filter.Category category;

    @SerializedName("description")
    protected String description;

    @SerializedName("external_id")
    protected int external_id;

    @SerializedName("id")
    protected int id;

    /**
     * Gson calls the implicit no-arg constructor, so when the JSON lacks "images" or "stock" these
     * initializers leave empty lists instead of null.
     */
    @SerializedName("images")
    protected List<String> images = new ArrayList<>();

    @SerializedName("main_image")
    protected String mainImage;

    @SerializedName("price")
    protected float price;

    @SerializedName("stock")
    protected List<Stock> stock = new ArrayList<>();

    @SerializedName("team_id")
    protected int teamId;

    @SerializedName("title")
    protected String title;

    @SerializedName("url")
    protected String url;

    public int getActive() {
        return active;
    }

    public String getArtikul() {
        return artikul;
    }

    public float getBonusPrice() {
        return bonusPrice;
    }

    public Filter.Category getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public int getExternal_id() {
        return external_id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the live list, so changes made by the caller alter this Prize; setImages replaces
     * the reference rather than copying it.
     */
    public List<String> getImages() {
        return images;
    }

    public String getMainImage() {
        return mainImage;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Like getImages, this returns the list this Prize holds, not a copy.
     */
    public List<Stock> getStock() {
        return stock;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setArtikul(String artikul) {
        this.artikul = artikul;
    }

    public void setBonusPrice(float bonusPrice) {
        this.bonusPrice = bonusPrice;
    }

    public void setCategory(Filter.Category category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExternal_id(int external_id) {
        this.external_id = external_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setStock(List<Stock> stock) {
        this.stock = stock;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Because Color is non-static, creating one in code needs an enclosing Prize, as prize.new
     * Color().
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
     * Size describes a size variant with an id and a title, the same shape as Color.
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

    /**
     * Stock is one row of stock: the number of units that exist for one colour and size, for
     * example count 4 for a given pair.
     */
    public class Stock implements Serializable {
        @SerializedName("color")
        protected Color color;

        @SerializedName("count")
        protected int count;

        @SerializedName("size")
        protected Size size;

        public Color getColor() {
            return color;
        }

        public int getCount() {
            return count;
        }

        public Size getSize() {
            return size;
        }

        public void setColor(Color color) {
            this.color = color;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setSize(Size size) {
            this.size = size;
        }
    }
}
