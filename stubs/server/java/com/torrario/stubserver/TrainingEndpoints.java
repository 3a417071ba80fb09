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
        s.route("GET /v5/slots/training", r -> {
            Account a = r.user();
            JsonObject training = s.seed("training").getAsJsonObject().getAsJsonObject(String.valueOf(r.intParam("sport_id", 1)));
            if (training == null) throw new StubServer.Fail("No training for this sport");
            PlayEndpoints.Slot slot = s.play.slots(a.id).get(training.get("slot").getAsInt() - 1);
            // an empty slot chooses the training game, as the app's POST /v5/slots/{num} {"game_id": ...} would
            int status = s.play.status(a, slot);
            if (status == 1) s.play.chooseGame(a, slot, status, s.play.game(training.get("game").getAsInt()));
            JsonArray list = new JsonArray();
            list.add(s.play.slotJson(a, slot));
            return list;
        });
    }
}
