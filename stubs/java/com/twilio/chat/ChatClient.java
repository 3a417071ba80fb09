/*
 * Stand-in for Twilio Chat's ChatClient (the SDK is not served by Maven Central).
 * There is no network: every client made in this process talks to one in-memory chat service,
 * so two clients with different identities (the app's user and, say, a support operator) see the
 * same channels, messages, members and typing, and their listeners are called as the real SDK
 * calls them. The identity is the "grants.identity" claim of the access token when the token is a
 * JWT, otherwise the token string itself.
 */
package com.twilio.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChatClient {

    public enum SynchronizationStatus {
    }

    public enum ConnectionState {
    }

    /** The in-memory chat service: every channel of this process by sid. */
    static final Map<String, ChannelData> SERVICE = new LinkedHashMap<>();

    private final String identity;
    private final Channels channels;
    private boolean shutdown;

    private ChatClient(String identity) {
        this.identity = identity;
        this.channels = new Channels(this);
    }

    /**
     * Connects with the given access token; an empty token fails.
     */
    public static void create(Context context, String accessToken, CallbackListener<ChatClient> listener) {
        if (TextUtils.isEmpty(accessToken)) {
            fail(listener, new ErrorInfo());
            return;
        }
        succeed(listener, new ChatClient(identityOf(accessToken)));
    }

    public String getMyIdentity() {
        return identity;
    }

    public Channels getChannels() {
        return channels;
    }

    /**
     * Disconnects: this client's channels stop receiving events and its members stay in them.
     */
    public void shutdown() {
        shutdown = true;
        channels.close();
    }

    boolean isShutdown() {
        return shutdown;
    }

    private static String identityOf(String token) {
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                JSONObject claims = new JSONObject(new String(payload, Charset.forName("UTF-8")));
                String identity = claims.getJSONObject("grants").optString("identity");
                if (!TextUtils.isEmpty(identity)) {
                    return identity;
                }
            } catch (Exception e) {
                // not a JWT: the token itself names the user
            }
        }
        return token;
    }

    /** Calls come back on the looper of the calling thread, or the main looper. */
    static Handler callerHandler() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        if (looper == null) {
            throw new IllegalArgumentException("Listener must have a Looper.");
        }
        return new Handler(looper);
    }

    static <T> void succeed(final CallbackListener<T> listener, final T result) {
        if (listener != null) {
            callerHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(result);
                }
            });
        }
    }

    static void fail(final CallbackListener<?> listener, final ErrorInfo error) {
        if (listener != null) {
            callerHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
        }
    }

    static void succeed(final StatusListener listener) {
        if (listener != null) {
            callerHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        }
    }

    static void fail(final StatusListener listener, final ErrorInfo error) {
        if (listener != null) {
            callerHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
        }
    }
}
