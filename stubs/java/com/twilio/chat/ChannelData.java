/*
 * Part of the Twilio Chat stand-in (the SDK is not served by Maven Central): the state of one
 * channel in the in-memory chat service, shared by the Channel objects of every client that
 * opened it, and the delivery of its events to their listeners.
 */
package com.twilio.chat;

import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Keeps each message, member and typing timer only in this process's memory. Each message gets its
 * index (the list size when it is added), its "IM" sid (from a random UUID) and its UTC date from
 * this device as it is added, where the real service assigns these on Twilio's servers. Events are
 * handed to listeners only by posting to each listener's Handler.
 */
final class ChannelData {

    /** A member stops typing this long after its last typing() call. */
    static final long TYPING_TIMEOUT_MS = 5000;

    final String sid;

    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<String, Runnable> typing = new HashMap<>();
    private final List<Channel> views = new ArrayList<>();
    private final Handler timer = new Handler(Looper.getMainLooper());

    ChannelData(String sid) {
        this.sid = sid;
    }

    synchronized void addView(Channel channel) {
        views.add(channel);
    }

    synchronized void removeView(Channel channel) {
        views.remove(channel);
    }

    synchronized boolean isMember(String identity) {
        return members.containsKey(identity);
    }

    synchronized List<Member> members() {
        return new ArrayList<>(members.values());
    }

    synchronized int messageCount() {
        return messages.size();
    }

    /** At most {@code count} messages with an index up to {@code lastIndex}, oldest first. */
    synchronized List<Message> messagesUpTo(long lastIndex, int count) {
        int end = (int) Math.min(messages.size(), lastIndex + 1);
        int start = Math.max(0, end - Math.max(0, count));
        return new ArrayList<>(messages.subList(start, Math.max(start, end)));
    }

    void join(Channel channel) {
        final Member member;
        synchronized (this) {
            String identity = channel.client.getMyIdentity();
            if (members.containsKey(identity)) {
                return;
            }
            member = new Member(new UserInfo(identity), channel);
            members.put(identity, member);
        }
        broadcast(null, new Event() {
            @Override
            public void deliver(ChannelListener listener) {
                listener.onMemberJoin(member);
            }
        });
    }

    void add(final Message message) {
        synchronized (this) {
            message.sent(messages.size(), "IM" + UUID.randomUUID().toString().replace("-", ""), now());
            messages.add(message);
        }
        stopTyping(message.getAuthor());
        broadcast(null, new Event() {
            @Override
            public void deliver(ChannelListener listener) {
                listener.onMessageAdd(message);
            }
        });
    }

    void changed(final Message message) {
        broadcast(null, new Event() {
            @Override
            public void deliver(ChannelListener listener) {
                listener.onMessageChange(message);
            }
        });
    }

    void typing(final String identity) {
        final Member member;
        boolean started;
        Runnable end = new Runnable() {
            @Override
            public void run() {
                stopTyping(identity);
            }
        };
        synchronized (this) {
            member = members.get(identity);
            if (member == null) {
                return;
            }
            Runnable previous = typing.put(identity, end);
            started = previous == null;
            if (previous != null) {
                timer.removeCallbacks(previous);
            }
        }
        timer.postDelayed(end, TYPING_TIMEOUT_MS);
        if (started) {
            broadcast(identity, new Event() {
                @Override
                public void deliver(ChannelListener listener) {
                    listener.onTypingStarted(member);
                }
            });
        }
    }

    private void stopTyping(String identity) {
        final Member member;
        synchronized (this) {
            Runnable end = typing.remove(identity);
            if (end == null) {
                return;
            }
            timer.removeCallbacks(end);
            member = members.get(identity);
        }
        broadcast(identity, new Event() {
            @Override
            public void deliver(ChannelListener listener) {
                listener.onTypingEnded(member);
            }
        });
    }

    /**
     * Hands the event to every listener of every open view, except the views of {@code skipIdentity},
     * each on its own looper.
     */
    private void broadcast(String skipIdentity, final Event event) {
        List<Map.Entry<ChannelListener, Handler>> targets = new ArrayList<>();
        synchronized (this) {
            for (Channel view : views) {
                if (skipIdentity == null || !skipIdentity.equals(view.client.getMyIdentity())) {
                    targets.addAll(view.listeners());
                }
            }
        }
        for (Map.Entry<ChannelListener, Handler> target : targets) {
            final ChannelListener listener = target.getKey();
            target.getValue().post(new Runnable() {
                @Override
                public void run() {
                    event.deliver(listener);
                }
            });
        }
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private interface Event {
        void deliver(ChannelListener listener);
    }
}
