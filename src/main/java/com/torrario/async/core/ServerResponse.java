/*
 * Generic envelope of a server reply. Its payload, error and success flag are mapped to JSON by
 * name.
 */
package com.torrario.async.core;

import com.google.gson.annotations.SerializedName;

public class ServerResponse<T> {
    @SerializedName("data")
    protected T data;

    @SerializedName("error")
    protected ServerError error;

    protected MetaData metaData;

    @SerializedName("success")
    protected boolean success;

    public T getData() {
        return data;
    }

    public ServerError getError() {
        return error;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }
}
