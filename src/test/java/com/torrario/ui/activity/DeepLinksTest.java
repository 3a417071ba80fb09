package com.torrario.ui.activity;

import static com.torrario.StartRunner.click;
import static com.torrario.StartRunner.openLink;
import static com.torrario.StartRunner.page;
import static com.torrario.StartRunner.settle;
import static com.torrario.StartRunner.shows;
import static com.torrario.StartRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.stubserver.StubServer;
import com.torrario.ui.activity.login.EmailSignInActivity;
import com.torrario.ui.fragments.UserProfileFragment;
import com.torrario.ui.fragments.dialog.SportsmanDetailsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Links as the system delivers them: each kind opens its screen, one opened signed out is followed
 * once sign-in is done, and a slot's invite shared by one player joins another to its game.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {

    private static StubServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StartRunner.startServers();
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        StartRunner.startApp("token-player");
        // the play tab on the slot the link names
        Activity front = openLink("khlfantasy://slots/3");
        assertEquals(MainActivity.class, front.getClass());
        assertEquals(2, ((ViewPager) front.findViewById(R.id.play_games_view_pager)).getCurrentItem());

        // a sportsman's card over the play tab
        front = openLink("khlfantasy://show/sportsman?id=11");
        Fragment card = ((FragmentActivity) front).getSupportFragmentManager().findFragmentByTag(SportsmanDetailsFragment.TAG);
        assertTrue(shows(card.getView(), "Zubkov"));

        // another player's profile screen
        front = openLink("khlfantasy://show/user?id=3");
        assertEquals(UserProfileActivity.class, front.getClass());
        assertTrue(shows(front.findViewById(R.id.user_profile_header), "Oleg Ivanov"));

        openLink("khlfantasy://games/abc");
        assertEquals("This game does not exist", ShadowToast.getTextOfLatestToast());

        // a user link naming nobody, and a slots link with the slot only in its query
        openLink("khlfantasy://user");
        assertEquals("Could not load the profile", ShadowToast.getTextOfLatestToast());
        front = openLink("khlfantasy://slots?slot_num=2");
        assertEquals(MainActivity.class, front.getClass());
        assertEquals(1, ((ViewPager) front.findViewById(R.id.play_games_view_pager)).getCurrentItem());
    }

    @Test
    public void signInLinks() throws Exception {
        // signed out, sign-in comes first and the link is followed after it
        StartRunner.startApp(null);
        Activity link = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("khlfantasy://profile"))).setup().get();
        Activity signIn = settle(link);
        assertEquals(EmailSignInActivity.class, signIn.getClass());
        signIn = type(click(type(signIn, "player@example.com", R.id.login_sign_in), R.id.login_enter_by_code), "secret1", R.id.login_send);
        StartRunner.until(signIn::isFinishing);
        Activity front = StartRunner.returnTo(link, signIn);
        assertEquals(MainActivity.class, front.getClass());
        assertTrue(StartRunner.shown(front, R.id.pro_notification_main_container) instanceof UserProfileFragment);
        assertTrue(shows(front.findViewById(R.id.user_profile_header), "Ivan Petrov"));

        // a mailed link whose code the server does not know
        openLink("khlfantasy://approve/nosuch");
        assertEquals("The sign-in link is not valid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSlotsInviteJoinsTheInvitedPlayerToItsGame() throws Exception {
        StartRunner.installMessenger();

        // Ivan enters a game with a random team and shares the invite
        server.creditBonus(server.account(1), 10);
        Activity main = StartRunner.startApp("token-player");
        click(main, page(main, 0).findViewById(R.id.game_play_button));
        Activity team = click(main, page(main, 0).findViewById(R.id.play_team_auto));
        shadowOf(team).clickMenuItem(R.id.action_save);
        StartRunner.until(team::isFinishing);
        main = StartRunner.returnTo(main, team);
        click(main, page(main, 0).findViewById(R.id.play_team_create));
        View share = page(main, 0).findViewById(R.id.play_invite_buttons);
        assertTrue(shows(share, "Telegram"));
        share.findViewById(R.id.invite_friend_left_btn).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("org.telegram.messenger", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);

        // Oleg opens it: the game is in his first slot, for a team to be built
        StartRunner.startApp("token-vkfan");
        main = openLink(text.substring(text.indexOf(StubServer.LINK_BASE)));
        main = click(click(main, R.id.main_tab_store), R.id.main_tab_play);
        assertTrue(shows(page(main, 0), "Double: CSKA – Dynamo, Avangard – Metallurg"));

        // an unknown code gets the server's message
        main = openLink(StubServer.LINK_BASE + "invite?code=NOSUCH");
        assertEquals("Unknown invite code", ((TextView) main.findViewById(R.id.play_notification_view)).getText().toString());
    }
}
