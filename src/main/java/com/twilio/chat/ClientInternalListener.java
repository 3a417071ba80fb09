/*
 * Delivers chat client events and per-channel events to registered listeners by posting each
 * callback to an Android Handler, so listeners run on a looper thread rather than on the thread
 * that raised the event. Client-wide events go through one inner forwarder, which holds a single
 * ChatClientListener and the Handler captured when that listener was set. Channel events look up
 * the channel's sid in a map of listener-to-handler pairs and post once per pair. A channel
 * synchronization change reaching the forwarder is sent into the per-channel path. Registration
 * locks this instance and swaps in copied inner maps, so dispatch loops read stored maps without
 * taking the lock.
 */
package com.twilio.chat;

import android.os.Handler;
import android.os.Looper;

import com.twilio.chat.internal.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is responsible for decoupling the object listeners from any listeners that are
 * defined on the ChatClient.
 */
abstract class ClientInternalListener implements ChannelListener {
    /**
     * One static logger shared by all instances; every dispatch path writes debug traces through
     * it, including the sid and hash code of the channel involved.
     */
    private static final Logger logger = Logger.getLogger(ClientInternalListener.class);

    /**
     * Receives client-wide events on the caller's thread and re-posts each to the handler created
     * in setListener. Before setListener is called the handler is null, so every event except a
     * channel synchronization change is dropped without a trace.
     */
    class ClientListenerForwarder implements ChatClientListener {
        /**
         * Read inside each posted runnable when it runs, not when it is posted, so a queued event
         * goes to whichever listener is current at that moment, or to nobody if it has been
         * cleared.
         */
        ChatClientListener listener = null;
        /**
         * Fixed by setListener to the looper of that method's calling thread; every client-wide
         * event is queued on it.
         */
        Handler handler;

        void setListener(ChatClientListener listener) {
            // The handler is built before the listener is stored, from the caller's own looper if
            // it has one, so the thread that registers the listener decides where callbacks run. A
            // new call replaces both fields, and runnables still queued on the old handler then
            // deliver to the new listener.
            this.handler = setupListenerHandler();
            this.listener = listener;
        }

        void removeListener() {
            // Clearing the listener makes runnables already queued do nothing when they run;
            // clearing the handler stops any new ones from being posted.
            this.listener = null;
            this.handler = null;
        }

