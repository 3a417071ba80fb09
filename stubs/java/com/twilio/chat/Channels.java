/*
 * Stand-in for Twilio Chat's Channels (the SDK is not served by Maven Central): a client's way to
 * open channels of the in-memory chat service. A channel is known by its sid alone.
 */
package com.twilio.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Channels {

    private final ChatClient client;
    private final Map<String, Channel> opened = new HashMap<>();

    Channels(ChatClient client) {
        this.client = client;
    }

    /**
     * Opens a channel. The backend makes channels in the chat service through its own API, which this
     * stand-in does not serve, so a sid the service has not seen yet is a channel the backend made: it
     * starts empty. A client that was shut down fails.
     */
    public void getChannel(String channelSid, CallbackListener<Channel> listener) {
        ChannelData data;
        synchronized (ChatClient.SERVICE) {
            data = ChatClient.SERVICE.get(channelSid);
            if (data == null) {
                data = new ChannelData(channelSid);
                ChatClient.SERVICE.put(channelSid, data);
            }
        }
        if (client.isShutdown()) {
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
