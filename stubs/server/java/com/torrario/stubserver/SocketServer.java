/*
 * Stand-in for the app's socket.io server (the live events of com.torrario.socket.SocketIOService),
 * for tests and the start runner. A netty-socketio server on a free loopback port in the same JVM.
 * It accepts the "user" event the app emits (user id, page, locale, client name, version) and
 * keeps the latest one per connection; a test sends the events the app listens to ("update_game",
 * "update_game_list", "broadcast") with send(event, json), and the backend stand-in sends its own to
 * the apps of a user or on a page with sendTo. Texts go out as the app reads them: UTF-8 bytes, one a char.
 */
package com.torrario.stubserver;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.MultiTypeArgs;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.MultiTypeEventListener;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SocketServer {

    private final SocketIOServer server;
    private final int port;
    private final Map<UUID, List<Object>> users = new ConcurrentHashMap<>();

    private SocketServer(int port) {
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addMultiTypeEventListener("user", new MultiTypeEventListener() {
            @Override
            public void onData(SocketIOClient client, MultiTypeArgs args, AckRequest ack) {
                synchronized (users) {
                    users.put(client.getSessionId(), args.getArgs());
                    users.notifyAll();
                }
            }
        }, String.class, String.class, String.class, String.class, Integer.class);
        server.addDisconnectListener(client -> users.remove(client.getSessionId()));
    }

    public static SocketServer start() throws IOException {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        SocketServer socketServer = new SocketServer(port);
        socketServer.server.start();
        return socketServer;
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        server.stop();
    }

    /** Waits until an app has sent "user" with this page, e.g. "slots?slot_num=1". */
    public boolean awaitUser(String page, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (users) {
            while (true) {
                for (List<Object> args : users.values()) {
                    if (args.size() > 1 && page.equals(args.get(1))) {
                        return true;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                users.wait(left);
            }
        }
    }

    /** Sends an event to every connected app; json is an object or an array, as the event needs. */
    public void send(String event, String json) throws IOException {
        server.getBroadcastOperations().sendEvent(event, bytes(new ObjectMapper().readValue(json, Object.class)));
    }

    /** Sends an event to the apps whose latest "user" event holds value at index (0 the user id, 1 the page). */
    public void sendTo(int index, String value, String event, String json) throws IOException {
        Object data = bytes(new ObjectMapper().readValue(json, Object.class));
        for (Map.Entry<UUID, List<Object>> e : users.entrySet()) {
            SocketIOClient client = server.getClient(e.getKey());
            if (client != null && value.equals(String.valueOf(e.getValue().get(index)))) client.sendEvent(event, data);
        }
    }

    /** The value with each text as its UTF-8 bytes, one a char, which the app decodes. */
    @SuppressWarnings("unchecked")
    private static Object bytes(Object value) {
        if (value instanceof String) return new String(((String) value).getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
        if (value instanceof List) ((List<Object>) value).replaceAll(SocketServer::bytes);
        if (value instanceof Map) ((Map<Object, Object>) value).replaceAll((k, v) -> bytes(v));
        return value;
    }
}
