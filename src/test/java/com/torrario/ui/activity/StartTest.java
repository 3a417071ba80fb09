/*
 * Signs in or out by saving a token in UserPreferences, then starts the app through StartRunner
 * and checks which activity ends up in front.
 */
package com.torrario.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.ui.activity.login.EmailSignInActivity;
import com.torrario.ui.fragments.PlayFragment;
import com.torrario.util.UserPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher sends a signed-out user to sign-in, and a signed-in one to the play tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartRunner.startServers();
    }

    @Test
    public void launcherOpensSignInOrPlay() throws Exception {
        // With no token saved, the launcher treats the user as signed out.
        UserPreferences.getInstance().saveToken(null);
        assertEquals(EmailSignInActivity.class, StartRunner.startApp().getClass());

        UserPreferences.getInstance().saveToken("token-player");
        FragmentActivity front = (FragmentActivity) StartRunner.startApp();
        assertEquals(MainActivity.class, front.getClass());
        assertTrue(front.getSupportFragmentManager().findFragmentById(R.id.pro_notification_main_container) instanceof PlayFragment);
        // The profile loaded at start is kept in UserPreferences, so the signed-in name can be
        // read back from there.
        assertEquals("Ivan Petrov", UserPreferences.getInstance().getUser().getName());
    }

    @Test
    public void withoutNetworkTheLauncherMovesOn() throws Exception {
        // Even with the network switched off, a saved token leads on to the main screen rather
        // than stopping at the splash.
        StartRunner.networkOff();
        assertEquals(MainActivity.class, StartRunner.startApp("token-player").getClass());
    }
}
