/*
 * Stand-in for Twilio Chat's Messages (the SDK is not served by Maven Central): the message list
 * of a channel of the in-memory chat service. Messages are numbered from 0 in the order they are
 * sent, and pages come back oldest first. Nothing reads the read position, so it is not kept.
 */
package com.twilio.chat;

import java.util.List;

public class Messages {

    private final Channel channel;

    Messages(Channel channel) {
        this.channel = channel;
    }

    /** A new message by this client's user; it joins the channel when sendMessage is called. */
    public Message createMessage(String body) {
        return new Message(channel, channel.client.getMyIdentity(), body);
    }

    /**
     * Adds the message to the channel, which tells every listener (the sender's too). Only
     * members can send, and a message is sent once.
     */
    public void sendMessage(Message message, StatusListener listener) {
        if (!channel.data.isMember(channel.client.getMyIdentity())) {
            ChatClient.fail(listener, new ErrorInfo());
            return;
        }
        if (message.getSid() != null) {
            ChatClient.fail(listener, new ErrorInfo());
            return;
        }
        channel.data.add(message);
        ChatClient.succeed(listener);
    }

    public void getLastMessages(int count, CallbackListener<List<Message>> listener) {
        ChatClient.succeed(listener, channel.data.messagesUpTo(Long.MAX_VALUE - 1, count));
    }

    /** At most {@code count} messages up to and including {@code index}. */
    public void getMessagesBefore(long index, int count, CallbackListener<List<Message>> listener) {
        ChatClient.succeed(listener, channel.data.messagesUpTo(index, count));
    }

    public void setLastConsumedMessageIndex(long index) {
    }

    public void setAllMessagesConsumed() {
    }
}
