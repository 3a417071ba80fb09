/*
 * Decodes each JSON string with the socket library's UTF8 decoder. It returns null when the
 * element is absent or the text is not a valid encoded sequence.
 */
package com.torrario.api.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.socket.utf8.UTF8;
import io.socket.utf8.UTF8Exception;

import java.lang.reflect.Type;

public class StringSocketDeserializer implements JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String stringResult = null;

        if (json != null) {
            String message = json.getAsString();
            try {
                stringResult = UTF8.decode(message);
            } catch (UTF8Exception e) {
                // A decoding failure is only printed, and the method goes on to return null.
                e.printStackTrace();
            }
        }

        return stringResult;
    }
}
