package com.torrario.ui.fragments;

import static com.torrario.StartRunner.page;
import static com.torrario.StartRunner.search;
import static com.torrario.StartRunner.settle;
import static com.torrario.StartRunner.shows;
import static com.torrario.StartRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.stubserver.Account;
import com.torrario.stubserver.StubServer;
import com.torrario.ui.activity.BalanceActivity;
import com.torrario.ui.activity.CreateTeamActivity;
import com.torrario.ui.activity.DeepLinkActivity;
import com.torrario.ui.activity.MainActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Play from the launcher: a slot gets a game, the team is built within the budget and saved, and the slot
 * moves on once the team enters the game and its entry fee is paid; and the rules on the way in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    private static StubServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StartRunner.startServers();
    }

    @Test
    public void chooseGameBuildTeamAndEnterIt() throws Exception {
        Account player = server.account(1);
        server.creditBonus(player, 100);
        Activity main = StartRunner.startApp("token-player");
        assertEquals(MainActivity.class, main.getClass());
        assertFalse(main.findViewById(R.id.play_notification_view).isShown());
        View slot = page(main, 0);
        assertTrue(shows(slot, "Find"));
        assertEquals("https://fantasy.example/promo/playoffs", tapAd(main, slot, R.id.game_fullscreen_ads_view));

        // the games being played now
        View decor = main.getWindow().getDecorView();
        click(main, decor, R.id.play_live);
        assertTrue(shows(main.findViewById(R.id.play_live_view), "Live: Dynamo – Avangard, SKA – Ak Bars"));
        click(main, decor, R.id.play_live);

        // the first upcoming game for bonus points goes into the slot
        click(main, slot, R.id.game_play_button);
        assertTrue(shows(slot, "Double: CSKA – Dynamo, Avangard – Metallurg"));

        Activity team = click(main, slot, R.id.play_team_create);
        assertEquals(CreateTeamActivity.class, team.getClass());
        // without PRO, the rows for PRO and the banner stand between the cards and hide none of the 24
        RecyclerView list = (RecyclerView) team.findViewById(R.id.team_sportsmen);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            StartRunner.idle(1);
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView name = (TextView) list.getChildAt(c).findViewById(R.id.team_sportsman_name);
                if (name != null) names.add(name.getText().toString());
            }
        }
        assertEquals(24, names.size());
        assertTrue(names.contains("Zhukov D.") && names.contains("Medvedev K."));
        ((SearchView) team.findViewById(R.id.filter_view_search)).setQuery("Zzz", false);
        StartRunner.idle(10);
        assertEquals(0, list.getChildCount());
        for (String name : new String[]{"Gusev", "Antonov", "Kovalev", "Volkov", "Nikitin", "Krylov"}) choose(team, name);
        main = save(main, team);
        slot = page(main, 0);
        assertTrue(shows(slot, "Team complete"));
        assertTrue(shows(slot, "Volkov N."));
        assertEquals(100, player.money("bonus_balance"), 0);

        // entering the game takes its entry fee, and the slot waits for the first match
        click(main, slot, R.id.play_team_create);
        assertEquals(90, player.money("bonus_balance"), 0);
        Activity entered = main;
        until(() -> shows(page(entered, 0), "The game starts soon"));
        slot = page(main, 0);
        assertTrue(shows(main.findViewById(R.id.play_entrance_type_switch), "90"));
        assertEquals("https://fantasy.example/promo/jerseys", tapAd(main, slot, R.id.play_online_ads_view));

        // the slot whose game ended
        ((ViewPager) main.findViewById(R.id.play_games_view_pager)).setCurrentItem(2);
        StartRunner.idle(5);
        assertTrue(shows(page(main, 2), "The winner of the game"));
    }

    @Test
    public void rulesOnTheWayIn() throws Exception {
        Account fan = server.account(3);
        server.creditBonus(fan, 5);
        Activity main = StartRunner.startApp("token-vkfan");
        View slot = page(main, 0);
        click(main, slot, R.id.game_play_button);

        // three stars and a goaltender leave too little for a defenseman
        Activity team = click(main, slot, R.id.play_team_create);
        for (String name : new String[]{"Volkov", "Karpov", "Ilyin", "Zubkov"}) choose(team, name);
        View card = search(team, "Antonov");
        assertTrue(shows(card, "Not enough money"));
        card.performClick();
        settle(team);
        assertFalse(card.findViewById(R.id.team_selected_choose_button).isShown());

        // a team saved with the defense left empty is kept, but cannot enter the game
        main = save(main, team);
        slot = page(main, 0);
        assertTrue(shows(slot, "Volkov N."));
        assertTrue(shows(slot, "Defenseman"));
        assertFalse(shows(slot, "Team complete"));

        // a random full team; 5 bonus points do not pay the entry of 10
        click(main, slot, R.id.play_team_auto);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        team = settle(main);
        assertEquals(CreateTeamActivity.class, team.getClass());
        main = save(main, team);
        slot = page(main, 0);
        assertTrue(shows(slot, "Team complete"));
        click(main, slot, R.id.play_team_create);
        assertTrue(shows(main.getWindow().getDecorView(), "Not enough bonus points"));
        assertEquals(5, fan.money("bonus_balance"), 0);

        // an invited money game: the balance does not pay the entry, so the account opens
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(StubServer.LINK_BASE + "addGame?game_id=18"));
        main = settle(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get());
        slot = page(main, 2);
        assertTrue(shows(slot, "Money double: CSKA – Dynamo, Avangard – Metallurg"));
        team = click(main, slot, R.id.play_team_create);
        for (String name : new String[]{"Gusev", "Antonov", "Kovalev", "Zhukov", "Nikitin", "Krylov"}) choose(team, name);
        main = save(main, team);
        slot = page(main, 2);
        assertEquals(BalanceActivity.class, click(main, slot, R.id.play_team_create).getClass());
        assertEquals(0, fan.money("balance"), 0);
    }

    private static Activity click(Activity front, View within, int id) throws Exception {
        View view = within.findViewById(id);
        assertTrue(front.getResources().getResourceEntryName(id), view.isShown());
        view.performClick();
        return settle(front);
    }

    /** Taps a banner; returns the address the app opens. */
    private static String tapAd(Activity main, View within, int id) throws Exception {
        within.findViewById(id).performClick();
        StartRunner.idle(3);
        return shadowOf(main.getApplication()).getNextStartedActivity().getDataString();
    }

    /** Taps the sportsman's card and chooses him. */
    private static void choose(Activity team, String name) throws Exception {
        final View card = search(team, name);
        card.performClick();
        until(() -> card.findViewById(R.id.team_selected_choose_button).isShown());
        card.findViewById(R.id.team_selected_choose_button).performClick();
        StartRunner.idle(1);
    }

    /** Saves the team and goes back to the play tab with the slot it answers. */
    private static Activity save(Activity main, Activity team) throws Exception {
        shadowOf(team).clickMenuItem(R.id.action_save);
        until(team::isFinishing);
        return StartRunner.returnTo(main, team);
    }
}
