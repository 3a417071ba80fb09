/*
 * Reports an order status change by sending the order id and a numeric status to triggerDelivered.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class TriggerDeliveredRequest extends ApiTask<Void> {

    private String orderId;
    private int status;

    public TriggerDeliveredRequest(Context context, String orderId) {
        // The short constructor fills in status 2, so new TriggerDeliveredRequest(ctx, id) builds
        // the same call as passing 2 explicitly.
        this(context, orderId, 2);
    }

    public TriggerDeliveredRequest(Context context, String orderId, int status) {
        super(context);
        this.orderId = orderId;
        this.status = status;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().triggerDelivered(orderId, status);
    }
}
