/*
 * Fetches a Basket through getBasket. No request parameters are held, so the constructor only
 * hands the Context to ApiTask.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.Basket;

import retrofit2.Call;

public class BasketRequest extends ApiTask<Basket> {

    public BasketRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<Basket>> createCall() {
        return getApi2().getBasket();
    }
}
