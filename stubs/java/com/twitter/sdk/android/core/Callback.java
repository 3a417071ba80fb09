/*
 * Stand-in for the Twitter Kit's Callback (not served by Maven Central).
 */
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
