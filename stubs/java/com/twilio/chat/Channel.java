/*
 * Stand-in for Twilio Chat's Channel (the SDK is not served by Maven Central): one client's view
 * of a channel of the in-memory chat service. Joining makes the client's identity a member;
 * members can send messages and typing signals, which reach the listeners of every client that
 * opened the channel.
 */
package com.twilio.chat;

import android.os.Handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Channel {

    final ChatClient client;
    final ChannelData data;
    private final Messages messages;
    private final Members members;
    private final Map<ChannelListener, Handler> listeners = new LinkedHashMap<>();

    Channel(ChatClient client, ChannelData data) {
        this.client = client;
        this.data = data;
        this.messages = new Messages(this);
        this.members = new Members(this);
    }

    public String getSid() {
        return data.sid;
    }

    public Messages getMessages() {
        return messages;
    }

    public Members getMembers() {
        return members;
    }

    public void join(StatusListener listener) {
        data.join(this);
        ChatClient.succeed(listener);
    }

    /**
     * Tells the other members that this one is typing, until a message is sent or five seconds
     * pass without another call.
     */
    public void typing() {
        data.typing(client.getMyIdentity());
    }

    public void addListener(ChannelListener listener) {
        Handler handler = ChatClient.callerHandler();
        synchronized (listeners) {
            listeners.put(listener, handler);
        }
    }

    public void removeListener(ChannelListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void getMessagesCount(CallbackListener<Integer> listener) {
        ChatClient.succeed(listener, data.messageCount());
    }

    List<Map.Entry<ChannelListener, Handler>> listeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners.entrySet());
        }
    }
}
