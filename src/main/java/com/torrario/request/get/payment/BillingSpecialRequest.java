/*
 * Fetches the deposit variants from the parameterless getBillingSpecial call. Each DepositVariant
 * is parsed from the server reply, with no local filtering or caching in this class.
 */
package com.torrario.request.get.payment;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.DepositVariant;

import java.util.List;

import retrofit2.Call;

public class BillingSpecialRequest extends ApiTask<List<DepositVariant>> {

    public BillingSpecialRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<List<DepositVariant>>> createCall() {
        return getApi2().getBillingSpecial();
    }
}
