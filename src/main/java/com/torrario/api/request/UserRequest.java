/*
 * Fetches the User through the parameterless getUser call. UpdateProfileRequest and
 * SendAvatarRequest return the same User type.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.User;

import retrofit2.Call;

public class UserRequest extends ApiTask<User> {

    public UserRequest(Context context) {
        super(context);
    }

    @Override
    protected Call<ServerResponse<User>> createCall() {
        return getApi2().getUser();
    }
}
