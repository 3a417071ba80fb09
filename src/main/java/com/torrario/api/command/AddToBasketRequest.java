/*
 * Adds a product to the basket. The constructor stores the product, variant, quantity and size
 * ids, and createCall passes them in that same order to addToBasket. The response carries no data
 * (Void).
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class AddToBasketRequest extends ApiTask<Void> {

    private int productId;
    private int variantId;
    private int quantity;
    private int sizeId;

    public AddToBasketRequest(Context context, int productId, int variantId, int quantity, int sizeId) {
        super(context);
        this.productId = productId;
        this.variantId = variantId;
        this.quantity = quantity;
        this.sizeId = sizeId;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().addToBasket(productId, variantId, quantity, sizeId);
    }
}
