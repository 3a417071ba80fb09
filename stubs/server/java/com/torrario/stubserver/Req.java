/*
 * Stand-in for the app's backend, for tests and the start runner: one request to the stub server, with its
 * parameters read from the query, a form-urlencoded, JSON or multipart body, and the access-token query parameter.
 */
package com.torrario.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    public final StubServer server;
    /** Query and body fields by name (for a JSON body, its top-level primitive members). */
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, String> pathParams = new HashMap<>();
    /** Multipart parts that carry a filename, by part name. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The filenames those parts carry, by part name. */
    public final Map<String, String> fileNames = new HashMap<>();
    /** The JSON body, or null. */
    public JsonElement json;

    Req(StubServer server, HttpExchange ex) throws IOException {
        this.server = server;
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length == 0) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("application/json")) {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject())
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet())
                    if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) params.put(decode(pair), "");
            else params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) return;
        // ISO-8859-1 maps every byte to one char, so file bytes survive the split
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + b.group(1)))) {
            if (part.startsWith("--")) break;
            if (part.startsWith("\r\n")) part = part.substring(2);
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher n = PART_NAME.matcher(head);
            if (!n.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher f = FILE_NAME.matcher(head);
            if (f.find()) {
                files.put(n.group(1), bytes);
                fileNames.put(n.group(1), f.group(1));
            } else {
                params.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The field, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The field; a missing or empty one fails the call with a message. */
    public String need(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) throw new StubServer.Fail("Missing field: " + name);
        return v.trim();
    }

    public int intParam(String name, int fallback) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) return fallback;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("Not a number: " + name);
        }
    }

    public double doubleParam(String name, double fallback) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) return fallback;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("Not a number: " + name);
        }
    }

    /** "true"/"1" are true. */
    public boolean boolParam(String name, boolean fallback) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) return fallback;
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    public String path(String name) {
        return pathParams.get(name);
    }

    public int pathInt(String name) {
        try {
            return Integer.parseInt(pathParams.get(name));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("Not a number: " + name);
        }
    }

    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** The access-token query parameter, or null. */
    public String token() {
        return params.get("access-token");
    }

    /** The signed-in account; an absent or unknown token answers HTTP 401. */
    public Account user() {
        Account a = server.byToken(token());
        if (a == null) throw new StubServer.Unauthorized();
        return a;
    }

    /** The signed-in account, or null when the token is absent or unknown. */
    public Account userOrNull() {
        return server.byToken(token());
    }
}
