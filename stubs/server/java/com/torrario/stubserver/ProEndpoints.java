/*
 * Stand-in for the app's backend, for tests and the start runner: the PRO subscription. The PRO types come from
 * pro.json; a paid type is charged from the bonus balance (StubServer.charge refuses when it is too low), and the
 * invite type (10) is free once enough friends joined with the account's invite code. Each account's PRO end,
 * prolongation and used invites are kept here; only a purchase sets the account's "pro" flag, which other
 * endpoints check.
 */
package com.torrario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class ProEndpoints {

    private static final int FREE_TYPE = 10;
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** An account's PRO: when it ends, whether it renews, and how many invited friends free PRO has used. */
    private static class Pro {
        long until;
        boolean prolongation;
        int usedInvites;
    }

    static void register(final StubServer s) {
        final JsonObject seed = s.seed("pro").getAsJsonObject();
        final int friends = seed.get("invite_friends").getAsInt();
        final Map<Integer, Pro> pros = new HashMap<>();

        s.route("GET /v5/payment/pro-types", r -> {
            Account a = r.user();
            JsonArray types = seed.getAsJsonArray("types").deepCopy();
            for (JsonElement t : types)
                t.getAsJsonObject().addProperty("free", t.getAsJsonObject().get("type").getAsInt() == FREE_TYPE
                        && newInvites(s, a, pro(pros, a)) >= friends);
            return types;
        });
        s.route("POST /v5/payment/pro", r -> {
            Account a = r.user();
            JsonObject type = null;
            for (JsonElement t : seed.getAsJsonArray("types"))
                if (t.getAsJsonObject().get("type").getAsString().equals(r.need("type"))) type = t.getAsJsonObject();
            if (type == null) throw new StubServer.Fail("No such PRO type");
            Pro p = pro(pros, a);
            int days = type.get("days").getAsInt();
            if (type.get("type").getAsInt() == FREE_TYPE) {
                if (newInvites(s, a, p) < friends) throw new StubServer.Fail("Invite " + friends + " friends to get PRO for free");
                p.usedInvites += friends;
            } else {
                s.charge(a, type.get("price").getAsDouble(), true, "PRO for " + days + " days", 0, 0);
                p.prolongation = type.get("prolongation").getAsBoolean();
            }
            p.until = Math.max(p.until, System.currentTimeMillis()) + days * DAY;
            a.user.addProperty("pro", 1);
            return null;
        });
        s.route("GET /v5/user/pro", r -> {
            Account a = r.user();
            Pro p = pro(pros, a);
            JsonArray invited = new JsonArray();
            for (Account o : s.accounts()) if (o.invitedBy != null && o.invitedBy == a.id) invited.add(s.userJson(o));
            JsonObject o = new JsonObject();
            for (JsonElement t : seed.getAsJsonArray("types"))
                if (t.getAsJsonObject().get("type").getAsInt() == FREE_TYPE) o.add("invite_bonus_days", t.getAsJsonObject().get("days"));
            o.addProperty("invited_count", newInvites(s, a, p));
            o.add("invited_users", invited);
            o.addProperty("finished_time", p.until == 0 ? null : StubServer.date(new Date(p.until)));
            o.addProperty("prolongation", p.prolongation ? 1 : 0);
            o.addProperty("inviteText", String.format(seed.get("invite_text").getAsString(), a.str("inviteUrl")));
            return o;
        });
        s.route("POST /v5/user/set-pro", r -> {
            Account a = r.user();
            if (a.user.get("pro").getAsInt() == 0) throw new StubServer.Fail("PRO is not active");
            if (r.has("prolongation")) pro(pros, a).prolongation = r.boolParam("prolongation", false);
            return null;
        });
    }

    private static Pro pro(Map<Integer, Pro> pros, Account a) {
        return pros.computeIfAbsent(a.id, k -> new Pro());
    }

    /** Friends who joined with the account's invite code and have not yet paid for a free PRO. */
    private static int newInvites(StubServer s, Account a, Pro p) {
        int n = 0;
        for (Account o : s.accounts()) if (o.invitedBy != null && o.invitedBy == a.id) n++;
        return n - p.usedInvites;
    }
}
