/*
 * Stand-in for the app's backend, for tests and the start runner: the balances (/v5/payment/*) and promo codes.
 * Money moves through StubServer.charge and move; only a test's own markPaid or creditBonus brings money in.
 * The payment system is not rebuilt: its page is a plain page that shows the payment, which stays unpaid.
 * Seed data (money.json): deposit options, promo codes, the accounts' cards and past movements.
 */
package com.torrario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MoneyEndpoints {

    private static final int HISTORY_PAGE = 5;

    static void register(final StubServer s) {
        final JsonObject money = s.seed("money").getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : money.getAsJsonObject("history").entrySet())
            for (JsonElement t : e.getValue().getAsJsonArray())
                s.account(Integer.parseInt(e.getKey())).transactions.add(t.getAsJsonObject());
        // account id + " " + code, for each promo code an account has applied
        final Set<String> applied = new HashSet<>();

        s.route("GET /v5/payment/get-bonus", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("bonus_balance", r.user().money("bonus_balance"));
            return o;
        });
        s.route("GET /v5/payment/options", r -> {
            r.user();
            return money.get("options");
        });
        s.route("GET /v5/payment/history", r -> {
            List<JsonObject> newestFirst = new ArrayList<>(r.user().transactions);
            Collections.reverse(newestFirst);
            return new StubServer.Page(newestFirst, r.intParam("page", 1), HISTORY_PAGE);
        });
        s.route("GET /v5/payment/medoro", r -> {
            Account a = r.user();
            int quantity = r.intParam("quantity", 0);
            if (quantity <= 0) throw new StubServer.Fail("Enter a sum to deposit");
            String id = s.newPayment(a, quantity);
            JsonObject fields = new JsonObject();
            fields.addProperty("ORDER", id);
            fields.addProperty("AMOUNT", String.valueOf(quantity));
            fields.addProperty("EMAIL", a.email());
            JsonObject o = new JsonObject();
            o.addProperty("url", s.url() + "payment-page/" + id);
            o.add("fields", fields);
            return o;
        });
        // the payment system's page, which the app posts the fields to
        s.route("POST /payment-page/{id}", r -> new StubServer.Raw("text/html; charset=UTF-8", ("<html><body><h1>Payment " + r.path("id") + "</h1><p>"
                + r.param("AMOUNT") + ": " + (s.isPaid(r.path("id")) ? "paid" : "not paid") + "</p></body></html>").getBytes(StandardCharsets.UTF_8)));
        s.route("GET /v5/payment/my-methods", r -> cards(money, r.user()));
        s.route("POST /v5/payment/medoro-withdraw", r -> {
            Account a = r.user();
            for (JsonElement card : cards(money, a)) {
                if (card.getAsJsonObject().get("id").getAsString().equals(r.need("transaction_id"))) {
                    s.charge(a, r.doubleParam("quantity", 0), false,
                            "Withdrawal to card " + card.getAsJsonObject().get("purse").getAsString(), 0, 0);
                    return null;
                }
            }
            throw new StubServer.Fail("No such card");
        });
        s.route("POST /v5/user/promocode", r -> {
            Account a = r.user();
            String code = r.need("promo_code");
            JsonElement bonus = money.getAsJsonObject("promo_codes").get(code);
            if (bonus == null) throw new StubServer.Fail("No such promo code");
            boolean first = applied.add(a.id + " " + code);
            if (first) s.move(a, bonus.getAsDouble(), true, "Promo code " + code, 0, 0);
            JsonObject o = new JsonObject();
            o.addProperty("promo", first ? 1 : 0);
            o.addProperty("bonus", first ? bonus.getAsDouble() : 0);
            return o;
        });
    }

    private static JsonArray cards(JsonObject money, Account a) {
        JsonElement cards = money.getAsJsonObject("cards").get(String.valueOf(a.id));
        return cards == null ? new JsonArray() : cards.getAsJsonArray();
    }
}
