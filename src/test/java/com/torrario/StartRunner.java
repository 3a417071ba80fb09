package com.torrario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.khlfantasy.R;
import com.torrario.socket.SocketIOService;
import com.torrario.stubserver.SocketServer;
import com.torrario.stubserver.StubServer;
import com.torrario.ui.activity.login.EmailSignInActivity;
import com.torrario.util.UserPreferences;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does: the backend stand-in, then the manifest's launcher activity,
 * following every activity the app starts, and starting the services it starts, until the main looper and the
 * server calls are quiet.
 * Prints the activity in front and the texts of its visible views, and writes target/screen.png.
 * Signed out, unless the system property start.token names a session token (e.g. token-player).
 * Not a test: surefire's name patterns skip it; run it with -Dtest=StartRunner, or main().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartRunner.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        startServers();
        Activity front = startApp(System.getProperty("start.token"));
        System.out.println("Activity in front: " + front.getClass().getName());
        printTexts(front.getWindow().getDecorView());
        View root = front.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /** The stand-ins that startServers started, for tests to read and change their state. */
    public static StubServer server;
    public static SocketServer socket;
    private static SocketIOService socketService;

    /**
     * The backend stand-in and its socket.io server, which the app reaches through these settings.
     */
    public static StubServer startServers() throws Exception {
        server = StubServer.start();
        socket = SocketServer.start();
        server.socket = socket;
        System.setProperty("api.url", server.url());
        System.setProperty("socket.url", socket.url());
        return server;
    }

    /** Starts the app from the launcher signed in with the token (null: signed out); returns the activity in front. */
    public static Activity startApp(String token) throws Exception {
        UserPreferences.getInstance().saveToken(token);
        return startApp();
    }

    /**
     * Launches the launcher activity and then each activity the app starts, in order, and returns
     * the last one. It stops once nothing new has started for a while.
     */
    public static Activity startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric binds no real service by itself: hand the screens the socket service. A start is a new
        // process, so the socket of the app started before closes.
        if (socketService != null) {
            try {
                socketService.onDestroy();
            } catch (NullPointerException neverConnected) {
            }
        }
        socketService = Robolectric.setupService(SocketIOService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketIOService.class),
                socketService.onBind(new Intent()));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return settle(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get());
    }

    /** Runs server calls and the main looper until quiet (no call in the stand-in for 1.5 s), starting each activity the app starts; returns the one in front. */
    public static Activity settle(Activity front) throws Exception {
        for (int quiet = 0; quiet < 15; quiet++) {
            idle(1);
            if (startServices() || server != null && server.busy() > 0) quiet = 0;
            // the activities started since the last round, oldest first: the newest ends in front
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) started.add(0, next);
            }
            for (Intent next : started) {
                front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                quiet = 0;
            }
        }
        return front;
    }

    /**
     * Starts each service the app (or a test, as Play services would) asked the host to start, found by its
     * component or by the manifest's intent filters; returns whether any was started.
     */
    public static boolean startServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean started = false;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            String name = i.getComponent() != null ? i.getComponent().getClassName()
                    : app.getPackageManager().resolveService(i, 0).serviceInfo.name;
            Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create().startCommand(0, 1);
            started = true;
        }
        return started;
    }

    /** Hands the result that a finished activity set to the activity that started it, and settles; returns the one in front. */
    public static Activity returnTo(Activity caller, Activity finished) throws Exception {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        return settle(caller);
    }

    /** Pauses and stops the activity, as the system does when another one covers it. */
    public static void cover(Activity below) {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnPause(below);
        i.callActivityOnStop(below);
    }

    /** Starts a covered activity again, as the system does when the one above it finishes, hands it that one's result and settles. */
    public static Activity uncover(Activity below, Activity finished) throws Exception {
        Instrumentation i = InstrumentationRegistry.getInstrumentation();
        i.callActivityOnRestart(below);
        i.callActivityOnStart(below);
        i.callActivityOnResume(below);
        return returnTo(below, finished);
    }

    /** Lets server calls on background threads finish and the main looper run what they post, rounds of 100 ms. */
    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Takes the device off the network. */
    public static void networkOff() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Presses back on the activity in front and hands its result to the one below, which started it for a result; settles. */
    public static Activity back(Activity front, Activity below) throws Exception {
        front.onBackPressed();
        return returnTo(below, front);
    }

    /** Runs server calls and the main looper until the condition holds; fails after about ten seconds. */
    public static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int round = 0; !condition.getAsBoolean(); round++) {
            if (round == 50) throw new AssertionError("Still waiting after 10 s");
            idle(1);
        }
    }

    /** Calls the stand-in as another player's app does, signed in with the token, with a JSON body or none; returns the answer. */
    public static String call(String token, String method, String path, String json) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + path + "?access-token=" + token).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes("UTF-8"));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Types text into the field as a person does. */
    public static void type(Activity front, int field, String text) {
        ((TextView) front.findViewById(field)).setText(text);
    }

    /** Taps a shown view and settles; returns the activity in front. */
    public static Activity click(Activity front, int id) throws Exception {
        View view = front.findViewById(id);
        if (view == null || !view.isShown()) throw new AssertionError("Not shown: " + front.getResources().getResourceName(id));
        view.performClick();
        return settle(front);
    }

    /** Taps the shown view with exactly this text, or the nearest clickable view around it (a list row), and settles. */
    public static Activity clickText(Activity front, String text) throws Exception {
        View view = withText(front.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("Not shown: " + text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        return settle(front);
    }

    /** Taps a shown view (one in a dialog too) and settles; returns the activity in front. */
    public static Activity click(Activity front, View view) throws Exception {
        if (!view.isShown()) throw new AssertionError("Not shown: " + view);
        view.performClick();
        return settle(front);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens a link as the system delivers it, a VIEW intent to the activity that handles it; returns the activity in front. */
    public static Activity openLink(String link) throws Exception {
        return open(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Starts the activity that handles the intent, as the system does, and settles; returns the activity in front. */
    public static Activity open(Intent view) throws Exception {
        String handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        return settle(Robolectric.buildActivity(Class.forName(handler).asSubclass(Activity.class), view).setup().get());
    }

    /** Starts the app signed out, types the address into the sign-in screen and signs in; returns the screen in front. */
    public static Activity enterEmail(String email) throws Exception {
        Activity front = startApp(null);
        assertEquals(EmailSignInActivity.class, front.getClass());
        return type(front, email, R.id.login_sign_in);
    }

    /** Types the text into the sign-in screen's field and presses the button; returns the screen in front. */
    public static Activity type(Activity front, String text, int button) throws Exception {
        type(front, R.id.login_edit_text, text);
        return click(front, button);
    }

    /** The page of the slot at this position on the play tab. */
    public static View page(Activity main, int position) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.play_games_view_pager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** The fragment the activity shows in the container. */
    public static Fragment shown(Activity front, int container) {
        return ((FragmentActivity) front).getSupportFragmentManager().findFragmentById(container);
    }

    /** Types the name into the search field; returns the one card found. */
    public static View search(Activity team, final String name) throws Exception {
        ((SearchView) team.findViewById(R.id.filter_view_search)).setQuery(name, false);
        final RecyclerView list = (RecyclerView) team.findViewById(R.id.team_sportsmen);
        until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1
                && ((TextView) list.getChildAt(0).findViewById(R.id.team_sportsman_name)).getText().toString().startsWith(name));
        return list.getChildAt(0);
    }

    /** Waits for the dialog fragment with this tag over the activity; its view. */
    public static View dialog(Activity front, String tag) throws Exception {
        until(() -> {
            Fragment f = ((FragmentActivity) front).getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return ((FragmentActivity) front).getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Installs a messenger ("Telegram") that the app's share picker offers. */
    public static void installMessenger() {
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        telegram.applicationInfo = new ApplicationInfo();
        telegram.applicationInfo.packageName = telegram.packageName;
        telegram.applicationInfo.nonLocalizedLabel = "Telegram";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(telegram);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(telegram.packageName, new ColorDrawable(Color.BLUE));
    }

    /** Taps a social network's sign-in button and answers the network's sign-in screen, which the host shows, with the result; settles. */
    public static Activity answerSignIn(Activity front, int button, Intent result) throws Exception {
        front.findViewById(button).performClick();
        Intent asked = shadowOf(front).getNextStartedActivity();
        if (asked == null) throw new AssertionError("No sign-in screen asked for");
        shadowOf(front).receiveResult(asked, Activity.RESULT_OK, result);
        return settle(front);
    }

    /** Whether a shown TextView under view holds exactly this text. */
    public static boolean shows(View view, String text) {
        return withText(view, text) != null;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
