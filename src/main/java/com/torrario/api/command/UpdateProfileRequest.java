/*
 * Sends a User's profile fields to updateProfile and returns the User the server replies with.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.User;

import retrofit2.Call;

public class UpdateProfileRequest extends ApiTask<User> {

    private User user;

    public UpdateProfileRequest(Context context, User user) {
        super(context);
        this.user = user;
    }

    @Override
    protected Call<ServerResponse<User>> createCall() {
        // Only name, email, nickname, city, gender, birthday and phone are read from the user, in
        // that argument order; no other User field is sent.
        return getApi2().updateProfile(user.getName(), user.getEmail(), user.getNickname(),
                user.getCity(), user.getGender(), user.getBirthday(), user.getPhone());
    }
}
