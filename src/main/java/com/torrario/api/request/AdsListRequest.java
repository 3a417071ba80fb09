/*
 * Fetches the list of advertisements through getAdsList. The request takes no parameters, so every
 * instance builds the same call and passes only the Context to ApiTask.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.Advertisement;

import java.util.List;

import retrofit2.Call;

public class AdsListRequest extends ApiTask<List<Advertisement>> {

    public AdsListRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<List<Advertisement>>> createCall() {
        return getApi2().getAdsList();
    }
}
