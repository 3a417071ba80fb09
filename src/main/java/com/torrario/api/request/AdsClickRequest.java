/*
 * Reports a click on one advertisement by passing the stored ad id to postAdsClick; the response
 * carries no payload, so the task's type is Void.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class AdsClickRequest extends ApiTask<Void> {

    private int adId;

    public AdsClickRequest(Context context, int adId) {
        super(context);
        this.adId = adId;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().postAdsClick(adId);
    }
}
