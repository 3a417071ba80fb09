/*
 * Keeps one chat connection to the support channel in static state shared by all callers.
 * initialize replaces the instance, fetches a token and channel id on a background thread, then
 * moves to the main thread to create the ChatClient and open the channel. Once the channel opens,
 * its id is saved for reuse and the current instance's listener is told. A listener set later gets
 * the stored channel at once.
 */
package com.torrario.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.torrario.api.request.ChatTokenRequest;
import com.torrario.api.request.CreateChatRequest;
import com.twilio.chat.CallbackListener;
import com.twilio.chat.Channel;
import com.twilio.chat.ChatClient;

public class ChannelManager {

    private static ChannelManager instance;
    private static Channel channel;
    private static ChatClient client;

    private ConnectedListener listener;

    /**
     * Makes a new instance at once, then gets the chat token and the support channel id off the
     * main thread and opens that channel, which the backend made in the chat service.
     * The listener hears the channel once it is there.
     */
    public static synchronized void initialize(Context context) {
        final Context appContext = context.getApplicationContext();
        instance = new ChannelManager();
        // Clearing the old channel stops setListener on the new instance from handing out a
        // channel from an earlier connection.
        channel = null;
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String token = new ChatTokenRequest(appContext).execute().getData().getToken();
                    String storedId = UserPreferences.getInstance().getChannelId();
                    // A saved id skips CreateChatRequest, so a new chat is created only when no id
                    // is stored.
                    final String channelId = !TextUtils.isEmpty(storedId) ? storedId : new CreateChatRequest(appContext).execute().getData().getId();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            connect(appContext, token, channelId);
                        }
                    });
                } catch (Exception e) {
                    // A failure in either request ends here; channel stays null and no listener is
                    // called for this initialize.
                    Log.e("ChannelManager", "chat is not available", e);
                }
            }
        }).start();
    }

    private static void connect(Context context, String token, final String channelId) {
        ChatClient.create(context, token, new CallbackListener<ChatClient>() {
            @Override
            public void onSuccess(ChatClient chatClient) {
                // Shutting down the previous client first leaves only one live client when
                // initialize runs again.
                if (client != null) {
                    client.shutdown();
                }
                client = chatClient;
                UserPreferences.getInstance().setChatIdentity(chatClient.getMyIdentity());
                chatClient.getChannels().getChannel(channelId, new CallbackListener<Channel>() {
                    @Override
                    public void onSuccess(Channel result) {
                        // The channel goes to whichever instance is current when it arrives, which
                        // is the one from the latest initialize.
                        instance.setChannel(result);
                    }
                });
            }
        });
    }

    private void setChannel(Channel channel) {
        UserPreferences.getInstance().setChannelId(channel.getSid());
        ChannelManager.channel = channel;
        if (listener != null) {
            listener.onConnected(channel);
        }
    }

    public static synchronized ChannelManager getInstance(){
        if (instance == null){
            throw new RuntimeException("initialize manager before using");
        }
        return instance;
    }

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
