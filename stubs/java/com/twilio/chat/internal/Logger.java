/*
 * Stand-in for Twilio Chat's internal Logger (the SDK is not served by Maven Central).
 * It writes to the Android log under the simple name of the class it was made for.
 */
package com.twilio.chat.internal;

import android.util.Log;

public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    public void d(String message) {
        Log.d(tag, message);
    }
}
