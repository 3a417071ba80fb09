/*
 * Socket broadcast that adds a message payload to the inherited id, type and action codes: the
 * text, a User and an int emotion code. It is Serializable through SocketBroadcast.
 */
package com.torrario.dto.socket;

import com.torrario.dto.User;

public class SocketMessageNotification extends SocketBroadcast {
    private int emotion;
    private String text;
    private User user;

    public int getEmotion() {
        return emotion;
    }

    public String getText() {
        return text;
    }

    public User getUser() {
        return user;
    }

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
