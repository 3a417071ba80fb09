/*
 * Fetches prize groups through the parameterless getPrizes overload and returns a list of
 * PrizesResponse. PrizesRequest uses the two-argument overload for Prize items instead.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.PrizesResponse;

import java.util.List;

import retrofit2.Call;

public class PrizesListRequest extends ApiTask<List<PrizesResponse>> {

    public PrizesListRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<List<PrizesResponse>>> createCall() {
        return getApi2().getPrizes();
    }
}
