/*
 * Fragment base that binds to SocketIOService while started and talks to it through Messengers.
 * onStart clears the stopped flag and binds; once connected, it keeps the service's Messenger,
 * sends code 1 and calls onSocketBound. Outgoing messages carry replyMessenger so the service can
 * answer, and replies arrive on IncomingHandler. The handler routes codes 0, 2 and 3 to the
 * single-game, game-list and broadcast hooks and ignores everything while stopped. onStop sets
 * stopped and then unbinds.
 */
package com.torrario.ui.fragments.socket;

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
import android.support.annotation.Nullable;
import android.util.Log;

import com.torrario.dto.Game;
import com.torrario.dto.socket.SocketBroadcast;
import com.torrario.dto.socket.SocketUpdateGameItem;
import com.torrario.socket.SocketIOService;
import com.torrario.ui.fragments.AsyncFragment;

import java.util.List;

public abstract class SocketServiceFragment extends AsyncFragment {

    private final static String TAG = SocketServiceFragment.class.getSimpleName();

    // Messenger for communicating with the service.
    private Messenger serviceMessenger = null;

    // Flag indicating whether we hold a binding to the service.
    private boolean bound;

    // Messenger that receives replies from the service.
    private final Messenger replyMessenger = new Messenger(new IncomingHandler());

    /** Handler of incoming messages from the service **/
    private class IncomingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after onStop, while the binding is being torn down, do not reach
            // the hooks.
            if(!stopped) {
                switch (msg.what) {
                    case 0:
                        onGameReceived((Game) msg.getData().getSerializable("SOCKET_MESSAGE_GAME_OBJECT"));
                        break;
                    case 2:
                        // Unchecked cast: the bundle entry holds the service's list of Game.
                        onGamesUpdated((List<Game>) msg.getData().getSerializable("SOCKET_MESSAGE_GAMES"));
                        break;
                    case 3:
                        onBroadcast((SocketBroadcast) msg.getData().getSerializable("SOCKET_MESSAGE_BROADCAST"));
                        break;

                    default:
                        // Other codes go to Handler's default handleMessage, which does nothing.
                        super.handleMessage(msg);
                }
            }
        }
    }

    /**
     * Starts true, so no reply is delivered before the first onStart.
     */
    private boolean stopped = true;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Also set from bindService's return value in bindToService.
            bound = true;
            serviceMessenger = new Messenger(service);
            Log.d(TAG, "Activity attached to " + SocketIOService.TAG);

            // Code 1 goes before onSocketBound, so it reaches the service ahead of any message a
            // subclass sends there.
            sendMessage(1);

            onSocketBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // The binding stays registered until unbindService, so bound is left as is.
            serviceMessenger = null;
        }
    };

    private void bindToService() {
        // bindService returns whether the bind was requested; the connection callbacks come later.
        bound = getActivity().bindService(new Intent(getActivity(), SocketIOService.class), connection,
                Context.BIND_AUTO_CREATE);
    }

    public void sendMessage(int what) {
        sendMessage(what, null);
    }

    public void sendMessage(int what, @Nullable Bundle data) {
        // Before the connection is made or after the service disconnects, the message is dropped
        // without error.
        if (serviceMessenger != null) {
            try {
                // Message.obtain takes a Message from the global pool; after send the system owns
                // it.
                Message msg = Message.obtain(null, what);

                if(data != null) {
                    msg.setData(data);
                }

                // Without replyTo the service has no Messenger to answer on.
                msg.replyTo = replyMessenger;

                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                // The message is dropped if the service is gone.
            }
        }
    }

    protected abstract void onSocketBound();

    protected void onGameReceived(Game game) {

    }

    protected void onBroadcast(SocketBroadcast broadcast) {

    }

    protected void onGamesUpdated(List<Game> items) {
    }

    void unbindFromService() {
        // The guard avoids unbindService on a connection that is not registered, which throws
        // IllegalArgumentException.
        if (bound) {
            // Detach our existing connection.
            getActivity().unbindService(connection);
            bound = false;
            Log.d(TAG, "Activity detached from " + SocketIOService.TAG);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        stopped = false;

        bindToService();
    }

    @Override
    public void onStop() {
        // Set before unbinding, so replies are ignored from this point on.
        stopped = true;

        unbindFromService();

        super.onStop();
    }
}
