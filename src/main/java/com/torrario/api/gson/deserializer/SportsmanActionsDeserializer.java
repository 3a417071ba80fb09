/*
 * Reads a JSON object whose values are action records, ignores the keys, and collects the values
 * into the last-game action list of a SportsmanActions. For input that is not an object, the list
 * is never set on the result.
 */
package com.torrario.api.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.torrario.dto.SportsmanAction;
import com.torrario.dto.response.SportsmanActions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SportsmanActionsDeserializer implements JsonDeserializer<SportsmanActions> {

    @Override
    public SportsmanActions deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        SportsmanActions sportsmanActions = new SportsmanActions();
        List<SportsmanAction> lastGameActions = new ArrayList<>();

        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            // Keys are dropped and the order follows the object's members. For example,
            // {"7":{...},"3":{...}} gives two actions, the "7" one first. Each value is parsed
            // through the context, so adapters registered on the calling Gson apply to its fields.
            Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                SportsmanAction action = context.deserialize(entry.getValue(), SportsmanAction.class);
                lastGameActions.add(action);
            }
            // An empty object still sets a list, but an empty one. This differs from input that is
            // not an object, where no list is set.
            sportsmanActions.setLastGameActions(lastGameActions);
        }

        return sportsmanActions;
    }
}
