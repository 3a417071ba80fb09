/*
 * Request body holding one boolean under the key random, fixed at construction with no accessor.
 */
package com.torrario.dto.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RandomTeamRequest implements Serializable {
    @SerializedName("random")
    protected boolean random;

    public RandomTeamRequest(boolean random) {
        this.random = random;
    }
}
