/*
 * Stand-in for the VK SDK's VKAccessToken (not served by Maven Central): the token, user id and
 * e-mail of a completed VK sign-in, read from its parameters ("access_token", "user_id", "email").
 */
package com.vk.sdk;

import java.util.Map;

public class VKAccessToken {

    public static final String ACCESS_TOKEN = "access_token";
    public static final String USER_ID = "user_id";
    public static final String EMAIL = "email";

    private static VKAccessToken currentToken;

    public String accessToken;
    public String userId;
    public String email;

    public static VKAccessToken tokenFromParameters(Map<String, String> parameters) {
        if (parameters == null || !parameters.containsKey(ACCESS_TOKEN)) {
            return null;
        }
        VKAccessToken token = new VKAccessToken();
        token.accessToken = parameters.get(ACCESS_TOKEN);
        token.userId = parameters.get(USER_ID);
        token.email = parameters.get(EMAIL);
        return token;
    }

    public static synchronized VKAccessToken currentToken() {
        return currentToken;
    }

    static synchronized void replaceToken(VKAccessToken token) {
        currentToken = token;
    }
}
