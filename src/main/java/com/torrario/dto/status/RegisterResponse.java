/*
 * Registration answer mapped by Gson that says whether the user is new and whether an existing
 * user has no password.
 */
package com.torrario.dto.status;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterResponse implements Serializable {

    @SerializedName("is_new_user")
    protected boolean isNew;

    @SerializedName("old_user_without_password")
    protected boolean withoutPassword;

    public boolean isNew() {
        return isNew;
    }

    public boolean isWithoutPassword() {
        return withoutPassword;
    }
}
