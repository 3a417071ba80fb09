/*
 * Socket fragment that talks to the service once it is bound, but only if the subclass enables
 * sockets. It then sends, in order, a message with the user id and the page and a message
 * registering the client id for the broadcast event, and then calls onSocketReady. Every onStop
 * sends a message that stops the broadcast event, whether or not sockets were enabled.
 */
package com.torrario.ui.fragments.socket;

import android.os.Bundle;

import com.torrario.dto.socket.SocketBroadcast;
import com.torrario.util.UserPreferences;

public abstract class SocketBroadcastFragment extends SocketServiceFragment {

    public abstract String getPage();
    public abstract boolean isSocketEnabled();
    public abstract String getClientId();

    private void emitClientConnected() {
        Bundle bundle = new Bundle();
        bundle.putInt("SOCKET_MESSAGE_EMIT_USER_ID", UserPreferences.getInstance().getId());
        bundle.putString("SOCKET_MESSAGE_EMIT_PAGE", getPage());
        // Goes before registerClient in onSocketBound, so the service gets the user id and page
        // before the client id.
        sendMessage(2, bundle);
    }

    private void registerClient() {
        Bundle bundle = new Bundle();
        bundle.putString("SOCKET_MESSAGE_EVENT", "broadcast");
        bundle.putString("SOCKET_MESSAGE_CLIENT_ID", getClientId());
        sendMessage(3, bundle);
    }

    private void emitStopBroadcast() {
        Bundle bundle = new Bundle();
        bundle.putString("SOCKET_MESSAGE_EVENT", "broadcast");
        // Carries only the event name, no client id.
        sendMessage(4, bundle);
    }

    @Override
    protected void onSocketBound() {
        // When disabled, no messages go out and onSocketReady is never called.
        if(isSocketEnabled()) {
            emitClientConnected();
            registerClient();
            onSocketReady();
        }
    }

    protected void onSocketReady() {}

    @Override
    protected void onBroadcast(SocketBroadcast broadcast) {
    }

    @Override
    public void onStop() {
        super.onStop();

        // Runs after super.onStop has unbound; sendMessage sends it as long as serviceMessenger is
        // still non-null.
        emitStopBroadcast();
    }
}
