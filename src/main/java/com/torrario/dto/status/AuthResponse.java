/*
 * Holds the login answer that Gson fills from the JSON keys access_token, id and has_password;
 * only the token and the password flag have getters.
 */
package com.torrario.dto.status;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthResponse implements Serializable {

    @SerializedName("access_token")
    protected String accessToken;

    @SerializedName("id")
    private long id;

    @SerializedName("has_password")
    private boolean hasPassword;


    public String getAccessToken() {
        return accessToken;
    }

    public boolean getHasPassword() {
        return hasPassword;
    }
}
