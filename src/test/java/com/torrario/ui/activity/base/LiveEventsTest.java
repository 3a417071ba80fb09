/*
 * Connects a signed-in app to the socket server and checks each pushed event on screen and in the
 * account's delivered map. A test first waits with awaitUser until the app has subscribed under a
 * key for the screen in front. It then either sends a socket event directly or calls the REST API
 * as another player, so that the server pushes one. The delivered map holds, for each event id,
 * the status the app acknowledged with: the tests expect 2 once a message is shown and 3 after the
 * user acts on it.
 */
package com.torrario.ui.activity.base;

import static com.torrario.StartRunner.click;
import static com.torrario.StartRunner.dialog;
import static com.torrario.StartRunner.shows;
import static com.torrario.StartRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.stubserver.SocketServer;
import com.torrario.stubserver.StubServer;
import com.torrario.ui.activity.GameDetailsActivity;
import com.torrario.ui.activity.MainActivity;
import com.torrario.ui.fragments.dialog.MessagePlayerDialog;
import com.torrario.ui.fragments.dialog.UserProfileDialogFragment;
import com.torrario.ui.fragments.dialog.notification.ImageNotificationDialog;
import com.torrario.ui.fragments.dialog.notification.IncomingMsgDialog;
import com.torrario.ui.fragments.dialog.notification.ProNotificationDialog;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Live events from the launcher: what the stand-in sends over the socket when its state changes, or
 * a broadcast, shows on the screen the player has open, and the app acknowledges it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveEventsTest {

    /**
     * Both servers are shared by every test in the class and set once in startServers.
     */
    private static StubServer server;
    private static SocketServer socket;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StartRunner.startServers();
        // The socket server is read from StartRunner only after startServers, which is what sets
        // it.
        socket = StartRunner.socket;
    }

    @Test
    public void messageFromAnotherPlayerShowsAndIsAnswered() throws Exception {
        Activity main = StartRunner.startApp("token-player");
        assertEquals(MainActivity.class, main.getClass());
        // Nothing is sent until the main screen has subscribed, which is checked with a limit of
        // 10000; an event sent earlier could go unseen.
        assertTrue(socket.awaitUser("main", 10000));
        // Anna, through token-rookie, messages user 1 over the REST API, and the server pushes it
        // to the app over the socket.
        StartRunner.call("token-rookie", "POST", "v5/im", "{\"user_id\":1,\"type\":1}");

        View dialog = dialog(main, IncomingMsgDialog.TAG);
        assertTrue(shows(dialog, "Anna Smirnova") && shows(dialog, "Good luck!"));
        Map<String, Integer> delivered = server.account(1).delivered;
        // The acknowledgement arrives asynchronously; until waits for the entry, and status 2
        // means the message was shown.
        until(() -> delivered.containsKey("im1"));
        assertEquals(2, (int) delivered.get("im1"));

        click(main, dialog.findViewById(R.id.incoming_message_profile_btn));
        // The profile opens in the message dialog's child fragment manager, not the activity's.
        Fragment profile = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(IncomingMsgDialog.TAG)
                .getChildFragmentManager().findFragmentByTag(UserProfileDialogFragment.TAG);
        assertTrue(shows(profile.getView(), "Anna Smirnova"));

        click(main, dialog.findViewById(R.id.incoming_message_answer_btn));
        assertTrue(shows(dialog(main, MessagePlayerDialog.TAG), "Good luck!"));
        // Answering moves the same message's status from 2 to 3.
        assertEquals(3, (int) delivered.get("im1"));
    }

    @Test
    public void notificationsOpenTheirLinksAndTheRatePromptComesOnce() throws Exception {
        Activity main = StartRunner.startApp("token-player");
        assertTrue(socket.awaitUser("main", 10000));
        // a broadcast without an id shows nothing
        socket.send("broadcast", "{\"id\":\"\",\"action_id\":1}");
        // Nothing is expected to appear, so there is no condition to poll; a fixed idle(10) is
        // given before checking that no dialog fragment was added.
        StartRunner.idle(10);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof DialogFragment);
        }
        socket.send("broadcast", "{\"id\":\"pro1\",\"action_id\":1,\"params\":{\"type\":1,\"title\":\"PRO week\","
                + "\"sub_title\":\"7 days\",\"text\":\"All games open\",\"button_text\":\"Try\",\"url\":\"https://fantasy.example/pro\"}}");
        View dialog = dialog(main, ProNotificationDialog.TAG);
        assertTrue(shows(dialog, "PRO week") && shows(dialog, "All games open"));
        assertEquals("https://fantasy.example/pro", open(dialog.findViewById(R.id.pro_notification_btn)));
        // Tapping the button acknowledges the broadcast with status 3.
        assertEquals(3, (int) server.account(1).delivered.get("pro1"));

        socket.send("broadcast", "{\"id\":\"prize1\",\"action_id\":1,\"params\":{\"type\":3,\"title\":\"Prize\",\"desc\":\"A cap\","
                + "\"text\":\"You won a cap\",\"button_text\":\"Open\",\"button_url\":\"https://fantasy.example/shop/1\",\"images\":[\"" + server.url() + "cap.png\"]}}");
        dialog = dialog(main, ImageNotificationDialog.TAG);
        assertTrue(shows(dialog, "Prize") && shows(dialog, "You won a cap"));
        assertEquals("https://fantasy.example/shop/1", open(dialog.findViewById(R.id.incoming_message_watch_btn)));
        assertEquals(3, (int) server.account(1).delivered.get("prize1"));

        // the rate prompt comes once: a yes leads on to the store page
        socket.send("broadcast", "{\"id\":\"rate1\",\"action_id\":7}");
        // The prompt appears asynchronously, so until polls the latest dialog until it is an
        // AlertDialog.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog like = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(like.getWindow().getDecorView(), "Do you like the app?"));
        like.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartRunner.idle(1);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(rate.getWindow().getDecorView(), "Please rate the app"));
        // Saying yes leads to a rate dialog whose button opens the store page for the app's own
        // package name.
        assertEquals("market://details?id=" + main.getPackageName(), open(rate.getButton(DialogInterface.BUTTON_POSITIVE)));
        socket.send("broadcast", "{\"id\":\"rate2\",\"action_id\":7}");
        // The second prompt is acknowledged but must not show: after waiting for its
        // acknowledgement and idling, the latest dialog is still the first rate dialog.
        until(() -> server.account(1).delivered.containsKey("rate2"));
        StartRunner.idle(5);
        assertEquals(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void teamEnteringAGameRefreshesItsDetails() throws Exception {
        StartRunner.startApp("token-player");
        Activity details = StartRunner.openLink(StubServer.LINK_BASE + "games/14");
        assertEquals(GameDetailsActivity.class, details.getClass());
        final RecyclerView teams = (RecyclerView) details.findViewById(R.id.game_players_recycler);
        assertTrue(shows(teams, "Anna Smirnova"));
        // The details screen subscribes under games/14, the same path the link named.
        assertTrue(socket.awaitUser("games/14", 10000));

        // Oleg is credited first, then these three calls, in this order, put game 14 in his slot
        // 1, fill it with a random team and set team_status to 3.
        server.creditBonus(server.account(3), 10);
        StartRunner.call("token-vkfan", "POST", "v5/slots/1", "{\"game_id\":14}");
        StartRunner.call("token-vkfan", "POST", "v5/slots/1", "{\"random\":1}");
        StartRunner.call("token-vkfan", "POST", "v5/slots/1", "{\"team_status\":3}");
        // the new team joins the list below the others
        until(() -> {
            // Each poll scrolls to the last row so that the team added at the bottom is laid out
            // where shows can find it.
            teams.scrollToPosition(teams.getAdapter().getItemCount() - 1);
            return shows(teams, "Oleg Ivanov");
        });
    }

    @Test
    public void liveSlotTakesItsUpdatesAndTheLiveGames() throws Exception {
        Activity main = StartRunner.startApp("token-player");
        // while the live slot is in front, the Play tab listens to the socket
        final ViewPager pager = (ViewPager) main.findViewById(R.id.play_games_view_pager);
        // Page 1 is the second slot, and slot_num counts from 1, so the subscription key is
        // slots?slot_num=2.
        pager.setCurrentItem(1);
        StartRunner.settle(main);
        assertTrue(socket.awaitUser("slots?slot_num=2", 10000));
        // Takes the second slot from the server's slot list, raises its first team's score to
        // 99.5, and sends the whole slot back as a broadcast with action 10.
        JsonObject slot = JsonParser.parseString(StartRunner.call("token-player", "GET", "v5/slots", null))
                .getAsJsonObject().getAsJsonArray("data").get(1).getAsJsonObject();
        JsonObject game = slot.getAsJsonObject("game");
        game.getAsJsonArray("teams").get(0).getAsJsonObject().addProperty("score", 99.5);
        socket.send("broadcast", "{\"id\":\"slot2\",\"action_id\":10,\"params\":" + slot + "}");
        // The slot page's fragment is reached through instantiateItem for page 1, and until polls
        // it for the new score.
        until(() -> shows(((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView(), "Score: 99.5"));

        // a list of live games replaces those shown
        View live = click(main, R.id.play_live).findViewById(R.id.play_live_view);
        assertTrue(shows(live, "Live money cup: Dynamo – Avangard, SKA – Ak Bars"));
        // The list sent holds only the slot's game, so the live view swaps its earlier game for
        // this one.
        socket.send("update_game_list", "[" + game + "]");
        until(() -> !shows(live, "Live money cup: Dynamo – Avangard, SKA – Ak Bars"));
        assertTrue(shows(live, "Live: Dynamo – Avangard, SKA – Ak Bars"));
    }

    /** Taps a link button; returns the address the app opens. */
    private static String open(View button) throws Exception {
        button.performClick();
        StartRunner.idle(2);
        // idle(2) lets the click's activity start before its data string is read from the next
        // started intent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }
}
