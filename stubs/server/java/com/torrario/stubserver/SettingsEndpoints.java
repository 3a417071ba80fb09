/*
 * Stand-in for the app's backend, for tests and the start runner: the settings screen's calls. POST
 * /v5/user/edit in its profile form (checked, then kept on the account), its multipart form (the avatar:
 * kept and served back at the URL the user then carries), its push form and the single settings of play
 * and training (sport, money game, trained); GET /v5/user/city, the city suggestions from cities.json. The e-mail change and the social links are AuthEndpoints'.
 */
package com.torrario.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

class SettingsEndpoints {

    static void register(final StubServer s) {
        s.route("POST /v5/user/edit", r -> {
            Account a = r.user();
            // the single settings of the play tab and the training, and the push switch
            JsonObject app = a.user.getAsJsonObject("appSettings");
            if (r.has("sport_id")) {
                if (s.sport(r.intParam("sport_id", 0)) == null) throw new StubServer.Fail("No such sport");
                app.addProperty("sport_id", r.intParam("sport_id", 0));
            }
            if (r.has("money_game")) app.addProperty("money_game", r.boolParam("money_game", false));
            if (r.has("notification")) app.addProperty("notification", r.boolParam("notification", true));
            if (r.has("trained")) a.user.addProperty("trained", r.boolParam("trained", false));
            byte[] file = r.files.get("file");
            if (file != null) {
                String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
                if (type == null || !type.startsWith("image/")) throw new StubServer.Fail("The file is not an image");
                a.user.addProperty("avatar", s.keepFile(type, file, "avatar"));
                return s.userJson(a);
            }
            if (!r.has("nickname")) return null;
            // the profile form: every field is checked before any is kept; the e-mail changes only by its mailed link
            String nickname = r.need("nickname");
            if (!nickname.matches("[A-Za-z0-9_.-]{3,20}")) throw new StubServer.Fail("A nickname is 3 to 20 letters, digits, dots, dashes or underscores");
            for (Account o : s.accounts())
                if (o != a && nickname.equalsIgnoreCase(o.str("nickname"))) throw new StubServer.Fail("This nickname is already taken");
            String phone = r.param("phone"), birthday = r.param("birthday");
            if (phone != null && !phone.isEmpty() && !phone.matches("\\+?[0-9]{7,15}")) throw new StubServer.Fail("Invalid phone number");
            if (birthday != null && !birthday.isEmpty() && (!birthday.matches("\\d{4}-\\d{2}-\\d{2}") || birthday.compareTo(StubServer.now()) > 0))
                throw new StubServer.Fail("Invalid birthday");
            int gender = r.intParam("gender", 0);
            if (gender < 0 || gender > 2) throw new StubServer.Fail("Invalid gender");
            a.user.addProperty("nickname", nickname);
            a.user.addProperty("gender", gender);
            for (String k : new String[]{"name", "city", "phone", "birthday"}) if (r.has(k)) a.user.addProperty(k, r.param(k).trim());
            return s.userJson(a);
        });

        s.route("GET /v5/user/city", r -> {
            r.user();
            String q = r.need("q").toLowerCase();
            List<String> found = new ArrayList<>();
            for (JsonElement e : s.seed("cities").getAsJsonArray())
                if (e.getAsString().toLowerCase().startsWith(q)) found.add(e.getAsString());
            return found;
        });
    }
}
