/*
 * Loads chat user info for one user id through getChatUserInfo. The id is held as a long and is
 * passed unchanged to the API.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.chat.ChatUser;

import retrofit2.Call;

public class ChatUserRequest extends ApiTask<ChatUser> {

    private long userId;

    public ChatUserRequest(Context context, long userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    protected Call<ServerResponse<ChatUser>> createCall() {
        return getApi2().getChatUserInfo(userId);
    }
}
