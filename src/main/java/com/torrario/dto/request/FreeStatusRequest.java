/*
 * Request body carrying a single int under the key free; the value is fixed at construction and
 * has no getter.
 */
package com.torrario.dto.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeStatusRequest implements Serializable {
    @SerializedName("free")
    protected int free;

    public FreeStatusRequest(int free) {
        this.free = free;
    }
}
