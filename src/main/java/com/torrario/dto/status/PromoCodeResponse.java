/*
 * Promo-code answer mapped by Gson, with an integer promo flag and a bonus amount.
 */
package com.torrario.dto.status;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromoCodeResponse implements Serializable {

    @SerializedName("promo")
    protected int promo;

    @SerializedName("bonus")
    protected double bonus;

    public double getBonus() {
        return bonus;
    }

    public boolean isPromo() {
        // Only 1 reads as true; 0 or any other number reads as false.
        return promo == 1;
    }
}
