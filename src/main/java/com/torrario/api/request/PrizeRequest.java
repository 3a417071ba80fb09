/*
 * Fetches a single Prize by id from getPrize. The id is fixed at construction, and the reply is
 * parsed as one Prize object, not a list.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.Prize;

import retrofit2.Call;

public class PrizeRequest extends ApiTask<Prize> {

    private int prizeId;

    public PrizeRequest(Context context, int prizeId) {
        super(context);
        this.prizeId = prizeId;
    }

    @Override
    protected Call<ServerResponse<Prize>> createCall() {
        return getApi2().getPrize(prizeId);
    }
}
