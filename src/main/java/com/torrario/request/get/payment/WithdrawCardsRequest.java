/*
 * Fetches the withdrawal cards through the parameterless getWithdrawCards call and returns them as
 * Card objects, with no local caching in this class.
 */
package com.torrario.request.get.payment;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.payment.Card;

import java.util.List;

import retrofit2.Call;

public class WithdrawCardsRequest extends ApiTask<List<Card>> {


    public WithdrawCardsRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<List<Card>>> createCall() {
        return getApi2().getWithdrawCards();
    }
}
