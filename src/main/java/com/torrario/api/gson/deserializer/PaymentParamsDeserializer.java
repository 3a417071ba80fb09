/*
 * Flattens a JSON object into an ordered list of key/value string pairs wrapped in
 * PaymentUrlParams. Input that is not an object yields a PaymentUrlParams with an empty list,
 * never null.
 */
package com.torrario.api.gson.deserializer;

import android.util.Pair;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.torrario.dto.payment.PaymentUrlParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class PaymentParamsDeserializer implements JsonDeserializer<PaymentUrlParams> {

    @Override
    public PaymentUrlParams deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ArrayList<Pair<String, String>> params = new ArrayList<>();

        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();

            // Pairs follow the object's member order. For example, {"a":"1","b":2} becomes
            // [(a,"1"), (b,"2")]. getAsString turns numbers into text but throws on a nested
            // object or array.
            for (Map.Entry<String, JsonElement> entry : entries) {
                params.add(new Pair<>(entry.getKey(), entry.getValue().getAsString()));
            }
        }

        return new PaymentUrlParams(params);
    }
}
