/*
 * Stand-in for the VK SDK's VKSdk (not served by Maven Central). It holds no accounts; it keeps the
 * signed-in token until logout. Login starts the VK authorization
 * screen (component "<app package>/com.vk.sdk.VKServiceActivity") for result with request code
 * 10485, as the real SDK does; whoever completes the sign-in answers with RESULT_OK and an Intent
 * whose extras are the token parameters, like the VK app's answer: "access_token", "user_id",
 * "email" (or "error"); RESULT_CANCELED cancels. The activity passes the result to
 * onActivityResult, which calls the VKCallback.
 */
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vk.sdk.api.VKError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class VKSdk {

    public static final int VK_SDK_REQUEST_CODE = 10485;

    public static void login(Activity activity, String... scope) {
        Intent intent = new Intent()
                .setClassName(activity, "com.vk.sdk.VKServiceActivity")
                .putStringArrayListExtra("arg2", new ArrayList<>(Arrays.asList(scope)));
        activity.startActivityForResult(intent, VK_SDK_REQUEST_CODE);
    }

    /**
     * Returns false when the result is not a VK sign-in's; otherwise calls the callback.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != VK_SDK_REQUEST_CODE) {
            return false;
        }
        Map<String, String> parameters = new HashMap<>();
        Bundle extras = data != null ? data.getExtras() : null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                parameters.put(key, String.valueOf(extras.get(key)));
            }
        }
        VKAccessToken token = resultCode == Activity.RESULT_OK && !parameters.containsKey("error")
                ? VKAccessToken.tokenFromParameters(parameters) : null;
        if (token == null) {
            if (callback != null) {
                callback.onError(new VKError());
            }
            return true;
        }
        VKAccessToken.replaceToken(token);
        if (callback != null) {
            callback.onResult(token);
        }
        return true;
    }

    public static void logout() {
        VKAccessToken.replaceToken(null);
    }
}
