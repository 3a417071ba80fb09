/*
 * Stand-in for Twilio Chat's Members (the SDK is not served by Maven Central): the members of a
 * channel of the in-memory chat service.
 */
package com.twilio.chat;

public class Members {

    private final Channel channel;

    Members(Channel channel) {
        this.channel = channel;
    }

    public void getMembers(CallbackListener<Paginator<Member>> listener) {
        ChatClient.succeed(listener, new Paginator<>(channel.data.members()));
    }
}
