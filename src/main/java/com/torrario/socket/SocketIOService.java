/*
 * A bound service that keeps one socket.io connection and relays its events to UI clients through
 * Messengers. Clients send requests to ServiceHandler on a dedicated HandlerThread. Request 1
 * connects and 2 emits the user identification. Request 3 registers the reply Messenger under the
 * event name joined with the client id and subscribes, and request 4 removes it and unsubscribes.
 * subscribe and unsubscribe keep a count per event, so each socket listener is attached once and
 * detached when its last subscriber leaves. The listeners parse incoming data and hand it to
 * sendMessageToUi, which sends to the clients whose id equals the target string. A connect request
 * must come first, because emit and subscribe use the socket field.
 */
package com.torrario.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.torrario.api.gson.Gson;
import com.torrario.api.command.TriggerDeliveredRequest;
import com.torrario.error.ApiException;
import com.torrario.socket.parser.GameListParser;
import com.torrario.socket.parser.MessageNotificationParser;
import com.torrario.socket.parser.NotificationParser;
import com.torrario.socket.parser.TextNotificationParser;
import com.torrario.util.Logger;
import com.torrario.db.OrmHelper;
import com.torrario.db.dao.SportDao;
import com.torrario.dto.Game;
import com.torrario.dto.Slot;
import com.torrario.dto.Sport;
import com.torrario.dto.socket.SocketBroadcast;
import com.torrario.dto.socket.SocketTextNotification;
import com.torrario.dto.socket.SocketUpdateSlot;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.utf8.UTF8Exception;

