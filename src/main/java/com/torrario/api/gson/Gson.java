/*
 * Factory methods that each return a new GsonBuilder with both exclusion strategies and a set of
 * custom type adapters already added, so callers can register more before calling create(). Each
 * preset covers a different kind of payload. baseBuilder handles dates and chat links.
 * commonBuilder handles sportsman actions, sportsman summaries, payment parameters and dates.
 * commonSocketBuilder sends every String through the socket decoder. sportsmanProfileBuilder
 * extends baseBuilder.
 */
package com.torrario.api.gson;

import com.google.gson.GsonBuilder;
import com.torrario.api.gson.deserializer.ChatLinkDeserializer;
import com.torrario.api.gson.deserializer.DateDeserializer;
import com.torrario.api.gson.deserializer.PaymentParamsDeserializer;
import com.torrario.api.gson.deserializer.SportsmanActionsDeserializer;
import com.torrario.api.gson.deserializer.SportsmanSummaryDeserializer;
import com.torrario.api.gson.deserializer.StringSocketDeserializer;
import com.torrario.dto.SportsmanSummary;
import com.torrario.dto.chat.ChatLink;
import com.torrario.dto.payment.PaymentUrlParams;
import com.torrario.dto.response.SportsmanActions;

import java.util.Date;

public class Gson {

    public static GsonBuilder baseBuilder() {
        // A fresh builder is made on every call, so adapters one caller adds never appear in
        // another caller's preset.
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new SerializeExclusionStrategy())
                .addDeserializationExclusionStrategy(new DeserializeExclusionStrategy())
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(ChatLink.class, new ChatLinkDeserializer());
    }

    public static GsonBuilder commonBuilder() {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new SerializeExclusionStrategy())
                .addDeserializationExclusionStrategy(new DeserializeExclusionStrategy())
                .registerTypeAdapter(SportsmanActions.class, new SportsmanActionsDeserializer())
                .registerTypeAdapter(SportsmanSummary.class, new SportsmanSummaryDeserializer())
                .registerTypeAdapter(PaymentUrlParams.class, new PaymentParamsDeserializer())
                .registerTypeAdapter(Date.class, new DateDeserializer());
    }

    public static GsonBuilder commonSocketBuilder() {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new SerializeExclusionStrategy())
                .addDeserializationExclusionStrategy(new DeserializeExclusionStrategy())
                .registerTypeAdapter(String.class, new StringSocketDeserializer())
                .registerTypeAdapter(Date.class, new DateDeserializer());
    }

    public static GsonBuilder sportsmanProfileBuilder() {
        // SportsmanSummaryDeserializer builds its inner Gson from this preset. commonBuilder
        // registers that summary deserializer for SportsmanSummary itself, so an inner Gson built
        // from commonBuilder would call back into the same adapter.
        return baseBuilder().registerTypeAdapter(SportsmanActions.class, new SportsmanActionsDeserializer());
    }
}
