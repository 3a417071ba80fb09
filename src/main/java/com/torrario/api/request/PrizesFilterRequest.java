/*
 * Fetches the prize filter with the parameterless getPrizesFilter call and returns it as a single
 * Filter object.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.Filter;

import retrofit2.Call;

public class PrizesFilterRequest extends ApiTask<Filter> {

    public PrizesFilterRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<Filter>> createCall() {
        return getApi2().getPrizesFilter();
    }
}
