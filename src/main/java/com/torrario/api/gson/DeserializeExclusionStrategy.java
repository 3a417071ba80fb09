/*
 * Gson exclusion strategy for deserialization. It skips a field only when that field carries
 * @Expose with deserialize set to false. Fields without @Expose are read normally, and no class is
 * ever skipped.
 */
package com.torrario.api.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.Expose;

public class DeserializeExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {

        Expose expose = f.getAnnotation(Expose.class);
        if (expose != null && !expose.deserialize()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

}
