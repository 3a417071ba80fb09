package com.torrario.ui.fragments;

import static com.torrario.StartRunner.click;
import static com.torrario.StartRunner.dialog;
import static com.torrario.StartRunner.openLink;
import static com.torrario.StartRunner.settle;
import static com.torrario.StartRunner.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.stubserver.StubServer;
import com.torrario.ui.activity.GameDetailsActivity;
import com.torrario.ui.activity.MainActivity;
import com.torrario.ui.activity.UserProfileActivity;
import com.torrario.ui.fragments.dialog.MessagePlayerDialog;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Profiles from the launcher: the own profile tab (header, achievements, paged game history whose games open),
 * another player's profile by nickname, and messages to that player: preset texts, emotes and a PRO player's own text.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    private static StubServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StartRunner.startServers();
    }

    @Test
    public void ownProfileWithAchievementsAndPagedHistory() throws Exception {
        Activity front = click(StartRunner.startApp("token-player"), R.id.main_tab_profile);
        assertTrue(StartRunner.shown(front, R.id.pro_notification_main_container) instanceof UserProfileFragment);
        View header = front.findViewById(R.id.user_profile_header);
        assertTrue(shows(header, "Ivan Petrov") && shows(header, "Level 3") && shows(header, "160 / 250 XP"));
        // the progress the server sends by id shows the stored achievement's title
        assertTrue(shows(header, "Regular") && shows(header, "5/10"));
        assertTrue(front.findViewById(R.id.profile_logout).isShown() && front.findViewById(R.id.profile_settings).isShown());
        assertFalse(front.findViewById(R.id.profile_send_message).isShown());

        // the last game, then every stored achievement: those the server lists are unlocked
        RecyclerView achievements = (RecyclerView) front.findViewById(R.id.achievement_list);
        assertTrue(shows(achievements, "Money evening: Ak Bars – Metallurg"));
        assertEquals(5, achievements.getAdapter().getItemCount());
        assertTrue(unlocked(achievements, "First win"));
        assertFalse(unlocked(achievements, "Recruiter"));

        // the running game, then the finished ones page by page as the list scrolls: the games of the play tab
        front = games(front);
        RecyclerView games = (RecyclerView) front.findViewById(R.id.games_list);
        assertTrue(shows(games, "Live: Dynamo – Avangard, SKA – Ak Bars"));
        for (int i = 0; i < 2; i++) {
            games.scrollToPosition(games.getAdapter().getItemCount() - 1);
            front = settle(front);
        }
        assertEquals(4, games.getAdapter().getItemCount());

        // a finished game opens its details, with the player's team in the ranking
        Activity details = StartRunner.clickText(front, "Matchday: CSKA – SKA, Ak Bars – Metallurg");
        assertEquals(GameDetailsActivity.class, details.getClass());
        assertEquals("Matchday: CSKA – SKA, Ak Bars – Metallurg", ((TextView) details.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(shows(details.findViewById(R.id.game_players_recycler), "Ivan Petrov (you)"));
    }

    @Test
    public void anotherPlayersProfileByNicknameTakesPresetMessages() throws Exception {
        StartRunner.startApp("token-player");
        Activity front = openLink("khlfantasy://user/oleg");
        assertEquals(UserProfileActivity.class, front.getClass());
        View header = front.findViewById(R.id.user_profile_header);
        assertTrue(shows(header, "Oleg Ivanov") && shows(header, "Level 5"));
        assertFalse(front.findViewById(R.id.profile_logout).isShown());
        RecyclerView achievements = (RecyclerView) front.findViewById(R.id.achievement_list);
        assertTrue(unlocked(achievements, "Recruiter"));
        assertFalse(unlocked(achievements, "Regular"));
        // another player's games are for PRO players only
        front = games(front);
        assertTrue(front.findViewById(R.id.games_non_pro_stub).isShown());
        assertFalse(front.findViewById(R.id.games_list).isShown());

        List<JsonObject> got = server.account(3).messages;
        View dialog = dialog(click(front, R.id.profile_send_message), MessagePlayerDialog.TAG);
        TextView preset = (TextView) dialog.findViewById(R.id.message_player_loose_btn);
        assertEquals("Better luck next time", preset.getText().toString());
        front = click(front, preset);
        assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
        assertEquals(1, got.size());
        assertEquals(1, got.get(0).get("from").getAsInt());
        assertEquals("Better luck next time", got.get(0).get("text").getAsString());

        front = click(front, dialog(click(front, R.id.profile_send_message), MessagePlayerDialog.TAG).findViewById(R.id.message_player_emote_2));
        assertEquals(2, got.get(1).get("emotion").getAsInt());

        // a player without PRO is offered PRO instead of writing a text
        click(front, dialog(click(front, R.id.profile_send_message), MessagePlayerDialog.TAG).findViewById(R.id.message_player_my_text));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Messages are available with PRO"));
        assertEquals(2, got.size());
    }

    @Test
    public void proPlayerWritesOwnTextButNoEmptyOneOrLink() throws Exception {
        // a test's own call gives PRO: Oleg writes to Ivan through the message link
        server.account(3).user.addProperty("pro", 1);
        StartRunner.startApp("token-vkfan");
        Activity front = openLink("khlfantasy://sendmessage?user_id=1");
        assertEquals(MainActivity.class, front.getClass());
        View myText = dialog(front, MessagePlayerDialog.TAG).findViewById(R.id.message_player_my_text);
        MaterialDialog input = input(front, myText);
        assertFalse(input.getActionButton(DialogAction.POSITIVE).isEnabled());

        input.getInputEditText().setText("ab.cd");
        click(front, input.getActionButton(DialogAction.POSITIVE));
        assertEquals("Links cannot be sent", ShadowToast.getTextOfLatestToast());
        assertTrue(server.account(1).messages.isEmpty());

        input = input(front, myText);
        input.getInputEditText().setText("gg wp");
        click(front, input.getActionButton(DialogAction.POSITIVE));
        List<JsonObject> got = server.account(1).messages;
        assertEquals(1, got.size());
        assertEquals(3, got.get(0).get("from").getAsInt());
        assertEquals("gg wp", got.get(0).get("text").getAsString());
    }

    /** Taps the games tab of the profile. */
    private static Activity games(Activity front) throws Exception {
        ((TabLayout) front.findViewById(R.id.user_tab_page_indicator)).getTabAt(1).select();
        return settle(front);
    }

    /** Taps the button for an own text; the input dialog it opens. */
    private static MaterialDialog input(Activity front, View myText) throws Exception {
        click(front, myText);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** The view of the message dialog shown over the activity. */
    /** Scrolls the list to the achievement with this title; whether it shows as unlocked (not greyed). */
    private static boolean unlocked(RecyclerView list, String title) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            StartRunner.idle(1);
            TextView found = find(list, title);
            if (found != null) {
                return found.getCurrentTextColor() != ContextCompat.getColor(list.getContext(), R.color.profile_summary_inactive_achievement);
            }
        }
        throw new AssertionError("No achievement " + title);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
