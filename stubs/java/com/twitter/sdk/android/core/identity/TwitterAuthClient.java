/*
 * Stand-in for the Twitter Kit's TwitterAuthClient (not served by Maven Central). It holds no
 * accounts. authorize() starts the Twitter authorization screen (component
 * "<app package>/com.twitter.sdk.android.core.identity.OAuthActivity") for result with request
 * code 140, as the real kit does; whoever completes the sign-in answers with RESULT_OK and an
 * Intent carrying the real kit's extras "tk" (token), "ts" (secret), "user_id" (long), plus
 * "email" for the account's e-mail, or with RESULT_CANCELED. The result is
 * passed to onActivityResult (TwitterLoginButton does it). requestEmail answers with the e-mail
 * that the sign-in of that user gave, or fails when it gave none.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.HashMap;
import java.util.Map;

public class TwitterAuthClient {

    public static final int REQUEST_CODE = 140;

    public static final String EXTRA_TOKEN = "tk";
    public static final String EXTRA_TOKEN_SECRET = "ts";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_EMAIL = "email";

    /** E-mail of each user a sign-in completed for, by user id. */
    private static final Map<Long, String> EMAILS = new HashMap<>();

    private Callback<TwitterSession> pending;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null.");
        }
        if (activity.isFinishing()) {
            return;
        }
        pending = callback;
        Intent intent = new Intent().setClassName(activity, "com.twitter.sdk.android.core.identity.OAuthActivity");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        Callback<TwitterSession> callback = pending;
        pending = null;
        String token = data != null ? data.getStringExtra(EXTRA_TOKEN) : null;
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(token)) {
            callback.failure(new TwitterException("Authorize failed."));
            return;
        }
        Object rawUserId = data.getExtras().get(EXTRA_USER_ID);
        long userId;
        try {
            userId = rawUserId != null ? Long.parseLong(String.valueOf(rawUserId)) : 0;
        } catch (NumberFormatException e) {
            callback.failure(new TwitterException("Authorize failed.", e));
            return;
        }
        String email = data.getStringExtra(EXTRA_EMAIL);
        synchronized (EMAILS) {
            if (TextUtils.isEmpty(email)) {
                EMAILS.remove(userId);
            } else {
                EMAILS.put(userId, email);
            }
        }
        TwitterSession session = new TwitterSession(new TwitterAuthToken(token, data.getStringExtra(EXTRA_TOKEN_SECRET)), userId);
        callback.success(new Result<>(session));
    }

    /**
     * Answers on the main looper.
     */
    public void requestEmail(final TwitterSession session, final Callback<String> callback) {
        final String email;
        synchronized (EMAILS) {
            email = session != null ? EMAILS.get(session.getUserId()) : null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(email)) {
                    callback.failure(new TwitterException("Your application may not have access to email addresses or the user may not have an email address."));
                } else {
                    callback.success(new Result<>(email));
                }
            }
        });
    }
}
