/*
 * Gson-mapped invitation reward holding integer bonus and money amounts, exposed only through
 * getters.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

public class InviteBonus {

    @SerializedName("bonus")
    protected int bonus;

    @SerializedName("money")
    protected int money;

    public int getBonus() {
        return bonus;
    }

    public int getMoney() {
        return money;
    }
}
