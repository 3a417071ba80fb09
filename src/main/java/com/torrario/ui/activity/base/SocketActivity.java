/*
 * Base activity that binds to SocketIOService while started and exchanges Messenger messages with
 * it. onStart binds and onStop unbinds; once the binding connects it sends action 1 and then calls
 * the subclass hook. Every outgoing message carries a reply Messenger so the service can answer.
 * Replies arrive on IncomingHandler, which unpacks the serialized payload from the message data
 * and dispatches to overridable game and broadcast callbacks.
 */
package com.torrario.ui.activity.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.torrario.dto.Game;
import com.torrario.dto.socket.SocketBroadcast;
import com.torrario.dto.socket.SocketUpdateGameItem;
import com.torrario.socket.SocketIOService;
import com.torrario.util.Logger;

import java.util.List;

public abstract class SocketActivity extends UpdatableActivity {

    private final static String TAG = SocketActivity.class.getSimpleName();

    /**
     * Starts true and is flipped by onStart and onStop; it only controls whether incoming message
     * codes are logged.
     */
    private boolean isStopped = true;

    protected abstract void onSocketServiceConnected();

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  Bound Service
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private boolean isChatServiceBound;
    /**
     * Non-null only between onServiceConnected and the next disconnect or unbind;
     * sendMessageToSocketService drops messages while it is null.
     */
    private Messenger chatService = null;
    /**
     * Set as replyTo on every outgoing message so the service's replies reach IncomingHandler; the
     * Handler is created with the activity on the main thread, so the callbacks run there.
     */
    private final Messenger messenger = new Messenger(new IncomingHandler());

    @Override
    public void onStart() {
        super.onStart();
        isStopped = false;
        startChatService();
    }

    private ServiceConnection connectionWithSocketService = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Leaves isChatServiceBound untouched, so onStop still unbinds the connection.
            chatService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isChatServiceBound = true;
            chatService = new Messenger(service);
            // Action 1 is sent before the subclass hook, so it always precedes the subclass's own
            // messages.
            sendMessageToSocketService(1);
            onSocketServiceConnected();
        }
    };

    @Override
    public void onStop() {
        isStopped = true;
        unbindSocketClient();
        super.onStop();
    }

    private void startChatService() {
        Intent intent = new Intent(this, SocketIOService.class);
        // bindService returns false when the service can't be bound; keeping that result stops
        // unbindSocketClient from unbinding a connection that never existed.
        isChatServiceBound = bindService(intent, connectionWithSocketService, Context.BIND_AUTO_CREATE);
    }

    public void sendMessageToSocketService(int socketAction) {
        sendMessageToSocketService(socketAction, null);
    }

    public void sendMessageToSocketService(int socketAction, Bundle data) {
        if (chatService != null) {
            try {
                // The action code becomes Message.what; data is attached only when given, so the
                // one-argument overload sends an empty payload.
                Message msg = Message.obtain(null, socketAction);
                if (data != null) {
                    msg.setData(data);
                }
                msg.replyTo = messenger;
                chatService.send(msg);
            } catch (RemoteException e) {
            }
        }
    }


    void unbindSocketClient() {
        if (isChatServiceBound) {
            unbindService(connectionWithSocketService);
            isChatServiceBound = false;
            chatService = null;
        }
    }

    protected void onGamesUpdate(List<Game> games) {
    }

    protected void onBroadcastIncoming(SocketBroadcast broadcastAction) {
    }

    protected void onGameUpdate(Game game) {
    }

    private class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (!isStopped)
                Logger.log("SocketActivity", "msg = " + msg.what);
            Bundle data = msg.getData();
            switch (msg.what) {
                // single game update
                case 0:
                    Logger.log(TAG, "SOCKET_UPDATE_GAME");
                    // Payloads travel as Serializable extras under fixed keys; a missing key
                    // yields null, which is handed straight to the callback.
                    Game game = (Game) data.getSerializable("SOCKET_MESSAGE_GAME_OBJECT");
                    onGameUpdate(game);
                    break;
                // several games updated at once
                case 2:
                    List<Game> games = (List<Game>) data.getSerializable("SOCKET_MESSAGE_GAMES");
                    onGamesUpdate(games);
                    break;
                // broadcast from the socket
                case 3:
                    SocketBroadcast broadcastAction = (SocketBroadcast) data.getSerializable("SOCKET_MESSAGE_BROADCAST");
                    onBroadcastIncoming(broadcastAction);
                    break;
                default:
                    // Codes other than 0, 2 and 3 go to the default Handler implementation.
                    super.handleMessage(msg);
            }
        }
    }
}
