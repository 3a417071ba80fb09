/*
 * Stand-in for the app's backend, for tests and the start runner: the training of a new player (/v5/slots/training).
 * The training is played in one of the user's own play slots (training.json, by sport: the slot and the training
 * game, a free upcoming game of the play stand-in): while that slot is empty it takes the training game, so the
 * team the training builds and saves through POST /v5/slots/{id} enters that game. SettingsEndpoints'
 * POST /v5/user/edit keeps the trained flag that ends it.
 */
package com.torrario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class TrainingEndpoints {

    static void register(final StubServer s) {
        final StubServer.Handler slots = s.route("GET /v5/slots"), update = s.route("POST /v5/slots/{id}");

        s.route("GET /v5/slots/training", r -> {
            r.user();
            JsonObject training = s.seed("training").getAsJsonObject().getAsJsonObject(String.valueOf(r.intParam("sport_id", 1)));
            if (training == null) throw new StubServer.Fail("No training for this sport");
            int num = training.get("slot").getAsInt();
            JsonObject slot = ((JsonArray) slots.handle(r)).get(num - 1).getAsJsonObject();
            if (slot.get("status").getAsInt() == 1) {
                // the slot chooses the training game as the app would: POST /v5/slots/{num} {"game_id": ...}
                JsonObject body = new JsonObject();
                body.add("game_id", training.get("game"));
                r.json = body;
                r.params.put("game_id", training.get("game").getAsString());
                r.pathParams.put("id", String.valueOf(num));
                slot = (JsonObject) update.handle(r);
            }
            JsonArray list = new JsonArray();
            list.add(slot);
            return list;
        });
    }
}
