/*
 * Stand-in for the app's backend, for tests and the start runner: player profiles (/v5/user/profile,
 * /v5/user/profile-by-nickname), a player's game history (/v5/user/games-history) and messages between
 * players (POST /v5/im). Levels, experience and unlocked achievements come from profiles.json, the games
 * from the play stand-in (PlayEndpoints): a player's games are those with a confirmed team of theirs (sent with
 * their teams only). Finished ones make the paged history (another player's only for PRO players) and the
 * newest of them is the last game; running ones are the profile's games, coming ones its soon games. A message
 * is kept for its receiver (Account.messages) for the socket to deliver.
 */
package com.torrario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class ProfileEndpoints {

    static final int HISTORY_PER_PAGE = 2;

    static void register(final StubServer s) {
        s.route("GET /v5/user/profile", r -> {
            r.user();
            Account a = s.account(r.intParam("id", 0));
            if (a == null) throw new StubServer.Fail("No such player");
            return profile(s, a);
        });

        s.route("GET /v5/user/profile-by-nickname", r -> {
            r.user();
            return profile(s, byNickname(s, r.need("nickname")));
        });

        s.route("GET /v5/user/games-history", r -> {
            Account me = r.user(), a = byNickname(s, r.need("nickname"));
            if (a != me && me.user.get("pro").getAsInt() != 1) throw new StubServer.Fail("Another player's games are available with PRO");
            return new StubServer.Page(s.play.gamesOf(a, 3), r.intParam("page", 1), HISTORY_PER_PAGE);
        });

        s.route("POST /v5/im", r -> {
            Account from = r.user();
            Account to = s.account(r.intParam("user_id", 0));
            if (to == null) throw new StubServer.Fail("No such player");
            JsonObject m = new JsonObject();
            m.addProperty("id", String.valueOf(to.messages.size() + 1));
            m.addProperty("from", from.id);
            m.addProperty("type", r.intParam("type", 0));
            m.addProperty("emotion", r.intParam("icon", 0));
            if (r.has("text")) {
                m.addProperty("text", r.need("text"));
            } else if (m.get("emotion").getAsInt() <= 0) {
                m.add("text", imType(s, m.get("type").getAsInt()));
            }
            to.messages.add(m);
            return null;
        });
    }

    static Account byNickname(StubServer s, String nickname) {
        for (Account a : s.accounts()) if (nickname.equalsIgnoreCase(a.str("nickname"))) return a;
        throw new StubServer.Fail("No such player");
    }

    /** The text of a preset message type (im_types.json). */
    static JsonElement imType(StubServer s, int id) {
        for (JsonElement e : s.seed("im_types").getAsJsonArray())
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("text");
        throw new StubServer.Fail("Unknown message type");
    }

    static JsonObject profile(StubServer s, Account a) {
        JsonObject p = s.userJson(a);
        JsonElement seed = s.seed("profiles").getAsJsonObject().get(String.valueOf(a.id));
        JsonObject o = seed == null ? new JsonObject() : seed.getAsJsonObject();
        p.addProperty("level", o.has("level") ? o.get("level").getAsInt() : 1);
        for (String k : new String[]{"experience", "experience_prev_level", "experience_next_level"})
            p.addProperty(k, o.has(k) ? o.get(k).getAsDouble() : 0);
        p.add("game_achievement_progress", o.get("game_achievement_progress"));
        JsonArray achievements = new JsonArray();
        if (o.has("achievements")) for (JsonElement e : s.seed("achievements").getAsJsonArray())
            if (o.getAsJsonArray("achievements").contains(e.getAsJsonObject().get("id"))) achievements.add(e);
        p.add("achievements", achievements);
        List<JsonObject> history = s.play.gamesOf(a, 3);
        p.add("last_fantasy_game", history.isEmpty() ? null : history.get(0));
        p.add("games", s.gson.toJsonTree(s.play.gamesOf(a, 2)));
        p.add("soon_fantasy_games", s.gson.toJsonTree(s.play.gamesOf(a, 1)));
        p.add("top_sportsmen", new JsonArray());
        return p;
    }
}
