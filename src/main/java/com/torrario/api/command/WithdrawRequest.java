/*
 * Requests a withdrawal to a saved card by passing the amount and the card id to withdraw. The
 * amount stays a float here, whereas PaymentUrlRequest truncates its amount to an int.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class WithdrawRequest extends ApiTask<Void> {

    private float amount;
    private int cardId;

    public WithdrawRequest(Context context, float amount, int cardId) {
        super(context);
        this.amount = amount;
        this.cardId = cardId;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().withdraw(amount, cardId);
    }
}
