/*
 * Fetches the list of social types as plain strings through the parameterless getSocialTypes call,
 * with no mapping to a DTO.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import java.util.List;

import retrofit2.Call;

public class SocialTypesRequest extends ApiTask<List<String>> {

    public SocialTypesRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<List<String>>> createCall() {
        return getApi2().getSocialTypes();
    }
}
