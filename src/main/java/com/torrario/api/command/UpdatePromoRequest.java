/*
 * Applies a promo code by sending the stored code to updatePromo. The reply is parsed as
 * PromoCodeResponse, so callers read the outcome from that object rather than from an empty
 * success.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.status.PromoCodeResponse;

import retrofit2.Call;

public class UpdatePromoRequest extends ApiTask<PromoCodeResponse> {

    private String promoCode;

    public UpdatePromoRequest(Context context, String promoCode) {
        super(context);
        this.promoCode = promoCode;
    }

    @Override
    protected Call<ServerResponse<PromoCodeResponse>> createCall() {
        return getApi2().updatePromo(promoCode);
    }
}
