/*
 * Requests a payment URL for a deposit amount and returns it as a PaymentUrlResponse.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.payment.PaymentUrlResponse;

import retrofit2.Call;

public class PaymentUrlRequest extends ApiTask<PaymentUrlResponse> {

    private float amount;

    public PaymentUrlRequest(Context context, float amount) {
        super(context);
        this.amount = amount;
    }

    @Override
    protected Call<ServerResponse<PaymentUrlResponse>> createCall() {
        // The cast truncates toward zero, so an amount of 99.9f is sent as 99.
        return getApi2().getPaymentUrl((int) amount, 0);
    }
}
