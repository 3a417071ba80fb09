/*
 * Stand-in for the app's backend, for tests and the start runner: the raffles (/v5/raffles*) from
 * stubs/server/data/raffles.json, their participants ranked by score with the prize of each place, and the
 * partner registration (POST v5/user/activate-haier) that a raffle needs: it mails a link whose opening
 * confirms it, the account's haier_registration going 0 -> 1 (not confirmed) -> 2 (confirmed).
 */
package com.torrario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RaffleEndpoints {

    static final int PER_PAGE = 5;

    static void register(final StubServer s) {
        final Map<String, Account> confirmCodes = new HashMap<>();

        s.route("GET /v5/raffles", r -> {
            Account me = r.user();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.seed("raffles").getAsJsonArray()) {
                JsonObject item = new JsonObject();
                int myPlace = 0;
                for (JsonObject p : players(s, e.getAsJsonObject()))
                    if (p.getAsJsonObject("user").get("id").getAsInt() == me.id) myPlace = p.get("place").getAsInt();
                item.addProperty("my_place", myPlace);
                item.add("raffle", raffle(s, e.getAsJsonObject(), false));
                list.add(item);
            }
            return list;
        });

        s.route("GET /v5/raffles/players", r -> {
            r.user();
            return new StubServer.Page(players(s, find(s, r.intParam("id", 0))), r.intParam("page", 1), PER_PAGE);
        });

        s.route("GET /v5/raffles/{id}", r -> {
            r.user();
            return raffle(s, find(s, r.pathInt("id")), true);
        });

        s.route("POST /v5/user/activate-haier", r -> {
            Account a = r.user();
            if (a.email() == null || a.email().isEmpty()) throw new StubServer.Fail("There is no e-mail on this account");
            if (a.user.get("haier_registration").getAsInt() == 2) throw new StubServer.Fail("You are already registered");
            a.user.addProperty("haier_registration", 1);
            String code = s.randomCode(12);
            confirmCodes.put(code, a);
            s.mail(a.email(), s.url() + "haier/confirm/" + code);
            return null;
        });

        // the partner's confirmation page, opened from the mail
        s.route("GET /haier/confirm/{code}", r -> {
            Account a = confirmCodes.remove(r.path("code"));
            if (a == null) throw new StubServer.Fail("This link is invalid or has already been used");
            a.user.addProperty("haier_registration", 2);
            return null;
        });
    }

    private static JsonObject find(StubServer s, int id) {
        for (JsonElement e : s.seed("raffles").getAsJsonArray())
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new StubServer.Fail("There is no such raffle");
    }

    /** The raffle as the app reads Raffle; withPlayers: "players" holds the first page, else none. */
    private static JsonObject raffle(StubServer s, JsonObject seed, boolean withPlayers) {
        JsonObject o = seed.deepCopy();
        o.remove("participants");
        List<JsonObject> players = players(s, seed);
        o.addProperty("players_number", players.size());
        o.addProperty("prize_number", seed.getAsJsonArray("prizes").size());
        o.add("players", s.gson.toJsonTree(withPlayers ? new StubServer.Page(players, 1, PER_PAGE).items : new ArrayList<>()));
        return o;
    }

    /** The participants as RafflePlayer, best score first, each with its place and that place's prize. */
    private static List<JsonObject> players(StubServer s, JsonObject seed) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("participants")) list.add(e.getAsJsonObject().deepCopy());
        list.sort((a, b) -> Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble()));
        for (int i = 0; i < list.size(); i++) {
            JsonObject p = list.get(i);
            p.addProperty("place", i + 1);
            Account account = s.account(p.getAsJsonObject("user").get("id").getAsInt());
            if (account != null) p.add("user", s.userJson(account));
            for (JsonElement prize : seed.getAsJsonArray("prizes"))
                if (prize.getAsJsonObject().get("place").getAsInt() == i + 1) p.add("prize", prize.getAsJsonObject().get("good"));
        }
        return list;
    }
}
