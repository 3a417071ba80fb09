/*
 * Stand-in for the app's backend, for tests and the start runner: the live events that its changes send
 * through the socket.io stand-in (StubServer.socket), and their acknowledgements. A message sent to a player
 * (POST /v5/im) reaches the receiver's apps as a broadcast of type 2; a change of a slot (POST /v5/slots/{id}:
 * a team saved or entered) sends its game's update to the apps on that game's page ("games/<id>"). The app acknowledges
 * a broadcast with POST /v5/im/trigger-delivered, kept in Account.delivered.
 */
package com.torrario.stubserver;

import com.google.gson.JsonObject;

class LiveEndpoints {

    static void register(final StubServer s) {
        final StubServer.Handler im = s.route("POST /v5/im");
        s.route("POST /v5/im", r -> {
            Object answer = im.handle(r);
            Account from = r.user(), to = s.account(r.intParam("user_id", 0));
            JsonObject m = to.messages.get(to.messages.size() - 1);
            JsonObject params = new JsonObject();
            params.addProperty("type", 2);
            params.addProperty("id", from.id);
            for (String field : new String[]{"name", "avatar", "city"})
                if (from.str(field) != null) params.addProperty(field, from.str(field));
            params.addProperty("online", true);
            params.add("emotion", m.get("emotion"));
            if (m.has("text")) params.add("text", m.get("text"));
            JsonObject broadcast = new JsonObject();
            broadcast.addProperty("id", "im" + m.get("id").getAsString());
            broadcast.addProperty("action_id", 1);
            broadcast.add("params", params);
            if (s.socket != null) s.socket.sendTo(0, String.valueOf(to.id), "broadcast", broadcast.toString());
            return answer;
        });

        final StubServer.Handler slot = s.route("POST /v5/slots/{id}");
        s.route("POST /v5/slots/{id}", r -> {
            JsonObject answer = (JsonObject) slot.handle(r);
            if (s.socket != null && !answer.get("game").isJsonNull()) {
                // the game with its teams as anyone sees it: without the saver's own
                JsonObject game = answer.getAsJsonObject("game").deepCopy();
                game.remove("myTeams");
                s.socket.sendTo(1, "games/" + game.get("id").getAsInt(), "update_game", game.toString());
            }
            return answer;
        });

        s.route("POST /v5/im/trigger-delivered", r -> {
            r.user().delivered.put(r.need("id"), r.intParam("status", 2));
            return null;
        });
    }
}
