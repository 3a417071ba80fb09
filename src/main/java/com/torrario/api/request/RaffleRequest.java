/*
 * Loads one raffle by id through getRaffle and returns it as a Raffle. The id is set once in the
 * constructor and is not changed afterwards.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.raffles.Raffle;

import retrofit2.Call;

public class RaffleRequest extends ApiTask<Raffle> {

    private int raffleId;

    public RaffleRequest(Context context, int raffleId) {
        super(context);
        this.raffleId = raffleId;
    }

    @Override
    protected Call<ServerResponse<Raffle>> createCall() {
        return getApi2().getRaffle(raffleId);
    }
}
