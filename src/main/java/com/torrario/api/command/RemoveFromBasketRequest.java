/*
 * Removes one basket entry, identified by the item id given at construction, by calling
 * removeFromBasket. The response carries no payload (Void).
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class RemoveFromBasketRequest extends ApiTask<Void> {

    private int itemId;

    public RemoveFromBasketRequest(Context context, int itemId) {
        super(context);
        this.itemId = itemId;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().removeFromBasket(itemId);
    }
}
