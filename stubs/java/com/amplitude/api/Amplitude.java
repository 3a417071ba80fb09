/*
 * Stand-in for the Amplitude SDK's Amplitude entry point (not served by Maven Central).
 */
package com.amplitude.api;

public class Amplitude {

    private static AmplitudeClient instance;

    public static synchronized AmplitudeClient getInstance() {
        if (instance == null) {
            instance = new AmplitudeClient();
        }
        return instance;
    }
}
