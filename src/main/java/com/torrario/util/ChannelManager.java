package com.torrario.util;

import com.twilio.chat.Channel;

public class ChannelManager {

    private static ChannelManager instance;
    private static Channel channel;

    private ConnectedListener listener;

    /**
     * Throws unless an instance already exists; this method never creates one.
     */
    public static synchronized ChannelManager getInstance(){
        if (instance == null){
            throw new RuntimeException("initialize manager before using");
        }
        return instance;
    }

    /**
     * If a channel is already held, the new listener is called at once, so a late subscriber still
     * receives it.
     */
    public void setListener(ConnectedListener listener){
        this.listener = listener;
        if (channel != null) {
            this.listener.onConnected(channel);
        }
    }

    public interface Listener {
    }

    public interface ConnectedListener {
        void onConnected(Channel channel);
    }

}
