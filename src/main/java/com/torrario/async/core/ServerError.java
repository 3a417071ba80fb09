/*
 * Holds the message of a server error, read by Gson from its message field.
 */
package com.torrario.async.core;

import com.google.gson.annotations.SerializedName;

public class ServerError {
    @SerializedName("message")
    protected String message;

    public String getMessage() {
        return message;
    }
}
