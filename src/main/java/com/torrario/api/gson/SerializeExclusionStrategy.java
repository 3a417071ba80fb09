/*
 * Gson exclusion strategy for serialization. A field is written only if it has @SerializedName and
 * is not marked @Expose with serialize set to false, so fields without a serialized name never
 * appear in the output.
 */
package com.torrario.api.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SerializeExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {

        SerializedName serializedName = f.getAnnotation(SerializedName.class);
        Expose expose = f.getAnnotation(Expose.class);
        // && binds tighter than ||, so this reads as: no @SerializedName, or an @Expose that has
        // serialize false.
        if (serializedName == null || expose != null && !expose.serialize()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
