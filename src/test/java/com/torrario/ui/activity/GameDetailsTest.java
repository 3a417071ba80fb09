/*
 * Each test starts the app with an account token through StartRunner, opens a game's details from
 * a button on a Play-tab slot, and checks screens by the text they show, finding dialogs by their
 * fragment tag. Between steps the tests wait with idle, or with until when there is a condition to
 * poll, so that what the screens load in the background has arrived before the next assertion. The
 * helpers share one pattern: look up a view or fragment, act on it, then wait. The server field
 * lets a test change or read account state directly, such as bonus credited or messages received.
 */
package com.torrario.ui.activity;

import static com.torrario.StartRunner.click;
import static com.torrario.StartRunner.dialog;
import static com.torrario.StartRunner.idle;
import static com.torrario.StartRunner.shows;
import static com.torrario.StartRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.stubserver.StubServer;
import com.torrario.ui.fragments.dialog.GameRulesDialogFragment;
import com.torrario.ui.fragments.dialog.MatchDetailsFragment;
import com.torrario.ui.fragments.dialog.MessagePlayerDialog;
import com.torrario.ui.fragments.dialog.PlayerTeamDialogFragment;
import com.torrario.ui.fragments.dialog.SportsmanDetailsFragment;
import com.torrario.ui.fragments.dialog.UserProfileDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Following a game from the Play tab: the ranking of its fantasy teams (paged, searchable), a player's team,
 * profile and a message to them, the rules, a real match's timeline and line-ups, and a sportsman's card.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDetailsTest {

    /**
     * Set once for the whole class, so anything one test changes on the server, such as bonus or
     * sent messages, can still be there in the next test; this is why the message check below
     * counts relative to a size read first.
     */
    private static StubServer server;

    /**
     * Runs once before any test, so every test in the class talks to the same servers.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        server = StartRunner.startServers();
    }

    @Test
    public void liveGameRankingPagesSearchesAndOpensAPlayersTeam() throws Exception {
        Activity details = openFromSlot("token-player", 1, R.id.play_online_watch);
        assertEquals(GameDetailsActivity.class, details.getClass());
        assertEquals("Live: Dynamo – Avangard, SKA – Ak Bars", ((TextView) details.findViewById(R.id.toolbar_title)).getText().toString());

        // the game brings the first five by score, the next page the other two; the own team is first
        final RecyclerView list = (RecyclerView) details.findViewById(R.id.game_players_recycler);
        // The rows load in the background, so until polls the adapter until it holds all seven
        // before any row is read.
        until(() -> list.getAdapter().getItemCount() == 7);
        // The own team comes first even though its place is 7, so the order is not simply by place
        // number.
        assertEquals(Arrays.asList("7 Ivan Petrov (you)", "1 Denis Kozlov", "2 Oleg Ivanov", "3 Maria Volkova",
                "4 Anna Smirnova", "5 Elena Sokolova", "6 Pavel Orlov"), rows(list));

        ((SearchView) details.findViewById(R.id.game_matches_search)).setQuery("nobody", false);
        // A search that matches nothing leaves the count at zero, which until could not tell apart
        // from a load that has not finished, so a fixed idle(10) is used instead.
        idle(10);
        assertEquals(Arrays.asList(), rows(list));
        ((SearchView) details.findViewById(R.id.game_matches_search)).setQuery("oleg", false);
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("2 Oleg Ivanov"), rows(list));

        // his team in the running game: each sportsman with the points he scored and what for
        View row = list.getLayoutManager().findViewByPosition(0);
        // The row is tapped before its lineup, profile and message buttons are used; each of those
        // buttons is looked up inside this same row view.
        click(details, row);
        View team = dialog(click(details, row.findViewById(R.id.online_player_lineup)), PlayerTeamDialogFragment.TAG);
        assertTrue(shows(team, "Oleg Ivanov"));
        // In a running game another player's team is visible, so the non-PRO stub stays hidden;
        // the upcoming-game test below expects the opposite.
        assertFalse(team.findViewById(R.id.player_team_nonpro_stub).isShown());
        RecyclerView lineup = (RecyclerView) team.findViewById(R.id.player_team_list);
        assertEquals(6, lineup.getAdapter().getItemCount());
        // With six entries, position 5 is the last one, the sportsman checked here.
        View zhukov = lineup.getLayoutManager().findViewByPosition(5);
        assertTrue(shows(zhukov, "Zhukov D.") && shows(zhukov, "12.5 ✪"));
        // Tapping the sportsman's row fills its actions container with what he scored for.
        click(details, zhukov);
        assertTrue(shows(zhukov.findViewById(R.id.player_team_item_actions_container), "Goal"));
        close(details, PlayerTeamDialogFragment.TAG);

        View profile = dialog(click(details, row.findViewById(R.id.online_player_profile)), UserProfileDialogFragment.TAG);
        assertTrue(shows(profile, "Oleg Ivanov") && shows(profile, "Level 5"));
        close(details, UserProfileDialogFragment.TAG);

        // Account 3's messages are counted before sending, so the check holds whatever earlier
        // tests left on the shared server.
        int sent = server.account(3).messages.size();
        View message = dialog(click(details, row.findViewById(R.id.online_player_message)), MessagePlayerDialog.TAG);
        click(details, message.findViewById(R.id.message_player_emote_1));
        assertEquals(sent + 1, server.account(3).messages.size());
        // The new message sits at index sent, and its sender must be 1, the account of the
        // token-player user this test started with.
        assertEquals(1, server.account(3).messages.get(sent).get("from").getAsInt());

        // the rules: what each action scores for each position
        shadowOf(details).clickMenuItem(R.id.action_rules);
        // The rules dialog appears after the menu click; idle(2) lets it attach before dialog
        // looks it up by tag.
        idle(2);
        View rules = dialog(details, GameRulesDialogFragment.TAG);
        assertTrue(shows(rules, "Defenseman") && shows(rules, "Forward"));
        // Save belongs to the goaltender group, so its absence here shows that groups start
        // collapsed until one is tapped.
        assertFalse(shows(rules, "Save"));
        RecyclerView groups = (RecyclerView) rules.findViewById(R.id.game_rules_list);
        View goaltender = groups.getLayoutManager().findViewByPosition(0);
        assertTrue(shows(goaltender, "Goaltender"));
        click(details, goaltender);
        assertTrue(shows(rules, "Save") && shows(rules, "Shutout"));
    }

    @Test
    public void matchTimelinePagesAndFiltersAndShowsTheLineups() throws Exception {
        Activity details = openFromSlot("token-player", 1, R.id.play_online_watch);
        ViewGroup cards = (ViewGroup) details.findViewById(R.id.game_matches_view_pager);
        // Child 0 of the matches pager is the first match card, which already shows a sportsman's
        // name before it is opened.
        assertTrue(shows(cards.getChildAt(0), "Titov V."));
        View match = dialog(click(details, cards.getChildAt(0)), MatchDetailsFragment.TAG);
        assertTrue(shows(match, "Dynamo Moscow") && shows(match, "Avangard Omsk"));

        // the newest first, ten at a time
        final RecyclerView timeline = (RecyclerView) match.findViewById(R.id.match_timeline_recycler_view);
        // Position 0 holds the newest action, in period 3 at 15'56''.
        View last = timeline.getLayoutManager().findViewByPosition(0);
        assertTrue(shows(last, "Titov V.") && shows(last, "Assist") && shows(last, "3: 15'56''"));
        // Each scroll to the current last row lets the next page of ten load; six rounds are more
        // than are needed to reach the end of 16 rows.
        for (int i = 0; i < 6; i++) {
            timeline.scrollToPosition(timeline.getAdapter().getItemCount() - 1);
            idle(2);
        }
        int n = timeline.getAdapter().getItemCount();
        timeline.scrollToPosition(n - 1);
        idle(1);
        // 16 rows are a first page of ten and a second of six; the last row is the earliest
        // action, in period 1 at 04'33''.
        assertEquals(16, n);
        assertTrue(shows(timeline.getLayoutManager().findViewByPosition(n - 1), "1: 04'33''"));

        // an action's sportsman filters the timeline to his own
        timeline.scrollToPosition(0);
        idle(1);
        click(details, timeline.getLayoutManager().findViewByPosition(0));
        assertTrue(shows(match.findViewById(R.id.match_timeline_filter_view), "Titov V."));
        // Filtering to Titov V. leaves his two actions; closing the filter below brings back all
        // 16.
        assertEquals(2, timeline.getAdapter().getItemCount());
        click(details, match.findViewById(R.id.match_filter_close));
        assertEquals(16, timeline.getAdapter().getItemCount());

        // both clubs' line-ups, the best of each on top
        ((TabLayout) match.findViewById(R.id.match_tab_layout)).getTabAt(1).select();
        // Tab 1 is the line-ups; idle(3) lets them load before the top block and the list are
        // read.
        idle(3);
        View top = match.findViewById(R.id.match_player_top);
        assertTrue(shows(top, "Zhukov D.") && shows(top, "✪ 12.5") && shows(top, "Titov V."));
        RecyclerView players = (RecyclerView) match.findViewById(R.id.match_player_recycler_view);
        assertEquals(10, players.getAdapter().getItemCount());
        assertTrue(shows(players.getLayoutManager().findViewByPosition(0), "Sidorov F."));
    }

    @Test
    public void teamEnteredInPlayIsRankedAndItsSportsmanCardOpens() throws Exception {
        // Oleg enters a random team into the first upcoming game, where Anna plays too
        server.creditBonus(server.account(3), 100);
        // The bonus is credited to account 3 before Oleg enters, and token-vkfan is that same
        // account, as the ranking marking him (you) shows below.
        Activity main = StartRunner.startApp("token-vkfan");
        main = click(main, slot(main, 0).findViewById(R.id.game_play_button));
        Activity create = click(main, slot(main, 0).findViewById(R.id.play_team_auto));
        // Saving from the menu finishes the team screen; until waits for that, and returnTo brings
        // main back with the slot showing the entered team.
        shadowOf(create).clickMenuItem(R.id.action_save);
        until(create::isFinishing);
        main = StartRunner.returnTo(main, create);
        Activity details = click(main, slot(main, 0).findViewById(R.id.play_online_players));
        RecyclerView list = (RecyclerView) details.findViewById(R.id.game_players_recycler);
        // Only two teams are in this game: Oleg's own first with place 2, then Anna with place 1.
        assertEquals(Arrays.asList("2 Oleg Ivanov (you)", "1 Anna Smirnova"), rows(list));

        // before the start another player's team is for PRO players only
        list.scrollToPosition(1);
        idle(1);
        View anna = list.getLayoutManager().findViewByPosition(1);
        click(details, anna);
        View team = dialog(click(details, anna.findViewById(R.id.online_player_lineup)), PlayerTeamDialogFragment.TAG);
        // Before the start, another player's team shows the non-PRO stub instead of the line-up.
        assertTrue(team.findViewById(R.id.player_team_nonpro_stub).isShown());
        close(details, PlayerTeamDialogFragment.TAG);

        // the own team's sportsmen open their cards, with the matches they played
        list.scrollToPosition(0);
        idle(1);
        View own = list.getLayoutManager().findViewByPosition(0);
        click(details, own);
        Fragment lineup = ((FragmentActivity) click(details, own.findViewById(R.id.online_player_lineup)))
                .getSupportFragmentManager().findFragmentByTag(PlayerTeamDialogFragment.TAG);
        // The first row of the own line-up is expected to be the goaltender, as the card check
        // below requires.
        View goalie = ((RecyclerView) lineup.getView().findViewById(R.id.player_team_list)).getLayoutManager().findViewByPosition(0);
        String name = ((TextView) goalie.findViewById(R.id.player_team_item_name)).getText().toString();
        click(details, goalie);
        // The card is in the line-up dialog's child fragment manager, not the activity's.
        View card = lineup.getChildFragmentManager().findFragmentByTag(SportsmanDetailsFragment.TAG).getView();
        // A row name like "Zhukov D." is cut at the first space, giving "Zhukov", which the card
        // must show along with the position.
        assertTrue(shows(card, name.substring(0, name.indexOf(' '))) && shows(card, "Goaltender"));
        ((TabLayout) card.findViewById(R.id.player_details_tab_layout)).getTabAt(2).select();
        idle(3);
        RecyclerView matches = (RecyclerView) card.findViewById(R.id.player_matches_list);
        View played = matches.getLayoutManager().findViewByPosition(0);
        assertTrue(played.isShown());
        // The score must have the form of two numbers around " : ", for example "3 : 2".
        assertTrue(((TextView) played.findViewById(R.id.player_details_match_score)).getText().toString().matches("\\d+ : \\d+"));
    }

    /** Opens the game of the slot at this position of the Play tab with the slot's button. */
    private static Activity openFromSlot(String token, int position, int button) throws Exception {
        Activity main = StartRunner.startApp(token);
        return click(main, slot(main, position).findViewById(button));
    }

    private static View slot(Activity main, int position) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.play_games_view_pager);
        // The fragment is reached through the adapter's instantiateItem for that position, and its
        // view holds the slot's buttons and text.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** "place name" of each row of the ranking, scrolling through it (to the loading row, if one is left). */
    private static List<String> rows(RecyclerView list) throws Exception {
        List<String> rows = new ArrayList<>();
        // The bound is read again on every pass, so rows added by a page loaded while scrolling
        // are read too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(1);
            View row = list.getLayoutManager().findViewByPosition(i);
            // A row without the place-number view is the loading row, and the loop stops there.
            if (row.findViewById(R.id.online_player_number) == null) break;
            rows.add(((TextView) row.findViewById(R.id.online_player_number)).getText() + " "
                    + ((TextView) row.findViewById(R.id.online_player_name)).getText());
        }
        // An empty ranking gives an empty list, which is what the "nobody" search expects.
        return rows;
    }

    /** Closes the dialog as the back key does. */
    private static void close(Activity front, String tag) throws Exception {
        ((DialogFragment) ((FragmentActivity) front).getSupportFragmentManager().findFragmentByTag(tag)).getDialog().onBackPressed();
        // idle(1) lets the dismissal finish before the next dialog is looked up.
        idle(1);
    }
}
