/*
 * Uploads an avatar image file and returns the updated User parsed from the response.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.User;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

public class SendAvatarRequest extends ApiTask<User> {

    private RequestBody avatar;

    public SendAvatarRequest(Context context, File avatar) {
        super(context);
        // The file is wrapped once, at construction, in an OkHttp RequestBody typed
        // multipart/form-data, and that body is what sendAvatar receives.
        this.avatar = RequestBody.create(MediaType.parse("multipart/form-data"), avatar);
    }

    @Override
    protected Call<ServerResponse<User>> createCall() {
        return getApi2().sendAvatar(avatar);
    }
}
