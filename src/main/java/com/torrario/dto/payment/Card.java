/*
 * Serializable payment card mapped by Gson from the "id" and "purse" keys.
 */
package com.torrario.dto.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Card implements Serializable
{
    @SerializedName("id")
    private int id;

    //Номер кошелька
    @SerializedName("purse")
    private String purse;

    public int getId()
    {
        return id;
    }

    public String getPurse()
    {
        return purse;
    }
}
