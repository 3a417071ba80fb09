/*
 * Parses a SportsmanSummary with a separate Gson built from the profile preset, so the summary's
 * nested SportsmanActions go through their own deserializer. Input that is not an object yields an
 * empty SportsmanSummary instead of null.
 */
package com.torrario.api.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.torrario.api.gson.Gson;
import com.torrario.dto.SportsmanSummary;

import java.lang.reflect.Type;

public class SportsmanSummaryDeserializer implements JsonDeserializer<SportsmanSummary> {

    /**
     * A separate instance is needed because calling context.deserialize for this same type would
     * re-enter this adapter. It is built once per deserializer instance.
     */
    private com.google.gson.Gson gson = Gson.sportsmanProfileBuilder().create();

    @Override
    public SportsmanSummary deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        SportsmanSummary sportsmanProfile = new SportsmanSummary();

        if (json.isJsonObject()) {
            sportsmanProfile = gson.fromJson(json, typeOfT);
        }
        return sportsmanProfile;
    }

}
