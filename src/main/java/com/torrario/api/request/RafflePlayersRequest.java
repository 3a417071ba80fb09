/*
 * Fetches one page of players for a raffle by sending the raffle id and a page number to
 * getRafflePlayerList. Paging here is by page number, not by the limit and offset pair that
 * PrizesRequest uses.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.raffles.RafflePlayer;

import java.util.List;

import retrofit2.Call;

public class RafflePlayersRequest extends ApiTask<List<RafflePlayer>> {

    private int raffleId;
    private int page;

    public RafflePlayersRequest(Context context, int raffleId, int page) {
        super(context);
        this.raffleId = raffleId;
        this.page = page;
    }

    @Override
    protected Call<ServerResponse<List<RafflePlayer>>> createCall() {
        return getApi2().getRafflePlayerList(raffleId, page);
    }
}
