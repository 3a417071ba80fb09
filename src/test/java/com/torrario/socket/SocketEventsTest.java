package com.torrario.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.torrario.dto.Game;
import com.torrario.dto.socket.SocketMessageNotification;
import com.torrario.dto.socket.SocketNotification;
import com.torrario.dto.socket.SocketTextNotification;
import com.torrario.stubserver.SocketServer;
import com.torrario.stubserver.StubServer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Live events: the socket service connects to the socket server, tells it who is watching which
 * page, and turns the events it receives into the notifications and game lists the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketEventsTest {

    private static SocketServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("api.url", StubServer.start().url());
        server = SocketServer.start();
        System.setProperty("socket.url", server.url());
    }

    private final LinkedBlockingQueue<Message> received = new LinkedBlockingQueue<>();

    @Test
    public void broadcastsAndGameListsReachTheScreen() throws Exception {
        SocketIOService service = Robolectric.buildService(SocketIOService.class).create().get();
        Messenger toService = new Messenger(service.onBind(new Intent()));
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = Message.obtain(msg);
                received.add(copy);
            }
        });
        toService.send(Message.obtain(null, 1));
        subscribe(toService, replyTo, "broadcast");
        subscribe(toService, replyTo, "update_game_list");
        Message emit = Message.obtain(null, 2);
        emit.getData().putInt("SOCKET_MESSAGE_EMIT_USER_ID", 42);
        emit.getData().putString("SOCKET_MESSAGE_EMIT_PAGE", "slots?slot_num=1");
        toService.send(emit);
        assertTrue(server.awaitUser("slots?slot_num=1", 10000));
        assertEquals(Arrays.<Object>asList("42", "slots?slot_num=1"), server.users().get(0).subList(0, 2));

        server.send("broadcast", "{\"id\":\"b1\",\"action_id\":1,\"params\":{\"type\":1,\"title\":\"PRO\","
                + "\"sub_title\":\"Week\",\"text\":\"Try it\",\"button_text\":\"Go\",\"url\":\"khlfantasy://pro\"}}");
        SocketTextNotification text = (SocketTextNotification) next(3).getData().getSerializable("SOCKET_MESSAGE_BROADCAST");
        assertEquals("b1", text.getId());
        assertEquals(1, text.getType());
        assertEquals("PRO", text.getTitle());
        assertEquals("Week", text.getSubTitle());
        assertEquals("Try it", text.getText());
        assertEquals("Go", text.getButtonText());
        assertEquals("khlfantasy://pro", text.getUrl());

        server.send("broadcast", "{\"id\":\"b2\",\"action_id\":1,\"params\":{\"type\":2,\"id\":7,\"name\":\"Ivan\","
                + "\"avatar\":\"http://img/7.png\",\"city\":\"Omsk\",\"online\":true,\"emotion\":3,\"text\":\"Hi\"}}");
        SocketMessageNotification message = (SocketMessageNotification) next(3).getData().getSerializable("SOCKET_MESSAGE_BROADCAST");
        assertEquals(2, message.getType());
        assertEquals(7, message.getUser().getId());
        assertEquals("Ivan", message.getUser().getName());
        assertEquals("Omsk", message.getUser().getCity());
        assertEquals(3, message.getEmotion());
        assertEquals("Hi", message.getText());

        server.send("broadcast", "{\"id\":\"b3\",\"action_id\":1,\"params\":{\"type\":3,\"title\":\"Prize\",\"desc\":\"A cap\","
                + "\"text\":\"Won\",\"button_text\":\"Open\",\"button_url\":\"http://shop/1\",\"images\":[\"http://img/a.png\",\"http://img/b.png\"]}}");
        SocketNotification image = (SocketNotification) next(3).getData().getSerializable("SOCKET_MESSAGE_BROADCAST");
        assertEquals(3, image.getType());
        assertEquals("Prize", image.getTitle());
        assertEquals("A cap", image.getDesc());
        assertEquals("http://shop/1", image.getButtonUrl());
        assertEquals(Arrays.asList("http://img/a.png", "http://img/b.png"), image.getImages());

        server.send("broadcast", "{\"id\":\"\",\"action_id\":1}");
        assertNull(next(3).getData().getSerializable("SOCKET_MESSAGE_BROADCAST"));

        server.send("update_game_list", "[{\"id\":5,\"players_number\":12,\"title\":\"Cup\"},{\"id\":6,\"players_number\":0}]");
        @SuppressWarnings("unchecked")
        List<Game> games = (List<Game>) next(2).getData().getSerializable("SOCKET_MESSAGE_GAMES");
        assertEquals(2, games.size());
        assertEquals(5, games.get(0).getId());
        assertEquals(12, games.get(0).getPlayersNumber());
        assertEquals("Cup", games.get(0).getTitle());
        assertEquals(6, games.get(1).getId());
    }

    private static void subscribe(Messenger toService, Messenger replyTo, String event) throws Exception {
        Message msg = Message.obtain(null, 3);
        Bundle data = msg.getData();
        data.putString("SOCKET_MESSAGE_EVENT", event);
        data.putString("SOCKET_MESSAGE_CLIENT_ID", "");
        msg.replyTo = replyTo;
        toService.send(msg);
    }

    private Message next(int what) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Message msg = received.poll();
            if (msg != null) {
                assertEquals(what, msg.what);
                return msg;
            }
            Thread.sleep(20);
        }
        assertNotNull("no message " + what, null);
        return null;
    }
}
