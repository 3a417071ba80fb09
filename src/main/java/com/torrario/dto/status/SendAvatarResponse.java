/*
 * Answer mapped by Gson for an avatar upload, holding the image string under the JSON key image.
 */
package com.torrario.dto.status;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SendAvatarResponse implements Serializable {

    @SerializedName("image")
    protected String image;


    public String getImage() {
        return image;
    }
}
