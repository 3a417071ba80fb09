/*
 * Fetches a BonusBalance through getBonus. The request has no parameters beyond the Context, and
 * the result is returned without local enrichment.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.BonusBalance;

import retrofit2.Call;

public class BonusRequest extends ApiTask<BonusBalance> {

    public BonusRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<BonusBalance>> createCall() {
        return getApi2().getBonus();
    }

}
