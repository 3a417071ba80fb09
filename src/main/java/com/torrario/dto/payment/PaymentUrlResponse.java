package com.torrario.dto.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Модель данных, полученных в результате обращения к серверу для получения адреса платежной системы.
 */
public class PaymentUrlResponse implements Serializable
{
    //Название поля в json{"fields": { <Пары>, ...., <Пары> }}
    @SerializedName("fields")
    protected PaymentUrlParams params;

    //Адрес платежной системы.
    @SerializedName("url")
    protected String url;

    /**
     * Both getters return null when the server response lacks the matching key.
     */
    public PaymentUrlParams getParams()
    {
        return params;
    }

    public String getUrl()
    {
        return url;
    }
}
