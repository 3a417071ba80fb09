package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.chat.ChatIdResponse;

import retrofit2.Call;

/**
 * Creates the support chat of the signed-in user, or returns the one it already has.
 */
public class CreateChatRequest extends ApiTask<ChatIdResponse> {

    public CreateChatRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<ChatIdResponse>> createCall() {
        return getApi2().createChat();
    }
}
