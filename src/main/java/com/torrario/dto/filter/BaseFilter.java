/*
 * Serializable filter bounds for bonus and money, mapped by Gson from the "bonus" and "money" keys
 * as lists of floats.
 */
package com.torrario.dto.filter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseFilter implements Serializable
{
    /**
     * Both lists start empty, so a new instance or JSON lacking a key yields an empty list for it.
     */
    @SerializedName("bonus")
    private List<Float> bonuses = new ArrayList<>();

    @SerializedName("money")
    private List<Float> money = new ArrayList<>();

    public List<Float> getBonuses()
    {
        return bonuses;
    }

    public List<Float> getMoney()
    {
        return money;
    }

    public void setBonuses(List<Float> bonuses)
    {
        this.bonuses = bonuses;
    }

    public void setMoney(List<Float> money)
    {
        this.money = money;
    }
}
