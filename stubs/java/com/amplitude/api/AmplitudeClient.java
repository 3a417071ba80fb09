/*
 * Stand-in for the Amplitude SDK's AmplitudeClient (not served by Maven Central). There is no
 * analytics server: each event is written to the Android log under the tag "Amplitude".
 */
package com.amplitude.api;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class AmplitudeClient {

    private static final String TAG = "Amplitude";

    AmplitudeClient() {
    }

    public void logEvent(String eventType, JSONObject eventProperties) {
        if (TextUtils.isEmpty(eventType)) {
            Log.e(TAG, "Argument eventType cannot be null or blank in logEvent()");
            return;
        }
        Log.i(TAG, "logEvent " + eventType + " " + (eventProperties != null ? eventProperties : new JSONObject()));
    }
}
