/*
 * Runs the chat-token call through ApiTask, whose execute checks connectivity and HTTP status
 * before handing back the ChatToken.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.chat.ChatToken;

import java.util.HashMap;

import retrofit2.Call;

/**
 * Loads the chat access token of the signed-in user.
 */
public class ChatTokenRequest extends ApiTask<ChatToken> {

    public ChatTokenRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<ChatToken>> createCall() {
        // A fresh empty map goes with every call, so no parameters are added to the request.
        return getApi2().getChatToken(new HashMap<String, String>());
    }
}
