/*
 * Fetches raffle items through the parameterless getRaffleList call and returns a List of
 * RaffleItem. RaffleRequest loads a single Raffle by id instead.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.raffles.RaffleItem;

import java.util.List;

import retrofit2.Call;

public class RaffleListRequest extends ApiTask<List<RaffleItem>> {

    public RaffleListRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<List<RaffleItem>>> createCall() {
        return getApi2().getRaffleList();
    }
}
