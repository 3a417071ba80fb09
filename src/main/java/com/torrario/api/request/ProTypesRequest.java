/*
 * Fetches the pro types through the parameterless getProTypes call and returns them as a List of
 * ProType.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.ProType;

import java.util.List;

import retrofit2.Call;

public class ProTypesRequest extends ApiTask<List<ProType>> {

    public ProTypesRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<List<ProType>>> createCall() {
        return getApi2().getProTypes();
    }
}
