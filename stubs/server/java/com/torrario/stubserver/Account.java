/*
 * Stand-in for the app's backend, for tests and the start runner: one user account of the stub server.
 */
package com.torrario.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Account {
    public final int id;
    /** The fields the app reads as User, under the app's JSON names (name, nickname, status, trained, appSettings ...). */
    public final JsonObject user;
    /** null while no password is set. */
    public String password;
    /** false for an address that only asked for a link (login-email) and never signed in or set a password. */
    public boolean registered;
    /** Linked social networks: source ("vk", "fb", "t" ...) to the user id there. */
    public final Map<String, String> socials = new LinkedHashMap<>();
    /** Id of the account whose invite code this one applied, or null. */
    public Integer invitedBy;
    /** The GCM token of the app instance the account last registered for push (/v5/user/device-token), or null. */
    public String deviceToken;
    /** The account's money movements as the app reads TransactionHistoryItem, newest last. */
    public final List<JsonObject> transactions = new ArrayList<>();
    /** The store basket's items as the app reads Merchandise, and the placed orders (delivery fields, items, totals). */
    public final List<JsonObject> basket = new ArrayList<>(), orders = new ArrayList<>();
    /** Messages other players sent to this account (POST /v5/im) as {id, from, type, emotion, text}, oldest first. */
    public final List<JsonObject> messages = new ArrayList<>();
    /** Socket broadcasts the app acknowledged (/v5/im/trigger-delivered): id to status, 2 delivered or 3 acted on. */
    public final Map<String, Integer> delivered = new LinkedHashMap<>();

    public Account(int id, JsonObject user) {
        this.id = id;
        this.user = user;
    }

    public String email() {
        return str("email");
    }

    public double money(String field) {
        return user.get(field).getAsDouble();
    }

    public String str(String field) {
        JsonElement e = user.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
