/*
 * Stand-in for the app's backend, for tests and the start runner: sign-in and registration (/v5/auth/*),
 * invite codes, the start settings (/v5/start) and the signed-in user (/v5/user/me).
 */
package com.torrario.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.torrario.stubserver.StubServer.LINK_BASE;

class AuthEndpoints {

    static void register(final StubServer s) {
        s.route("POST /v5/auth/login-by-password", r -> {
            Account a = s.account(r.need("email"));
            if (a == null || a.password == null || !a.password.equals(r.param("password")))
                throw new StubServer.Fail("Wrong e-mail or password");
            return signIn(s, a);
        });

        s.route("GET /v5/auth/social-types", r -> s.settings().get("social_types"));

        s.route("GET /v5/auth/auth-social", r -> {
            r.need("token");
            String source = r.need("source"), socialId = r.need("user_id");
            String email = r.param("email");
            Account bound = bySocial(s, source, socialId);
            Account me = r.userOrNull();
            if (me != null) {
                // linking a network to the signed-in account (settings screen)
                if (bound != null && bound != me) throw new StubServer.Fail("This account is already linked to another user");
                me.socials.put(source, socialId);
                return auth(me, r.token());
            }
            Account a = bound;
            if (a == null && email != null && !email.trim().isEmpty()) a = s.account(email);
            if (a == null) a = s.newAccount(email == null || email.trim().isEmpty() ? null : email.trim());
            a.socials.put(source, socialId);
            return signIn(s, a);
        });

        s.route("POST /v5/auth/unbind-social", r -> {
            Account a = r.user();
            if (a.socials.remove(r.need("source")) == null) throw new StubServer.Fail("This network is not linked");
            return null;
        });

        s.route("POST /v5/auth/send-approve-email", r -> {
            Account a = r.user();
            if (a.email() == null) throw new StubServer.Fail("There is no e-mail on this account");
            if (a.user.get("status").getAsInt() == 10) throw new StubServer.Fail("The e-mail is already confirmed");
            s.mail(a.email(), LINK_BASE + "approve/" + s.newCode(a, null));
            return null;
        });

        s.route("POST /v5/auth/login-email", r -> {
            String email = checkEmail(r.need("email"));
            Account a = s.account(email);
            if (a == null) a = s.newAccount(email);
            JsonObject o = new JsonObject();
            o.addProperty("is_new_user", !a.registered);
            o.addProperty("old_user_without_password", a.registered && a.password == null);
            s.mail(email, LINK_BASE + "login/" + s.newCode(a, null));
            return o;
        });

        s.route("POST /v5/auth/login-by-code", r -> {
            StubServer.Code c = s.useCode(r.need("code"));
            if (c == null) throw new StubServer.Fail("This link is invalid or has already been used");
            if (c.newEmail != null) {
                Account other = s.account(c.newEmail);
                if (other != null && other != c.account) throw new StubServer.Fail("This e-mail is already taken");
                c.account.user.addProperty("email", c.newEmail);
            }
            // following a mailed link proves the address
            c.account.user.addProperty("status", 10);
            return signIn(s, c.account);
        });

        s.route("POST /v5/auth/set-password", r -> {
            String password = checkPassword(r.param("password"));
            if (!r.has("email")) {
                r.user().password = password;
                return null;
            }
            String email = checkEmail(r.need("email"));
            Account a = s.account(email);
            Account me = r.userOrNull();
            if (a == null) a = s.newAccount(email);
            else if (a != me && a.registered) throw new StubServer.Fail("An account with this e-mail already exists");
            a.password = password;
            if (r.intParam("register_haier", 0) == 1) a.user.addProperty("haier_registration", 1);
            return signIn(s, a);
        });

        s.route("POST /v5/auth/forgot-password", r -> {
            Account a = s.account(r.need("email"));
            if (a == null) throw new StubServer.Fail("There is no account with this e-mail");
            s.mail(a.email(), LINK_BASE + "change-password/" + s.newCode(a, null));
            return null;
        });

        s.route("POST /v5/auth/email-change", r -> {
            Account a = r.user();
            String email = checkEmail(r.need("email"));
            if (a.password != null && !a.password.equals(r.param("password"))) throw new StubServer.Fail("Wrong password");
            Account other = s.account(email);
            if (other != null && other != a) throw new StubServer.Fail("This e-mail is already taken");
            // the new address takes effect once the link mailed to it is followed
            s.mail(email, LINK_BASE + "login/" + s.newCode(a, email));
            return null;
        });

        s.route("GET /v5/invite/apply-code", r -> {
            Account a = r.user();
            String code = r.need("code");
            Account inviter = null;
            for (Account o : s.accounts()) if (code.equalsIgnoreCase(o.str("invite_code"))) inviter = o;
            if (inviter == null) throw new StubServer.Fail("Unknown invite code");
            if (inviter == a) throw new StubServer.Fail("You cannot apply your own invite code");
            if (a.invitedBy != null) throw new StubServer.Fail("An invite code has already been applied");
            a.invitedBy = inviter.id;
            return null;
        });

        s.route("GET /v5/start", r -> {
            Account me = r.token() != null ? r.user() : null;
            JsonObject settings = s.settings();
            JsonObject o = new JsonObject();
            o.add("sports", s.seed("sports"));
            o.add("actions", s.seed("actions"));
            o.add("roles", s.seed("roles"));
            o.add("im_types", s.seed("im_types"));
            o.add("achievements", s.seed("achievements"));
            o.add("invite_bonus", settings.get("invite_bonus"));
            o.add("custom_entrance_sums", settings.get("custom_entrance_sums"));
            o.add("currency", settings.get("currency"));
            o.add("min_withdraw_sum", settings.get("min_withdraw_sum"));
            o.addProperty("notifies_number", 0);
            o.add("me", me == null ? null : s.userJson(me));
            return o;
        });

        s.route("GET /v5/user/me", r -> s.userJson(r.user()));
    }

    /** Signs the account in: a fresh token, last_login now; answers as AuthResponse. */
    static JsonObject signIn(StubServer s, Account a) {
        a.registered = true;
        a.user.addProperty("last_login", StubServer.now());
        return auth(a, s.issueToken(a));
    }

    static JsonObject auth(Account a, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("id", a.id);
        o.addProperty("has_password", a.password != null);
        return o;
    }

    static Account bySocial(StubServer s, String source, String socialId) {
        for (Account a : s.accounts()) if (socialId.equals(a.socials.get(source))) return a;
        return null;
    }

    static String checkEmail(String email) {
        email = email.trim();
        int at = email.indexOf('@');
        if (at < 1 || email.indexOf('.', at) < at + 2 || email.endsWith(".") || email.contains(" "))
            throw new StubServer.Fail("Invalid e-mail address");
        return email;
    }

    static String checkPassword(String password) {
        if (password == null || password.trim().length() < 6)
            throw new StubServer.Fail("The password must be at least 6 characters long");
        return password.trim();
    }
}
