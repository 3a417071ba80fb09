package com.torrario.ui.fragments;

import static com.torrario.StartRunner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.stubserver.StubServer;
import com.torrario.ui.activity.MainActivity;
import com.torrario.ui.activity.login.EmailSignInActivity;
import com.torrario.util.UserPreferences;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Signing out from the own profile, and being signed out when the server no longer knows the token
 * (the account signed in elsewhere): both end on the sign-in screen, and the launcher opens it next.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    private static StubServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StartRunner.startServers();
    }

    @Test
    public void signOutFromProfileTab() throws Exception {
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "777", null, Collections.<String>emptySet()));
        VKSdk.onActivityResult(VKSdk.VK_SDK_REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("access_token", "vk-token"), null);
        Activity front = click(StartRunner.startApp("token-player"), R.id.main_tab_profile);
        assertEquals(1, UserPreferences.getInstance().getId());

        // cancelling the confirmation keeps the session
        front = click(front, confirmation(front).getActionButton(DialogAction.NEGATIVE));
        assertEquals(MainActivity.class, front.getClass());
        assertEquals("token-player", UserPreferences.getInstance().getToken());

        front = click(front, confirmation(front).getActionButton(DialogAction.POSITIVE));
        assertEquals(EmailSignInActivity.class, front.getClass());
        assertEquals("", UserPreferences.getInstance().getToken());
        assertEquals(0, UserPreferences.getInstance().getId());
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(VKAccessToken.currentToken());
        assertEquals(EmailSignInActivity.class, StartRunner.startApp().getClass());
    }

    @Test
    public void forgottenTokenLeadsToSignIn() throws Exception {
        Activity front = StartRunner.startApp("token-vkfan");
        assertTrue(StartRunner.shown(front, R.id.pro_notification_main_container) instanceof PlayFragment);
        server.forget("token-vkfan");
        // the Play tab reloads the user when it is opened again: the server answers 401
        front = click(front, R.id.main_tab_play);
        assertEquals(EmailSignInActivity.class, front.getClass());
        assertEquals("", UserPreferences.getInstance().getToken());

        // the launcher with a token the server forgot
        UserPreferences.getInstance().saveToken("token-vkfan");
        assertEquals(EmailSignInActivity.class, StartRunner.startApp().getClass());
        assertEquals("", UserPreferences.getInstance().getToken());
    }

    /** Taps the logout button of the profile header; the confirmation it shows. */
    private static MaterialDialog confirmation(Activity front) throws Exception {
        click(front, R.id.profile_logout);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }
}