import java.net.URISyntaxException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketIOService extends Service {


    public static final String TAG = SocketIOService.class.getSimpleName();
    private Looper serviceLooper;
    private Handler serviceHandler;
    private Messenger messenger;
    private Socket socket;
    /**
     * Guarded by synchronized(clients), because sendMessageToUi, called from socket listener
     * callbacks, walks the list while the handler thread adds and removes entries.
     */
    private ArrayList<SocketClient> clients = new ArrayList<>();
    /**
     * Counts active subscriptions per event key: a listener is attached when a key goes from 0 to
     * 1 and removed when it goes from 1 to 0.
     */
    private final Map<String, Integer> subscriptionCounts = new HashMap<>();


    @Override
    public IBinder onBind(Intent intent) {
        Logger.log(TAG, "onBind " + intent);
        // Clients reach the service only through this Messenger, so every request is handled on
        // serviceHandler's looper thread.
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The separate looper thread keeps socket setup and request handling off the main thread.
        HandlerThread thread = new HandlerThread("WebSocket service");
        thread.start();

        serviceLooper = thread.getLooper();
        serviceHandler = new ServiceHandler(serviceLooper);
        messenger = new Messenger(serviceHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The socket is closed first; quitting the looper afterwards drops any requests still
        // queued.
        if (socket != null) socket.close();
        serviceLooper.quit();
        serviceHandler.removeCallbacksAndMessages(null);
    }

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // connect
                    connectToWebSocket();
                    break;
                case 2: { // emit user
                    // A missing user id reads as 0 from the Bundle, so emit would then send "0".
                    int userId = msg.getData().getInt("SOCKET_MESSAGE_EMIT_USER_ID");
                    String clientId = msg.getData().getString("SOCKET_MESSAGE_EMIT_PAGE");
                    emit(String.valueOf(userId), clientId);
                    break;
                }
                case 3: { // subscribe
                    String event = msg.getData().getString("SOCKET_MESSAGE_EVENT");
                    String clientId = msg.getData().getString("SOCKET_MESSAGE_CLIENT_ID");
                    // The stored id is the event joined with the client id: event "update_game"
                    // and client "42" give "update_game42", which matches the target
                    // gameUpdateListener builds for game 42.
                    synchronized (clients) { clients.add(new SocketClient(event + clientId, msg.replyTo)); }
                    Logger.log(TAG, "SOCKET_SUBSCRIBE event = " + event + " id = " + clientId);
                    subscribe(event);
                    break;
                }
                case 4: // unsubscribe
                    // The match is by Messenger alone through SocketClient.equals, and
                    // ArrayList.remove deletes only the first entry that has that Messenger.
                    synchronized (clients) { clients.remove(new SocketClient(msg.replyTo)); }
                    String event = msg.getData().getString("SOCKET_MESSAGE_EVENT");
                    unsubscribe(event);
                    break;
            }
        }
    }

    private void connectToWebSocket() {
        try {
            // The URL comes from the socket.url system property, with a built-in default; a
            // malformed URL is rethrown unchecked and stops the handler.
            socket = IO.socket(System.getProperty("socket.url", "http://go.socketserver.example:8080"));
            // A new socket starts without listeners, so the old counts are reset to let later
            // subscribes attach listeners again.
            subscriptionCounts.clear();
            socket.connect();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    private void emit(String userId, String clientId) {
        Logger.log(TAG, "socket.emit(\"user\"," + userId + ",\"" + clientId + "\",\"" + Locale.getDefault().toString() + "\",\"MobileClient-Android App\",6)");
        // Arguments are positional: user id, page id, the default locale string such as en_US, a
        // client label, then the constant 6.
        socket.emit("user", userId, clientId, Locale.getDefault().toString(), "MobileClient-Android App", 6);
    }

    /**
     * Sends to each client whose stored id exactly equals eventTargetClient. A fresh Message is
     * built for each client because a Message cannot be sent twice. A RemoteException from one
     * client is printed, and the loop goes on to the rest.
     */
    private void sendMessageToUi(int what, Bundle data, String eventTargetClient) {
        synchronized (clients) {
            for (int i = 0; i < clients.size(); i++) {
                SocketClient objClient = clients.get(i);
                try {
                    Message msg = new Message();
                    msg.what = what;
                    msg.setData(data);
                    if (objClient.getClientId().equals(eventTargetClient)) {
                        objClient.getClient().send(msg);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void subscribe(String eventKey) {
        Logger.log("TAG", "subscribe = " + eventKey);
        // The count goes up first. The switch runs only if the previous count was missing or zero:
        // a second "update_game" subscriber moves the count from 1 to 2 and returns here. Unknown
        // keys are counted but attach nothing.
        Integer count = subscriptionCounts.get(eventKey);
        subscriptionCounts.put(eventKey, count == null ? 1 : count + 1);
        if (count != null && count > 0) return;
        switch (eventKey) {
            case "update_game":
                Logger.log(TAG, "update game");
                socket.on(eventKey, gameUpdateListener);
                socket.connect();
                break;

            case "update_game_list":
                socket.on(eventKey, gameListUpdateListener);
                socket.connect();
                break;

            case "broadcast":

                Logger.log(TAG, "subscribe broadcast");
                socket.on(eventKey, broadcastListener);
                socket.connect();
                break;

        }
    }

    private void unsubscribe(String eventKey) {
        Integer count = subscriptionCounts.get(eventKey);
        // Unsubscribing from a key with no count is ignored, so counts never go below zero.
        if (count == null || count <= 0) return;
        subscriptionCounts.put(eventKey, count - 1);
        // Only the last subscriber detaches the listener: a count of 2 drops to 1 and returns,
        // while a count of 1 drops to 0 and calls off().
        if (count > 1) return;
        switch (eventKey) {
            case "update_game":
                socket.off(eventKey, gameUpdateListener);
                break;

            case "update_game_list":
                socket.off(eventKey, gameListUpdateListener);
                break;

            case "broadcast":
                socket.off(eventKey, broadcastListener);
                break;
        }
    }

    private Emitter.Listener gameUpdateListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The payload is a single game object. Its target, "update_game" plus the game id,
            // reaches only clients that subscribed with that id as their client id.
            JSONObject data = (JSONObject) args[0];
            Logger.log(TAG, "Socket GameList Data:" + data.toString());
            Game game;
            try {
                game = Gson.commonSocketBuilder().create().fromJson(data.toString(), Game.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SOCKET_MESSAGE_GAME_OBJECT", game);
                sendMessageToUi(0, bundle, "update_game" + game.getId());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    };

    private Emitter.Listener teamUpdateListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        }
    };
    private Emitter.Listener gameListUpdateListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // The game list arrives as a JSON array. The parsed games are copied into an ArrayList
            // so the Bundle holds a Serializable list, sent with what code 2.
            JSONArray data = (JSONArray) args[0];
            Logger.log(TAG, "Socket GameList Data:" + data.toString());
            try {
                GameListParser parser = new GameListParser();
                List<Game> result = parser.parse(data);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SOCKET_MESSAGE_GAMES", new ArrayList<Game>(result));
                sendMessageToUi(2, bundle, "update_game_list");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (ApiException e) {
                e.printStackTrace();
            }

        }
    };
    private Emitter.Listener broadcastListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {

            JSONObject data = (JSONObject) args[0];
            Logger.log(TAG, "Socket Broadcast Data:" + data.toString());
            SocketBroadcast notification = null;
            // optString and optInt give "" and 0 for missing keys, so a payload without action_id
            // matches no case and notification stays null.
            String id = data.optString("id");
            int actionId = data.optInt("action_id");
            JSONObject params = data.optJSONObject("params");
            switch (actionId) {
                case 10: // slot update
                    // If the slot has a game, its sport is replaced with the locally stored Sport
                    // of the same id when one exists. A database error leaves the parsed sport in
                    // place.
                    Slot slot = Gson.commonSocketBuilder().create().fromJson(params.toString(), Slot.class);
                    try {
                        final SportDao sportDao = (SportDao) OrmHelper.getInstance(SocketIOService.this).getDaoByClass(Sport.class);
                        if (slot.getGame() != null) {
                            Sport sport = sportDao.queryForId(slot.getGame().getSport().getId());
                            if (sport != null) slot.getGame().setSport(sport);
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    SocketUpdateSlot slotUpdate = new SocketUpdateSlot(slot);
                    slotUpdate.setActionId(actionId);
                    notification = slotUpdate;
                    break;
                case 7: // text notification
                    // Action 7 carries only its action id; nothing is read from params.
                    SocketTextNotification textNotification = new SocketTextNotification();
                    textNotification.setActionId(actionId);
                    notification = textNotification;
                    break;
                case 1: {
                    // parser is chosen by the "type" of the params
                    if (params != null) {
                        // The type in params, 1, 2 or 3, picks the parser, and each parser gets
                        // the whole data object, not just params. Any other type, or missing
                        // params, leaves notification null.
                        switch (params.optInt("type")) {
                            case 1:
                                try {
                                    notification = new TextNotificationParser().parse(data);
                                } catch (UTF8Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                try {
                                    notification = new MessageNotificationParser().parse(data);
                                } catch (UTF8Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3:
                                try {
                                    notification = new NotificationParser().parse(data);
                                } catch (UTF8Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                    break;
                }
            }

            // A non-empty id is sent back with TriggerDeliveredRequest. A failure there is
            // printed, and the broadcast is still forwarded.
            if (id != null && !"".equals(id)) {
                final TriggerDeliveredRequest request = new TriggerDeliveredRequest(getBaseContext(), id);
                try {
                    request.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("SOCKET_MESSAGE_BROADCAST", notification);
            // This is sent even when notification is null. The target "broadcast" matches only
            // clients that subscribed to "broadcast" with an empty client id, since "broadcast"
            // plus "" gives "broadcast".
            sendMessageToUi(3, bundle, "broadcast");
        }

    };


}
