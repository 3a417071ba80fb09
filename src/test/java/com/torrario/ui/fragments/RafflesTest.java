package com.torrario.ui.fragments;

import static com.torrario.StartRunner.click;
import static com.torrario.StartRunner.settle;
import static com.torrario.StartRunner.shows;
import static com.torrario.StartRunner.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.stubserver.Account;
import com.torrario.stubserver.StubServer;
import com.torrario.ui.activity.DeepLinkActivity;
import com.torrario.ui.activity.RaffleDetailsActivity;
import com.torrario.ui.activity.SettingsActivity;
import com.torrario.ui.activity.UserProfileActivity;
import com.torrario.ui.fragments.dialog.MessagePlayerDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Raffles from the Ratings tab: the partner registration that gates them, the list, and a raffle's
 * details with its participants paged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RafflesTest {

    private static StubServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StartRunner.startServers();
    }

    @Test
    public void registeringOpensTheRaffles() throws Exception {
        Activity main = click(startApp("token-vkfan"), R.id.main_tab_ratings);
        View gate = main.findViewById(R.id.raffles_blocked);
        assertTrue(gate.isShown());
        assertTrue(shows(gate, main.getString(R.string.haier_register_dialog_text)));

        click(main, R.id.raffles_blocked_btn);
        assertEquals("Registration sent to vkfan@example.com", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.account(3).user.get("haier_registration").getAsInt());
        main = click(main, R.id.main_tab_ratings);
        assertTrue(shows(main.findViewById(R.id.raffles_blocked), main.getString(R.string.haier_register_dialog_confirm_text)));

        // the partner's link in the mail is opened in a browser
        List<String> mail = server.mailbox("vkfan@example.com");
        try (InputStream page = new URL(mail.get(mail.size() - 1)).openStream()) {
            page.readAllBytes();
        }
        main = click(main, R.id.main_tab_ratings);
        assertFalse(main.findViewById(R.id.raffles_blocked).isShown());
        assertTrue(shows(main.findViewById(R.id.raffles_recycler), "Signed jersey"));
    }

    @Test
    public void withoutAnEmailTheSettingsOpen() throws Exception {
        // an account made through a network that gave no e-mail
        Account a = server.newAccount(null);
        a.user.addProperty("trained", true);
        Activity main = click(click(startApp(server.issueToken(a)), R.id.main_tab_ratings), R.id.raffles_blocked_btn);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(SettingsActivity.class, settle(main).getClass());
        assertEquals(0, a.user.get("haier_registration").getAsInt());
    }

    @Test
    public void listAndDetailsWithPagedParticipants() throws Exception {
        Activity main = click(startApp("token-player"), R.id.main_tab_ratings);
        assertFalse(main.findViewById(R.id.raffles_blocked).isShown());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.raffles_recycler);
        // the raffle not yet approved is left out; each status together, the latest end first
        String[] titles = {"Season tickets", "Signed jersey", "Stick raffle", "Winter cup"};
        String[] places = {"You do not take part", "2/8", "You do not take part", "1/2"};
        assertEquals(titles.length, list.getAdapter().getItemCount());
        for (int i = 0; i < titles.length; i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            assertTrue(titles[i], shows(row, titles[i]));
            assertTrue(places[i], shows(row, places[i]));
        }

        list.getLayoutManager().findViewByPosition(1).performClick();
        Activity details = settle(main);
        assertEquals(RaffleDetailsActivity.class, details.getClass());
        assertEquals("Signed jersey", details.getTitle().toString());
        assertTrue(shows(details.findViewById(R.id.raffle_details_pager), "Play to win"));
        RecyclerView players = (RecyclerView) details.findViewById(R.id.raffle_details_recycler);
        // the raffle brings five; the rest come from the next page
        assertEquals(8, players.getAdapter().getItemCount());
        players.scrollToPosition(7);
        StartRunner.idle(2);
        assertTrue(shows(players.getLayoutManager().findViewByPosition(7), "Nina Zueva"));
        View second = players.getLayoutManager().findViewByPosition(1);
        assertTrue(shows(second, "Scarf"));
        assertTrue(shows(second, main.getString(R.string.online_you, "Ivan Petrov")));

        View petr = players.getLayoutManager().findViewByPosition(0);
        petr.performClick();
        StartRunner.idle(3);
        petr.findViewById(R.id.raffle_participant_profile).performClick();
        Intent profile = shadowOf(details).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(101, profile.getIntExtra("EXTRA_USER_ID", 0));
        petr.findViewById(R.id.raffle_participant_message).performClick();
        StartRunner.idle(2);
        assertNotNull(((FragmentActivity) details).getSupportFragmentManager().findFragmentByTag(MessagePlayerDialog.TAG));

        // a link to a raffle opens the Ratings tab and then that raffle
        Activity linked = settle(Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("khlfantasy://rating/4"))).setup().get());
        assertEquals(RaffleDetailsActivity.class, linked.getClass());
        assertEquals("Winter cup", linked.getTitle().toString());
        assertTrue(shows(linked.findViewById(R.id.raffle_details_recycler), "Puck"));
    }
}
