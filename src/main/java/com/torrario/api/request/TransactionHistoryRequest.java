/*
 * Fetches the transaction history items of one account by passing the account id from the
 * constructor to transactionHistory. The returned list is handed back without local enrichment or
 * reordering.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.TransactionHistoryItem;

import java.util.List;

import retrofit2.Call;

public class TransactionHistoryRequest extends ApiTask<List<TransactionHistoryItem>> {

    private int accountId;


    public TransactionHistoryRequest(Context context, int accountId) {
        super(context);
        this.accountId = accountId;
    }

    @Override
    protected Call<ServerResponse<List<TransactionHistoryItem>>> createCall() {
        return getApi2().transactionHistory(accountId);
    }
}
