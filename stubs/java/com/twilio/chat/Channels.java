/*
 * Stand-in for Twilio Chat's Channels (the SDK is not served by Maven Central): a client's way to
 * create channels in, and open channels of, the in-memory chat service. A channel is known by its
 * sid alone: its name and type are not kept.
 */
package com.twilio.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Channels {

    private final ChatClient client;
    private final Map<String, Channel> opened = new HashMap<>();

    Channels(ChatClient client) {
        this.client = client;
    }

    /**
     * Creates a channel; its generated sid is what getChannel takes.
     */
    public void createChannel(String friendlyName, Channel.ChannelType type, CallbackListener<Channel> listener) {
        ChannelData data = new ChannelData("CH" + UUID.randomUUID().toString().replace("-", ""));
        synchronized (ChatClient.SERVICE) {
            ChatClient.SERVICE.put(data.sid, data);
        }
        ChatClient.succeed(listener, open(data));
    }

    /**
     * Opens an existing channel; an unknown sid fails.
     */
    public void getChannel(String channelSid, CallbackListener<Channel> listener) {
        ChannelData data;
        synchronized (ChatClient.SERVICE) {
            data = ChatClient.SERVICE.get(channelSid);
        }
        if (data == null || client.isShutdown()) {
            ChatClient.fail(listener, new ErrorInfo());
            return;
        }
        ChatClient.succeed(listener, open(data));
    }

    private synchronized Channel open(ChannelData data) {
        Channel channel = opened.get(data.sid);
        if (channel == null) {
            channel = new Channel(client, data);
            opened.put(data.sid, channel);
            data.addView(channel);
        }
        return channel;
    }

    synchronized void close() {
        for (Channel channel : new ArrayList<>(opened.values())) {
            channel.data.removeView(channel);
        }
        opened.clear();
    }
}
