/*
 * Stand-in for the app's backend, for tests and the start runner: the balances (/v5/payment/*). Money moves
 * through StubServer.charge and move; only a test's own markPaid or creditBonus brings money in.
 */
package com.torrario.stubserver;

import com.google.gson.JsonObject;

class MoneyEndpoints {

    static void register(final StubServer s) {
        s.route("GET /v5/payment/get-bonus", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("bonus_balance", r.user().money("bonus_balance"));
            return o;
        });
    }
}
