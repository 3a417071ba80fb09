/*
 * Robolectric tests that drive sign-in through the StartRunner helpers against a StubServer. Each
 * test starts from an email entry, a mailed link or a social network's answer. It then checks
 * which activity ends up in front, and through assertSignedIn whether the token saved in
 * UserPreferences belongs on the server to the expected address. The server is set once per class
 * in @BeforeClass, so accounts, mailboxes and passwords changed by one test are still there for
 * the tests after it.
 */
package com.torrario.ui.activity.login;

import static com.torrario.StartRunner.click;
import static com.torrario.StartRunner.enterEmail;
import static com.torrario.StartRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.stubserver.StubServer;
import com.torrario.ui.activity.MainActivity;
import com.torrario.ui.fragments.login.LoginLinkSentFragment;
import com.torrario.ui.fragments.login.LoginMainFragment;
import com.torrario.ui.fragments.login.LoginPasswordFragment;
import com.torrario.ui.training.activity.TrainingMainActivity;
import com.torrario.util.UserPreferences;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in from the launcher as a person does it: by a mailed link, by password (and its reset),
 * and through VK, Facebook and Twitter.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Holds the accounts, mailboxes and tokens that the assertions read back.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StartRunner.startServers();
    }

    @Test
    public void signInAndRegisterByMailedLink() throws Exception {
        // The expected screen depends only on the address: rookie gets the link-sent screen and
        // newbie the password screen, yet both end in TrainingMainActivity.
        Activity front = enterEmail("rookie@example.com");
        assertTrue(shown(front) instanceof LoginLinkSentFragment);
        assertSignedIn(TrainingMainActivity.class, "rookie@example.com", openMailedLink("rookie@example.com"));

        front = enterEmail("newbie@example.com");
        assertTrue(shown(front) instanceof LoginPasswordFragment);
        assertSignedIn(TrainingMainActivity.class, "newbie@example.com", type(front, "newsecret", R.id.login_send));
        // The password typed on the password screen is checked directly on the server account, not
        // only through the sign-in.
        assertEquals("newsecret", server.account("newbie@example.com").password);
    }

    @Test
    public void signInByPasswordAndResetIt() throws Exception {
        // The by-code button leads from the email screen to the password entry that the next steps
        // type into.
        Activity front = click(enterEmail("player@example.com"), R.id.login_enter_by_code);
        front = type(front, "wrong", R.id.login_send);
        // A wrong password must leave a toast and keep the password screen, so the retry below
        // types into the same activity.
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(front) instanceof LoginPasswordFragment);
        assertSignedIn(MainActivity.class, "player@example.com", type(front, "secret1", R.id.login_send));

        // Only the side effect of the reset tap matters here, a mail to the address, so the
        // returned activity is dropped.
        click(click(enterEmail("player@example.com"), R.id.login_enter_by_code), R.id.login_reset_password);
        front = openMailedLink("player@example.com");
        assertTrue(shown(front) instanceof LoginPasswordFragment);
        assertSignedIn(MainActivity.class, "player@example.com", type(front, "changed1", R.id.login_send));
        assertEquals("changed1", server.account("player@example.com").password);
    }

    @Test
    public void signInThroughSocialNetworks() throws Exception {
        // VK: the account has no password, so one is set next
        Activity front = answer(R.id.auth_vk_button, new Intent()
                .putExtra("access_token", "vk-token").putExtra("user_id", "100500").putExtra("email", "vkfan@example.com"));
        assertTrue(shown(front) instanceof LoginPasswordFragment);
        assertSignedIn(MainActivity.class, "vkfan@example.com", type(front, "vkpass1", R.id.login_send));
        assertEquals("vkpass1", server.account("vkfan@example.com").password);

        assertSignedIn(MainActivity.class, "player@example.com", answer(R.id.auth_fb_button, new Intent()
                .putExtra("access_token", "fb-token").putExtra("user_id", "777").putExtra("email", "player@example.com")));
        // A known address signs in straight away and links the network's user id to the account
        // under the key "fb".
        assertEquals("777", server.account("player@example.com").socials.get("fb"));

        // Facebook with an address no account has: a password is set next
        front = answer(R.id.auth_fb_button, new Intent()
                .putExtra("access_token", "fb-token2").putExtra("user_id", "888").putExtra("email", "fbnew@example.com"));
        assertTrue(shown(front) instanceof LoginPasswordFragment);
        assertSignedIn(TrainingMainActivity.class, "fbnew@example.com", type(front, "fbpass1", R.id.login_send));

        // Twitter's answer uses other extras and passes user_id as a long (42L), which the server
        // stores as the string "42" under the key "t".
        assertSignedIn(TrainingMainActivity.class, "rookie@example.com", answer(R.id.auth_tw_button, new Intent().putExtra("tk", "tw-token")
                .putExtra("ts", "tw-secret").putExtra("user_id", 42L).putExtra("screen_name", "anna").putExtra("email", "rookie@example.com")));
        assertEquals("42", server.account("rookie@example.com").socials.get("t"));
    }

    @Test
    public void withoutNetworkTheSignInScreenStillOffersSignIn() throws Exception {
        // With the network off and no token, the first screen must still be the email sign-in with
        // its main fragment.
        StartRunner.networkOff();
        Activity front = StartRunner.startApp(null);
        assertEquals(EmailSignInActivity.class, front.getClass());
        assertTrue(shown(front) instanceof LoginMainFragment);
    }

    /** Opens the last link mailed to the address as the system delivers it: a VIEW intent to the app. */
    private static Activity openMailedLink(String email) throws Exception {
        // The last entry is the newest mail, so a reset mail sent after an earlier link is the one
        // opened. An empty mailbox throws here.
        List<String> mail = server.mailbox(email);
        return StartRunner.openLink(mail.get(mail.size() - 1));
    }

    /** Taps a sign-in button on the first screen and answers the network's sign-in screen with the result. */
    private static Activity answer(int button, Intent result) throws Exception {
        // Each answer starts a fresh app with no token, so earlier sign-ins do not carry over.
        return StartRunner.answerSignIn(StartRunner.startApp(null), button, result);
    }

    private static Fragment shown(Activity front) {
        return StartRunner.shown(front, R.id.content);
    }

    private static void assertSignedIn(Class<? extends Activity> expected, String email, Activity front) {
        assertEquals(expected, front.getClass());
        // The email is looked up through the token that the app saved, so it proves that the app
        // holds the token of the right account.
        assertEquals(email, server.byToken(UserPreferences.getInstance().getToken()).email());
    }
}
