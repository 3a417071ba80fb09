/*
 * Stand-in for Twilio Chat's Message (the SDK is not served by Maven Central). The index, sid and
 * time stamp (ISO 8601 in UTC, e.g. "2017-03-01T10:15:30.000Z") are given when it is sent.
 */
package com.twilio.chat;

import org.json.JSONObject;

public class Message {

    private final Channel channel;
    private final String author;
    private final String body;
    private volatile long index = -1;
    private volatile String sid;
    private volatile String timeStamp;
    private volatile JSONObject attributes = new JSONObject();

    Message(Channel channel, String author, String body) {
        this.channel = channel;
        this.author = author;
        this.body = body;
    }

    void sent(long index, String sid, String timeStamp) {
        this.index = index;
        this.sid = sid;
        this.timeStamp = timeStamp;
    }

    public long getMessageIndex() {
        return index;
    }

    public String getSid() {
        return sid;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessageBody() {
        return body;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public JSONObject getAttributes() {
        return attributes;
    }

    /**
     * Replaces the attributes; once the message is sent every listener hears onMessageChange.
     */
    public void setAttributes(JSONObject attributes, StatusListener listener) {
        this.attributes = attributes != null ? attributes : new JSONObject();
        if (sid != null) {
            channel.data.changed(this);
        }
        ChatClient.succeed(listener);
    }

    public Channel getChannel() {
        return channel;
    }
}
