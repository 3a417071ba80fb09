package com.torrario.ui.training.activity;

import static com.torrario.StartRunner.search;
import static com.torrario.StartRunner.settle;
import static com.torrario.StartRunner.shows;
import static com.torrario.StartRunner.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.stubserver.StubServer;
import com.torrario.ui.activity.MainActivity;
import com.torrario.util.UserPreferences;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The training from the launcher: a new player is greeted on the play screen, builds a team for the training game
 * step by step, sees it in the game and ends the training; another ends it part-way. Either way the user is
 * trained and the next start opens the main screen. A phone-sized screen leaves the team list room below the team.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TrainingTest {

    private static StubServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StartRunner.startServers();
    }

    @Test
    public void newPlayerWalksTheTraining() throws Exception {
        // signs up through the launcher, on a fresh install
        UserPreferences.getInstance().setTrainingStatus(0);
        Activity main = StartRunner.type(StartRunner.enterEmail("newbie@example.com"), "newsecret", R.id.login_send);
        assertEquals(TrainingMainActivity.class, main.getClass());

        // the play screen holds the training game and greets; a tap past the greeting opens the team
        assertTrue(shows(main.getWindow().getDecorView(), "Freeroll: CSKA – Dynamo"));
        PopupWindow welcome = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shows(welcome.getContentView(), "Let us show you how to play."));
        TrainingCreateTeamActivity team = (TrainingCreateTeamActivity) tapOutside(main, welcome);
        StartRunner.cover(main);
        assertEquals(2, UserPreferences.getInstance().getTrainingStatus());

        // the steps: the budget, then the list, whose first card is tapped and chosen, then the rest of the team
        assertTrue(shows(team.balloonView.getContentView(), "You have $100 to pick 6 players."));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(shows(team.balloonView.getContentView(), "Tap a position to choose a player for it."));
        RecyclerView list = (RecyclerView) team.findViewById(R.id.team_sportsmen);
        list.getChildAt(0).performClick();
        assertTrue(shows(team.balloonView.getContentView(), "Players who fit your budget are shown in the list."));
        chooseShown(team);
        assertTrue(shows(team.balloonView.getContentView(), "Tap the card to add the player to your team."));
        for (String name : new String[]{"Komarov", "Sidorov", "Orlov", "Zhukov", "Lebedev"}) {
            search(team, name).performClick();
            chooseShown(team);
        }
        assertTrue(shows(team.balloonView.getContentView(), "Your team is complete. Save it to take part."));

        // saved, the team enters the training game, whose details show it
        shadowOf(team).clickMenuItem(R.id.action_save);
        Activity details = settle(team);
        assertEquals(TrainingGameDetailsActivity.class, details.getClass());
        assertEquals(3, UserPreferences.getInstance().getTrainingStatus());
        assertTrue(shows(details.getWindow().getDecorView(), " (you)"));

        // back on the play screen the last step shows; ending the training opens the main screen, where the team
        // waits for the game
        StartRunner.back(details, team);
        main = StartRunner.uncover(main, team);
        PopupWindow last = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(shows(last.getContentView(), "Watch how your team scores. A win brings you 25 points."));
        last.getContentView().findViewById(R.id.balloon_end_btn).performClick();
        main = confirm(main, DialogAction.POSITIVE);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(shows(main.getWindow().getDecorView(), "Lebedev R."));
        assertTrue(shows(main.getWindow().getDecorView(), "The game starts soon"));
        assertTrue(server.account("newbie@example.com").user.get("trained").getAsBoolean());
        assertEquals(MainActivity.class, StartRunner.startApp().getClass());
    }

    @Test
    public void endedPartWay() throws Exception {
        UserPreferences.getInstance().setTrainingStatus(0);
        Activity main = StartRunner.startApp("token-rookie");
        assertEquals(TrainingMainActivity.class, main.getClass());
        Activity team = tapOutside(main, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(TrainingCreateTeamActivity.class, team.getClass());

        // a training left part-way resumes at its step: the team
        team = StartRunner.startApp();
        assertEquals(TrainingCreateTeamActivity.class, team.getClass());

        // back asks first; continuing stays
        team.onBackPressed();
        assertEquals(team, confirm(team, DialogAction.NEGATIVE));
        assertFalse(server.account(2).user.get("trained").getAsBoolean());

        team.onBackPressed();
        assertEquals(MainActivity.class, confirm(team, DialogAction.POSITIVE).getClass());
        assertTrue(server.account(2).user.get("trained").getAsBoolean());
        assertEquals(0, UserPreferences.getInstance().getTrainingStatus());
        assertEquals(MainActivity.class, StartRunner.startApp().getClass());
    }

    /** Taps the screen outside the balloon, which closes it; settles. */
    private static Activity tapOutside(Activity front, PopupWindow balloon) throws Exception {
        long now = SystemClock.uptimeMillis();
        balloon.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        return settle(front);
    }

    /** Answers the training's end dialog; settles. */
    private static Activity confirm(Activity front, DialogAction answer) throws Exception {
        settle(front);
        return StartRunner.click(front, ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(answer));
    }

    /** Chooses the sportsman of the first card, once its choose button shows. */
    private static void chooseShown(Activity team) throws Exception {
        final RecyclerView list = (RecyclerView) team.findViewById(R.id.team_sportsmen);
        until(() -> list.getChildAt(0).findViewById(R.id.team_selected_choose_button).isShown());
        list.getChildAt(0).findViewById(R.id.team_selected_choose_button).performClick();
        StartRunner.idle(1);
    }
}
