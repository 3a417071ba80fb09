/*
 * Stand-in for Twilio Chat's Member (the SDK is not served by Maven Central): a user who joined a
 * channel.
 */
package com.twilio.chat;

public class Member {

    private final UserInfo userInfo;
    private final Channel channel;

    Member(UserInfo userInfo, Channel channel) {
        this.userInfo = userInfo;
        this.channel = channel;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Channel getChannel() {
        return channel;
    }
}
