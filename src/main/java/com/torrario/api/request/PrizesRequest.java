/*
 * Fetches prizes by passing limit and offset unchanged to the two-argument getPrizes overload.
 * Paging is driven by the caller's choice of offset, since nothing here advances it.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.Prize;

import java.util.List;

import retrofit2.Call;

public class PrizesRequest extends ApiTask<List<Prize>> {

    private int limit;
    private int offset;

    public PrizesRequest(Context context, int limit, int offset) {
        super(context);
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    protected Call<ServerResponse<List<Prize>>> createCall() {
        return getApi2().getPrizes(limit, offset);
    }
}
