package com.torrario.util;

// Logging is disabled: both methods do nothing.
public class Logger {

    /**
     * Arguments are never read, so null values are accepted.
     */
    public static void log(String tag, String message) {
    }

    public static void logError(String tag, String message, Throwable t) {
    }
}
