/*
 * Sends the given phone number to sendLink and parses the reply as a RegisterResponse. The phone
 * string is passed through unchanged, with no formatting or validation in this class.
 */
package com.torrario.api.command;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.status.RegisterResponse;

import retrofit2.Call;

public class SendLinkRequest extends ApiTask<RegisterResponse> {

    private String phone;

    public SendLinkRequest(Context context, String phone) {
        super(context);
        this.phone = phone;
    }

    @Override
    protected Call<ServerResponse<RegisterResponse>> createCall() {
        return getApi2().sendLink(phone);
    }
}
