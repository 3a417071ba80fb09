/*
 * Sends a push registration token to the server through sendGsmToken and expects no payload back.
 * The constructor parameter gcmToken is stored unchanged in the field gsmToken.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;

import retrofit2.Call;

public class SendGsmTokenRequest extends ApiTask<Void>{


    private String gsmToken;


    public SendGsmTokenRequest(Context context, String gcmToken) {
        super(context);
        this.gsmToken = gcmToken;
    }

    @Override
    protected Call<ServerResponse<Void>> createCall() {
        return getApi2().sendGsmToken(gsmToken);
    }
}
