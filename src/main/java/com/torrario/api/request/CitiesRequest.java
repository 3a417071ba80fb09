/*
 * Fetches city names as plain strings for the country code given at construction. The code is
 * passed to getCities unchanged, whatever its value.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import java.util.List;

import retrofit2.Call;

public class CitiesRequest extends ApiTask<List<String>> {

    private String countryCode;

    public CitiesRequest(Context context, String countryCode) {
        super(context);
        this.countryCode = countryCode;
    }

    @Override
    protected Call<ServerResponse<List<String>>> createCall() {
        return getApi2().getCities(countryCode);
    }
}
