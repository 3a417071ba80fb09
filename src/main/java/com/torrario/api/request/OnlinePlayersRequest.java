/*
 * Fetches online-player information with the parameterless getOnlinePlayers call. The reply is
 * parsed as a single OnlineResponse object.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.response.OnlineResponse;

import retrofit2.Call;

public class OnlinePlayersRequest extends ApiTask<OnlineResponse> {

    public OnlinePlayersRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<OnlineResponse>> createCall() {
        return getApi2().getOnlinePlayers();
    }
}
