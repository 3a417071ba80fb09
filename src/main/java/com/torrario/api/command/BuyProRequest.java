/*
 * Requests purchase of a pro plan identified by a plan code. createCall forwards the stored code
 * to buyPro, and because the result type is Void, no payload is expected back.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class BuyProRequest extends ApiTask<Void> {

    private String planCode;

    public BuyProRequest(Context context, String planCode) {
        super(context);
        this.planCode = planCode;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().buyPro(planCode);
    }
}
