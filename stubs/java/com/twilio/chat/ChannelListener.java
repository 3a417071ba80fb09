/*
 * Stand-in for Twilio Chat's ChannelListener (the SDK is not served by Maven Central): the events
 * of one channel, delivered on the looper of the thread that added the listener. The in-memory
 * channel deletes nothing and raises no member changes or synchronization changes.
 */
package com.twilio.chat;

public interface ChannelListener {

    void onMessageAdd(Message message);

    void onMessageChange(Message message);

    void onMessageDelete(Message message);

    void onMemberJoin(Member member);

    void onMemberChange(Member member);

    void onMemberDelete(Member member);

    void onTypingStarted(Member member);

    void onTypingEnded(Member member);

    void onSynchronizationChange(Channel channel);
}
