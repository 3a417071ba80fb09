/*
 * Stand-in for Twilio Chat's CallbackListener (the SDK is not served by Maven Central): the answer
 * of an asynchronous call, delivered on the looper of the thread that made the call.
 */
package com.twilio.chat;

public abstract class CallbackListener<T> {

    public abstract void onSuccess(T result);

    public void onError(ErrorInfo errorInfo) {
    }
}
