/*
 * Stand-in for Twilio Chat's StatusListener (the SDK is not served by Maven Central): the outcome
 * of an asynchronous call that returns nothing, delivered on the looper of the calling thread.
 */
package com.twilio.chat;

public abstract class StatusListener {

    public abstract void onSuccess();

    public void onError(ErrorInfo errorInfo) {
    }
}
