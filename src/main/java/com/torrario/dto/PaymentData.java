/*
 * Read-only payment record filled by Gson, holding an id, a method group, the amount as a float, a
 * purse string and a status; it has no setters. The TYPE_ constants give the payment kinds they
 * name the numbers 1 to 8.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentData implements Serializable {
    public static final int TYPE_CARD = 1;
    public static final int TYPE_WEB_MONEY = 2;
    public static final int TYPE_YANDEX_DENGI = 3;
    public static final int TYPE_MONETA_RU = 4;
    public static final int TYPE_QIWI = 5;
    public static final int TYPE_MOBILE = 6;
    public static final int TYPE_ALFA_CLICK = 7;
    public static final int TYPE_MAIL_RU = 8;
    @SerializedName("id")
    protected int id;

    /**
     * typeId comes from the "payment_method_group_id" key.
     */
    @SerializedName("payment_method_group_id")
    protected int typeId;

    /**
     * The amount comes from "pay_sum", and getSumm returns it as received.
     */
    @SerializedName("pay_sum")
    protected float summ;

    @SerializedName("purse")
    protected String purse;

    @SerializedName("status")
    protected int status;

    public int getId() {
        return id;
    }

    public String getPurse() {
        return purse;
    }

    public int getStatus() {
        return status;
    }

    public float getSumm() {
        return summ;
    }

    public int getTypeId() {
        return typeId;
    }
}
