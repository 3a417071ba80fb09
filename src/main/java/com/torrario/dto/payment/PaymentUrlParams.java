/*
 * Wraps an ordered list of Android Pair name-value entries for a payment URL; getParamsMap returns
 * that same list, not a map.
 */
package com.torrario.dto.payment;

import android.util.Pair;

import java.io.Serializable;
import java.util.List;

public class PaymentUrlParams implements Serializable
{
    //Пары <Параметр, Значение>
    private List<Pair<String, String>> params;

    public PaymentUrlParams(List<Pair<String, String>> params)
    {
        this.params = params;
    }

    public List<Pair<String, String>> getParamsMap()
    {
        return params;
    }
}
