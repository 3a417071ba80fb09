/*
 * Authenticates through a social account by sending the social id, access token and email, plus an
 * optional secret, and returns the server's AuthResponse.
 */
package com.torrario.api.request;

import android.content.Context;

import com.torrario.api2.ApiTask;
import com.torrario.async.core.ServerResponse;
import com.torrario.dto.status.AuthResponse;

import retrofit2.Call;

public class SocialAuthRequest extends ApiTask<AuthResponse> {

    private String socialId;
    private String accessToken;
    private String email;
    private String secret;

    public SocialAuthRequest(Context context, String socialId, String accessToken, String email, String secret) {
        super(context);
        this.socialId = socialId;
        this.accessToken = accessToken;
        this.email = email;
        this.secret = secret;
    }

    @Override
    protected Call<ServerResponse<AuthResponse>> createCall() {
        // Only a null secret selects the three-argument authSocial. An empty secret is not null,
        // so it still goes through the four-argument overload.
        return secret != null ? getApi2().authSocial(socialId, accessToken, email, secret) : getApi2().authSocial(socialId, accessToken, email);
    }
}