        @Override
        public void onChannelAdd(final Channel channel) {
            // The field is copied into a local so that a removeListener between the null check and
            // the post cannot leave post() called on null.
            final Handler handler = this.handler;
            // A null channel is dropped before logging, and so is every event while no listener
            // has been set.
            if (null != channel && null != handler) {
                logChannel("onChannelAdd", channel);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again at run time, because removeListener may have run after the
                        // post but before the queue reached this runnable.
                        if (null != listener) {
                            listener.onChannelAdd(channel);
                        }
                    }
                });
            }
        }

        @Override
        public void onChannelChange(final Channel channel) {
            final Handler handler = this.handler;
            // Same guard as onChannelAdd: null channel or missing handler means the event is
            // discarded.
            if (null != channel && null != handler) {
                logChannel("onChannelChange", channel);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onChannelChange(channel);
                        }
                    }
                });
            }
        }

        @Override
        public void onChannelDelete(final Channel channel) {
            final Handler handler = this.handler;
            // Same flow as the other channel events; the deleted channel object is handed through
            // as received.
            if (null != channel && null != handler) {
                logChannel("onChannelDelete", channel);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onChannelDelete(channel);
                        }
                    }
                });
            }
        }

        @Override
        public void onChannelInvite(final Channel channel) {
            final Handler handler = this.handler;
            // Invitations follow the same post-then-recheck pattern as the other channel events.
            if (null != channel && null != handler) {
                logChannel("onChannelInvite", channel);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onChannelInvite(channel);
                        }
                    }
                });
            }
        }

        @Override
        public void onChannelSynchronizationChange(Channel channel) {
            // Not posted here and not passed to the client listener: it goes straight to the
            // per-channel dispatch below, which posts to each channel listener's own handler. It
            // therefore works even when no client listener is set, but the channel must be
            // non-null because its sid is read at once.
            ClientInternalListener.this.onSynchronizationChange(channel);
        }

        @Override
        public void onClientSynchronization(final ChatClient.SynchronizationStatus s) {
            // Unlike the channel events, the status argument is not null-checked; whatever
            // arrives, null included, is passed through.
            final Handler handler = this.handler;
            if (null != handler) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onClientSynchronization(s);
                        }
                    }
                });
            }
        }

        @Override
        public void onConnectionStateChange(final ChatClient.ConnectionState s) {
            // Connection state changes are queued on the same handler as all other client events,
            // so they keep their order relative to them.
            final Handler handler = this.handler;
            if (null != handler) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onConnectionStateChange(s);
                        }
                    }
                });
            }
        }

        @Override
        public void onError(final ErrorInfo errorInfo) {
            // Errors are not logged here; they are only handed to the listener on its looper.
            final Handler handler = this.handler;
            if (null != handler) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onError(errorInfo);
                        }
                    }
                });
            }
        }

        @Override
        public void onToastFailed(final ErrorInfo errorInfo) {
            // Same flow as onError, for the failure callback.
            final Handler handler = this.handler;
            if (null != handler) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onToastFailed(errorInfo);
                        }
                    }
                });
            }
        }

        @Override
        public void onToastNotification(final String channelId, final String messageId) {
            // Both ids are captured as final locals and passed through unchanged, including null.
            final Handler handler = this.handler;
            if (null != handler) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onToastNotification(channelId, messageId);
                        }
                    }
                });
            }
        }

        @Override
        public void onToastSubscribed() {
            // No arguments to carry, but it is still queued so that it keeps its order among the
            // other client events.
            final Handler handler = this.handler;
            if (null != handler) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onToastSubscribed();
                        }
                    }
                });
            }
        }

        @Override
        public void onUserInfoChange(final UserInfo userInfo, final UserInfo.UpdateReason
                updateReason) {
            // The user info and the reason are captured together so the listener receives them as
            // one call.
            final Handler handler = this.handler;
            if (null != handler) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != listener) {
                            listener.onUserInfoChange(userInfo, updateReason);
                        }
                    }
                });
            }
        }

        /**
         * Prefers the current thread's looper so a registering thread that runs its own loop gets
         * its callbacks; a thread without one, such as a plain worker thread that never prepared a
         * looper, falls back to the main looper. The exception is thrown only if neither looper is
         * available.
         */
        public Handler setupListenerHandler() {
            Handler handler;
            Looper looper;

            if ((looper = Looper.myLooper()) != null) {
                handler = new Handler(looper);
            } else if ((looper = Looper.getMainLooper()) != null) {
                handler = new Handler(looper);
            } else {
                throw new IllegalArgumentException("Listener must have a Looper.");
            }

            return handler;
        }
    }

    /**
     * One forwarder per instance, created eagerly and reused across setListener and removeListener
     * calls rather than replaced.
     */
    ClientListenerForwarder listenerForwarder = new ClientListenerForwarder();

    /**
     * Runs on the caller's thread, which fixes the delivery thread through setupListenerHandler.
     */
    public void setListener(ChatClientListener listener) {
        listenerForwarder.setListener(listener);
    }

    /**
     * After this, client-wide events are dropped until setListener is called again; channel
     * listeners are untouched.
     */
    public void removeListener() {
        listenerForwarder.removeListener();
    }

    /**
     * The sid tells channels apart, and the hash code tells apart separate objects for the same
     * sid in the logs.
     */
    private void logChannel(String methodName, Channel channel) {
        logger.d(methodName + " sid|" + channel.getSid() + "| " + channel.hashCode());
    }

    // Channel listener related

    /* Map for channels to listener and handler relation */
    final Map<String, Map<ChannelListener, Handler>> channelListenerMap =
            new ConcurrentHashMap<String, Map<ChannelListener, Handler>>();

    /**
     * Locked so that two concurrent registrations cannot each copy the same old map and lose one
     * another's entry. Inner maps are keyed by listener, so adding the same listener twice keeps
     * one entry whose handler is the later one. Example: adding A then B for sid x stores {A},
     * then a fresh copy {A, B}.
     */
    void addChannelListener(String channelSid, ChannelListener listener, Handler handler) {
        synchronized (this) {
            Map<ChannelListener, Handler> listeners = channelListenerMap.get(channelSid);
            if (null != listeners) {
                // The existing inner map is copied, so a map being iterated is never changed; the
                // put below stores the copy.
                listeners = new HashMap<ChannelListener, Handler>(listeners);
                listeners.put(listener, handler);
            } else {
                // First listener for this sid, so a new inner map is created.
                listeners = new HashMap<ChannelListener, Handler>();
                listeners.put(listener, handler);
            }
            // Stores the new or copied inner map.
            channelListenerMap.put(channelSid, listeners);
        }
    }

    /**
     * Drops the whole inner map for the sid; a dispatch loop already iterating the old map keeps
     * going, and runnables it already posted still run.
     */
    void removeAllChannelListeners(String channelSid) {
        synchronized (this) {
            channelListenerMap.remove(channelSid);
        }
    }

    /**
     * Copy-then-remove, like addChannelListener, so dispatch never sees a map being changed. An
     * unknown sid is a no-op, and removing the last listener leaves an empty map stored under the
     * sid rather than removing the key.
     */
    void removeChannelListener(String channelSid, ChannelListener listener) {
        synchronized (this) {
            Map<ChannelListener, Handler> listeners = channelListenerMap.get(channelSid);
            if (null != listeners) {
                listeners = new HashMap<ChannelListener, Handler>(listeners);
                listeners.remove(listener);
                channelListenerMap.put(channelSid, listeners);
            }
        }
    }

    /**
     * Looks up the listeners for the member's channel and posts the change once per listener to
     * that listener's own handler. A null member is ignored; the member's channel is dereferenced
     * without a check.
     */
    @Override
    public void onMemberChange(final Member member) {
        if (null != member) {
            Channel channel = member.getChannel();
            logger.d("onMemberChange channel " + channel.getSid() + "|" + channel.hashCode());

            // Read without the lock: registration never changes a map once it is stored but swaps
            // in a new one, so this map stays as it was while being iterated.
            Map<ChannelListener, Handler> listeners = channelListenerMap.get(channel.getSid());

            if (null != listeners) {
                logger.d("onMemberChange channel listeners " + listeners.toString());
                for (Map.Entry<ChannelListener, Handler> entry :
                     listeners.entrySet()) {
                    final ChannelListener listener = entry.getKey();
                    logger.d("onMemberChange channel listener " + listener.hashCode());

                    Handler handler = entry.getValue();

                    // An entry stored with a null handler is skipped, so that listener never hears
                    // this event.
                    if (null != handler) {
                        logger.d("onMemberChange handler not null.");
                        // Each listener gets a separate post; listeners on different handlers may
                        // run in any order relative to each other.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != listener) {
                                    logger.d("onMemberChange calling listener");
                                    listener.onMemberChange(member);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onMemberDelete(final Member member) {
        // Same dispatch as onMemberChange, keyed by the deleted member's channel.
        if (null != member) {
            Channel channel = member.getChannel();
            logger.d("onMemberDelete channel " + channel.getSid() + "|" + channel.hashCode());

            // The lookup happens at event time, so a listener registered after the delete has
            // begun but before this read still receives it.
            Map<ChannelListener, Handler> listeners = channelListenerMap.get(channel.getSid());

            if (null != listeners) {
                logger.d("onMemberDelete channel listeners " + listeners.toString());
                for (Map.Entry<ChannelListener, Handler> entry :
                     listeners.entrySet()) {
                    final ChannelListener listener = entry.getKey();
                    logger.d("onMemberDelete channel listener " + listener.hashCode());
                    Handler handler = entry.getValue();

                    if (null != handler) {
                        logger.d("onMemberDelete handler not null.");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != listener) {
                                    logger.d("onMemberDelete calling listener");
                                    listener.onMemberDelete(member);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onMemberJoin(final Member member) {
        // Same dispatch as onMemberChange for a joining member.
        if (null != member) {
            Channel channel = member.getChannel();
            logger.d("onMemberJoin channel " + channel.getSid() + "|" + channel.hashCode());

            Map<ChannelListener, Handler> listeners = channelListenerMap.get(channel.getSid());

            if (null != listeners) {
                logger.d("onMemberJoin channel listeners " + listeners.toString());
                for (Map.Entry<ChannelListener, Handler> entry :
                     listeners.entrySet()) {
                    final ChannelListener listener = entry.getKey();
                    logger.d("onMemberJoin channel listener " + listener.hashCode());
                    Handler handler = entry.getValue();
                    if (null != handler) {
                        logger.d("onMemberJoin handler not null.");
                        // The member is captured as final so the runnable passes the same object
                        // to every listener.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != listener) {
                                    logger.d("onMemberJoin calling listener");
                                    listener.onMemberJoin(member);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onMessageAdd(final Message message) {
        // Message events find their channel through the message rather than a member, then post to
        // each listener the same way.
        if (null != message) {
            Channel channel = message.getChannel();
            logger.d("onMessageAdd channel " + channel.getSid() + "|" + channel.hashCode());

            Map<ChannelListener, Handler> listeners = channelListenerMap.get(channel.getSid());

            if (null != listeners) {
                logger.d("onMessageAdd channel listeners " + listeners.toString());
                for (Map.Entry<ChannelListener, Handler> entry :
                     listeners.entrySet()) {
                    final ChannelListener listener = entry.getKey();
                    logger.d("onMessageAdd channel listener " + listener.hashCode());
                    Handler handler = entry.getValue();
                    if (null != handler) {
                        logger.d("onMessageAdd handler not null.");
                        // One runnable per listener, each holding its own listener reference but
                        // sharing the message object.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != listener) {
                                    logger.d("onMessageAdd calling listener");
                                    listener.onMessageAdd(message);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onMessageChange(final Message message) {
        // Same dispatch as onMessageAdd for an edited message.
        if (null != message) {
            Channel channel = message.getChannel();
            logger.d("onMessageChange channel " + channel.getSid() + "|" + channel.hashCode());

            Map<ChannelListener, Handler> listeners = channelListenerMap.get(channel.getSid());

            if (null != listeners) {
                logger.d("onMessageChange channel listeners " + listeners.toString());
                for (Map.Entry<ChannelListener, Handler> entry :
                     listeners.entrySet()) {
                    final ChannelListener listener = entry.getKey();
                    logger.d("onMessageChange channel listener " + listener.hashCode());
                    Handler handler = entry.getValue();
                    if (null != handler) {
                        logger.d("onMessageChange handler not null.");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != listener) {
                                    logger.d("onMessageChange calling listener");
                                    listener.onMessageChange(message);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onMessageDelete(final Message message) {
        // Same dispatch as onMessageAdd for a deleted message.
        if (null != message) {
            Channel channel = message.getChannel();
            logger.d("onMessageDelete channel " + channel.getSid() + "|" + channel.hashCode());

            Map<ChannelListener, Handler> listeners = channelListenerMap.get(channel.getSid());

            if (null != listeners) {
                logger.d("onMessageDelete channel listeners " + listeners.toString());
                for (Map.Entry<ChannelListener, Handler> entry :
                     listeners.entrySet()) {
                    final ChannelListener listener = entry.getKey();
                    logger.d("onMessageDelete channel listener " + listener.hashCode());
                    Handler handler = entry.getValue();
                    if (null != handler) {
                        logger.d("onMessageDelete handler not null.");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != listener) {
                                    logger.d("onMessageDelete calling listener");
                                    listener.onMessageDelete(message);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * The one channel event without a null guard: the channel's sid is read at once. It is reached
     * both directly and through the forwarder's onChannelSynchronizationChange.
     */
    @Override
    public void onSynchronizationChange(final Channel channel) {

        logger.d("onSynchronizationChange channel " + channel.getSid() + "|" + channel.hashCode());

        Map<ChannelListener, Handler> listeners = channelListenerMap.get(channel.getSid());

        if (null != listeners) {
            logger.d("onSynchronizationChange channel listeners " + listeners.toString());
            for (Map.Entry<ChannelListener, Handler> entry :
                 listeners.entrySet()) {
                final ChannelListener listener = entry.getKey();
                logger.d("onSynchronizationChange channel listener " + listener.hashCode());
                Handler handler = entry.getValue();
                if (null != handler) {
                    logger.d("onSynchronizationChange handler not null.");
                    // Posting to the listener's own handler means a synchronization change reached
                    // through the forwarder still runs on the thread chosen when the channel
                    // listener was added.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != listener) {
                                logger.d("onSynchronizationChange calling listener");
                                listener.onSynchronizationChange(channel);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onTypingEnded(final Member member) {
        // Typing events follow the member dispatch pattern, keyed by the typing member's channel.
        if (null != member) {
            Channel channel = member.getChannel();
            logger.d("onTypingEnded channel " + channel.getSid() + "|" + channel.hashCode());

            Map<ChannelListener, Handler> listeners = channelListenerMap.get(channel.getSid());

            if (null != listeners) {
                logger.d("onTypingEnded channel listeners " + listeners.toString());
                for (Map.Entry<ChannelListener, Handler> entry :
                     listeners.entrySet()) {
                    final ChannelListener listener = entry.getKey();
                    logger.d("onTypingEnded channel listener " + listener.hashCode());
                    Handler handler = entry.getValue();
                    if (null != handler) {
                        logger.d("onTypingEnded handler not null.");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != listener) {
                                    logger.d("onTypingEnded calling listener");
                                    listener.onTypingEnded(member);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onTypingStarted(final Member member) {
        // Same dispatch as onTypingEnded for the start of typing.
        if (null != member) {
            Channel channel = member.getChannel();
            logger.d("onTypingStarted channel " + channel.getSid() + "|" + channel.hashCode());

            Map<ChannelListener, Handler> listeners = channelListenerMap.get(channel.getSid());

            if (null != listeners) {
                logger.d("onTypingStarted channel listeners " + listeners.toString());
                for (Map.Entry<ChannelListener, Handler> entry :
                     listeners.entrySet()) {
                    final ChannelListener listener = entry.getKey();
                    logger.d("onTypingStarted channel listener " + listener.hashCode());
                    Handler handler = entry.getValue();
                    if (null != handler) {
                        logger.d("onTypingStarted handler not null.");
                        // A listener removed after this post still receives the call, because the
                        // runnable holds its listener rather than looking it up in the map again.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != listener) {
                                    logger.d("onTypingStarted calling listener");
                                    listener.onTypingStarted(member);
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
