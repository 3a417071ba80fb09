/*
 * Answer mapped by Gson that carries one token string, read from the JSON key token.
 */
package com.torrario.dto.status;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GuestResponse implements Serializable {

    @SerializedName("token")
    protected String token;

    public String getToken() {
        return token;
    }
}
