/*
 * Stand-in for the app's backend, for tests and the start runner: the support chat glue (/v5/chat/*). The chat
 * token names the signed-in account's numeric id as its chat identity, each account has one support channel, and
 * the operators (stubs/server/data/chat_operators.json) are known by their numeric chat identity.
 */
package com.torrario.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

class ChatEndpoints {

    static void register(final StubServer s) {
        // an access token shaped like Twilio's: a JWT whose grants.identity is the user id
        s.route("GET /v5/chat/token", r -> {
            Account a = r.user();
            JsonObject grants = new JsonObject();
            grants.addProperty("identity", String.valueOf(a.id));
            JsonObject claims = new JsonObject();
            claims.add("grants", grants);
            claims.addProperty("exp", System.currentTimeMillis() / 1000 + 3600);
            JsonObject o = new JsonObject();
            o.addProperty("token", part("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + part(claims.toString()) + "." + part(s.randomCode(32)));
            return o;
        });

        s.route("POST /v5/chat", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", "support-" + r.user().id);
            return o;
        });

        s.route("GET /v5/chat/get-user-info", r -> {
            r.user();
            int id = r.intParam("id", 0);
            for (JsonElement e : s.seed("chat_operators").getAsJsonArray()) {
                JsonObject op = e.getAsJsonObject();
                if (op.get("id").getAsInt() == id) {
                    JsonObject o = new JsonObject();
                    o.add("name", op.get("name"));
                    o.add("avatar", op.get("avatar"));
                    return o;
                }
            }
            throw new StubServer.Fail("Unknown chat user");
        });

        // the file is kept under the name it was sent with and served back; the answer describes it as ChatAttachment
        s.route("POST /v5/chat/upload-file", r -> {
            r.user();
            byte[] file = r.files.get("file");
            if (file == null) throw new StubServer.Fail("Missing file");
            String name = r.fileNames.get("file");
            String type = URLConnection.guessContentTypeFromName(name);
            JsonObject o = new JsonObject();
            o.addProperty("title", name);
            o.addProperty("url", s.keepFile(type == null ? "application/octet-stream" : type, file, name));
            o.addProperty("size", file.length);
            return o;
        });
    }

    private static String part(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
