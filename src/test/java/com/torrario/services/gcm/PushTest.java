/*
 * Checks the app's push and referrer handling from outside. Sign-in goes through the login
 * screens, and Play services traffic is played by starting services with GCM and instance ID
 * intents or sending a referrer broadcast. The tests then read the stub server's account records,
 * UserPreferences, the pubsub preferences and the shadow notification manager. The stub server is
 * kept in a static field so each test can look up accounts by email. push delivers a message by
 * starting the listener service and settling the front activity.
 */
package com.torrario.services.gcm;

import static com.torrario.StartRunner.click;
import static com.torrario.StartRunner.enterEmail;
import static com.torrario.StartRunner.settle;
import static com.torrario.StartRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.InstanceIDListenerService;
import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.intercom.ChatFragment;
import com.torrario.stubserver.Account;
import com.torrario.stubserver.StubServer;
import com.torrario.ui.activity.MainActivity;
import com.torrario.ui.fragments.login.LoginPasswordFragment;
import com.torrario.ui.training.activity.TrainingMainActivity;
import com.torrario.util.UserPreferences;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push: the GCM token reaches the server after sign-in and on a token refresh, a pushed message
 * becomes a notification that opens its deep link, and an install referrer is applied after sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static StubServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StartRunner.startServers();
    }

    @Test
    public void signInSendsTheTokenAndARefreshSendsItAgain() throws Exception {
        // Enters the email, chooses sign-in by code, then types the value and sends; the result
        // must be MainActivity.
        Activity front = click(enterEmail("player@example.com"), R.id.login_enter_by_code);
        front = type(front, "secret1", R.id.login_send);
        assertEquals(MainActivity.class, front.getClass());
        Application app = RuntimeEnvironment.getApplication();
        // The token is fetched with the sender id from resources and the "GCM" scope, so equal
        // values show this token reached each store.
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_SenderId), "GCM", null);
        Account player = server.account("player@example.com");
        assertEquals(token, player.deviceToken);
        assertEquals(token, UserPreferences.getInstance().getGcmToken());
        // The pubsub preferences hold the token under /topics/global, so the global topic
        // subscription was made with it.
        assertEquals(token, app.getSharedPreferences("com.google.android.gms.gcm.pubsub", Context.MODE_PRIVATE)
                .getString("/topics/global", null));

        // Play services asks for a new token: the app registers again
        player.deviceToken = null;
        app.startService(new Intent(InstanceIDListenerService.ACTION_TOKEN_REFRESH).setPackage(app.getPackageName()));
        settle(front);
        assertEquals(token, player.deviceToken);
    }

    @Test
    public void aPushShowsANotificationThatOpensItsDeepLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String message = "{\"title\":\"Support\",\"text\":\"We have answered you\",\"params\":{\"deeplink\":\"khlfantasy://support\"}}";

        // signed out: nothing is shown
        Activity front = StartRunner.startApp(null);
        push(front, message);
        // With no saved user token, the pushed message leaves the notification manager empty.
        assertEquals(0, shadowOf(notifications).size());

        UserPreferences.getInstance().saveToken("token-player");
        push(front, message);
        // The title and text come straight from the message JSON fields.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("Support", shadowOf(shown).getContentTitle().toString());
        assertEquals("We have answered you", shadowOf(shown).getContentText().toString());

        // a tap opens the link as the system does: the app's deep link screen takes it
        shown.contentIntent.send();
        front = StartRunner.open(shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class, front.getClass());
        // The support deep link lands in MainActivity, with ChatFragment in its notification
        // container.
        assertTrue(StartRunner.shown(front, R.id.pro_notification_main_container) instanceof ChatFragment);
    }

    @Test
    public void anInstallReferrerIsAppliedAfterSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "IVAN2024"));
        StartRunner.idle(1);
        Activity front = enterEmail("invited@example.com");
        assertTrue(StartRunner.shown(front, R.id.content) instanceof LoginPasswordFragment);
        // Entering the email alone does not apply the referrer: the account has no inviter until
        // the password is sent.
        assertNull(server.account("invited@example.com").invitedBy);

        front = type(front, "invited1", R.id.login_send);
        assertEquals(TrainingMainActivity.class, front.getClass());
        // After sign-in the account records inviter 1, and the stored referrer is emptied.
        assertEquals(Integer.valueOf(1), server.account("invited@example.com").invitedBy);
        assertEquals("", UserPreferences.getInstance().getReferrer());
    }

    /** Delivers a GCM message as Play services does: the app's listener service is started with it. */
    private static void push(Activity front, String message) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The message travels as a string extra beside the sender topic, which is how the listener
        // service is started here.
        app.startService(new Intent(GcmListenerService.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("from", "/topics/global").putExtra("message", message));
        settle(front);
    }
}
