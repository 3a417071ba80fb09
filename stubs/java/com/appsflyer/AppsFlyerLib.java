/*
 * Stand-in for the AppsFlyer SDK's AppsFlyerLib (not served by Maven Central). There is no
 * tracking server: each in-app event is written to the Android log under the tag "AppsFlyer".
 */
package com.appsflyer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";

    public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (context == null || TextUtils.isEmpty(eventName)) {
            Log.e(TAG, "trackEvent needs a context and an event name");
            return;
        }
        Log.i(TAG, "trackEvent " + eventName + " " + eventValues + " from " + context.getPackageName());
    }
}
