/*
 * Stand-in for the Facebook SDK's GraphRequest (not served by Maven Central), for "me" requests.
 * There is no Graph API to ask: the answer is built from the sign-in that made the access token.
 * It holds "id" and, when asked for in the "fields" parameter and granted by the "email"
 * permission, "email". A request without an access token answers null.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    /**
     * Answers on the main looper.
     */
    public void executeAsync() {
        final JSONObject object = execute();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(object, new GraphResponse());
                }
            }
        });
    }

    private JSONObject execute() {
        if (accessToken == null || TextUtils.isEmpty(accessToken.getToken())) {
            return null;
        }
        String fields = parameters.getString("fields", "id");
        List<String> requested = Arrays.asList(fields.split("\\s*,\\s*"));
        JSONObject me = new JSONObject();
        try {
            me.put("id", accessToken.getUserId());
            if (requested.contains("email") && accessToken.getPermissions().contains("email")
                    && !TextUtils.isEmpty(accessToken.email)) {
                me.put("email", accessToken.email);
            }
        } catch (JSONException e) {
            return null;
        }
        return me;
    }
}
