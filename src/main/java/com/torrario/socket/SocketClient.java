/*
 * Pairs the Messenger that the socket service replies to with a string id, which the service
 * matches against event targets.
 */
package com.torrario.socket;

import android.os.Messenger;

public class SocketClient {
    private String clientId;
    private Messenger client;

    public SocketClient(Messenger messenger) {
        // The empty id suits removal lookups, because equals compares only the Messenger.
        this("", messenger);
    }

    public SocketClient(String clientId, Messenger client) {
        this.clientId = clientId;
        this.client = client;
    }

    // Clients are equal when they share the same messenger, regardless of id
    @Override
    public boolean equals(Object o) {
        return client.equals(((SocketClient) o).getClient());
    }

    public Messenger getClient() {
        return client;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClient(Messenger client) {
        this.client = client;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
