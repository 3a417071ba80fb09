/*
 * Runs the sign-in screen: a raw video plays on a SurfaceView behind the layout, and the screen
 * then either verifies a link code from the launching intent or loads the email list and shows the
 * main login fragment. Fragments call back through LoginNavigator, and every fragment swap in this
 * activity goes through showFragment, which defers the replace to a Handler message.
 * Authentication ends in onAuthReady or completeLogin, which either return RESULT_OK to a caller
 * that asked for a result or fetch the user and open the main or training screen. VK sign-in
 * leaves through requestVkPermissions and returns through onActivityResult.
 */
package com.torrario.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.api2.TaskResult;
import com.torrario.api.command.LinkVerifyRequest;
import com.torrario.api.request.ApplyInviteCodeTask;
import com.torrario.api.request.SocialAuthRequest;
import com.torrario.api.request.SocialTypesRequest;
import com.torrario.api.request.UserRequest;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.User;
import com.torrario.dto.status.AuthResponse;
import com.torrario.services.gcm.RegistrationIntentService;
import com.torrario.ui.activity.MainActivity;
import com.torrario.ui.activity.base.UpdatableActivity;
import com.torrario.ui.fragments.login.LoginMainFragment;
import com.torrario.ui.fragments.login.LoginPasswordFragment;
import com.torrario.ui.training.activity.TrainingMainActivity;
import com.torrario.util.JsonUtils;
import com.torrario.util.UserPreferences;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EmailSignInActivity extends UpdatableActivity
        implements SurfaceHolder.Callback, LoginNavigator {

    private final static String EXTRA_CODE = "EXTRA_CODE";
    private final static String EXTRA_ACTION = "EXTRA_ACTION";
    private final static String EXTRA_FOR_RESULT = "EXTRA_FOR_RESULT";

    @Bind(R.id.surface) protected SurfaceView surfaceView;
    @Bind(R.id.login_privacy_link) protected TextView privacyLink;

    /**
     * Starts as an empty list in onCreate and is replaced only when the email request succeeds, so
     * fragments may receive an empty list.
     */
    private List<String> emails;
    /**
     * Recreated in surfaceCreated and released in surfaceDestroyed, so it is only playable while
     * the surface exists.
     */
    private MediaPlayer player;
    /**
     * Set only for intents without an action extra; true makes onAuthReady return RESULT_OK
     * instead of routing onward.
     */
    private boolean forResult = false;
    /**
     * 0 when absent; 1, 2 and 3 select full login, password setup and password reset after the
     * code is verified.
     */
    private int action;
    private String code;

    /**
     * Uses request code 2; since no action extra is set, the screen loads emails and finishes with
     * RESULT_OK once authentication is ready.
     */
    public static void startForResult(Activity from) {
        from.startActivityForResult(newResultIntent(from, true), 2);
    }

    /**
     * Same flow as startForResult but with forResult false, so successful authentication continues
     * into completeLogin.
     */
    public static void start(Context to) {
        to.startActivity(newResultIntent(to, false));
    }

    public static void startWithCode(Context from, String code) {
        from.startActivity(newIntent(from, 1, code));
    }

    public static void startPasswordWithCode(Context from, String code) {
        from.startActivity(newIntent(from, 2, code));
    }

    public static void startPasswordResetWithCode(Context from, String code) {
        from.startActivity(newIntent(from, 3, code));
    }

    private static Intent newIntent(Context from, int action, String code) {
        Intent intent = new Intent(from, EmailSignInActivity.class);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_CODE, code);
        return intent;
    }

    private static Intent newResultIntent(Context from, boolean forResult) {
        Intent intent = new Intent(from, EmailSignInActivity.class);
        intent.putExtra(EXTRA_FOR_RESULT, forResult);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_sign_in);
        ButterKnife.bind(this);

        emails = new ArrayList<>();
        player = new MediaPlayer();

        surfaceView.getHolder().addCallback(this);
        // Underlines the link text, and the transparent highlight hides the tap highlight that
        // LinkMovementMethod would draw.
        privacyLink.setPaintFlags(privacyLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyLink.setMovementMethod(LinkMovementMethod.getInstance());
        privacyLink.setHighlightColor(Color.TRANSPARENT);

        readIntentExtras(getIntent());
        setupPrivacyLink();

        // Only the startWithCode, startPasswordWithCode and startPasswordResetWithCode variants set
        // a positive action.
        if (action > 0) {
            loginWithCode(code, action);
        } else {
            loadEmails();
        }
    }

    /**
     * An action intent never carries EXTRA_FOR_RESULT, so the two launch styles are mutually
     * exclusive and forResult stays false for code links.
     */
    private void readIntentExtras(Intent intent) {
        if (intent.hasExtra(EXTRA_ACTION)) {
            action = intent.getIntExtra(EXTRA_ACTION, 0);
            code = intent.getStringExtra(EXTRA_CODE);
        } else {
            forResult = getIntent().getBooleanExtra(EXTRA_FOR_RESULT, false);
        }
    }

    /**
     * On failure the main fragment is still shown, using whatever emails holds, normally the empty
     * list from onCreate.
     */
    private void loadEmails() {
        asyncExecutor.execute(new SocialTypesRequest(this),
                new RequestCallback<List<String>>() {
                    @Override public void handleSuccess(TaskResult<List<String>> result) {
                        emails = result.getData();
                        showFragment(LoginMainFragment.newInstance(emails));
                    }

                    @Override public void handleError(Exception e) {
                        showFragment(LoginMainFragment.newInstance(emails));
                    }
                });
    }

    /**
     * The access token is saved before branching, so all three actions run with the new session; a
     * positive action other than 1, 2 or 3 only saves the token and shows nothing.
     */
    private void loginWithCode(String code, final int action) {
        asyncExecutor.execute(new LinkVerifyRequest(this, code),
                new RequestCallback<AuthResponse>() {
                    @Override public void handleSuccess(TaskResult<AuthResponse> result) {
                        UserPreferences.getInstance().saveToken(result.getData().getAccessToken());
                        switch (action) {
                            case 1:
                                completeLogin();
                                break;
                            case 2:
                                showPasswordFragment();
                                break;
                            case 3:
                                showPasswordResetFragment();
                                break;
                        }
                    }

                    // A failed verification closes the screen, since no login fragment has been
                    // shown on this path.
                    @Override public void handleError(Exception e) {
                        Toast.makeText(EmailSignInActivity.this, R.string.link_auth_error, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * Logs a VK success event, then asks for a password when the account has none, otherwise ends
     * authentication through onAuthReady; on error the screen stays open with an error message.
     */
    private void loginWithVk(String vk_id, String vk_service, String vk_access_token, final String vk_email) {
        asyncExecutor.execute(
                new SocialAuthRequest(this, vk_id, vk_service, vk_access_token, vk_email),
                new RequestCallback<AuthResponse>() {
                    @Override public void handleSuccess(TaskResult<AuthResponse> result) {
                        UserPreferences.getInstance().saveToken(result.getData().getAccessToken());
                        com.amplitude.api.Amplitude.getInstance().logEvent("Main_Auth_Successful", JsonUtils.put("type", "VK"));
                        if(!result.getData().getHasPassword()) {
                            showFragment(LoginPasswordFragment.newInstanceForEmail(vk_email));
                        } else {
                            onAuthReady();
                        }
                    }
                    @Override public void handleError(Exception e) {
                        showMessage(R.string.vk_auth_error);
                    }
                });
    }

    private void showPasswordFragment() {
        showFragment(LoginPasswordFragment.newInstance());
    }

    private void showPasswordResetFragment() {
        showFragment(LoginPasswordFragment.newResetInstance());
    }

    /**
     * Opens the agreement URL in a Custom Tab whose toolbar uses the app's primary colour.
     */
    private void setupPrivacyLink() {
        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                android.support.customtabs.CustomTabsIntent.Builder builder = new android.support.customtabs.CustomTabsIntent.Builder();
                builder.setToolbarColor(android.support.v4.content.ContextCompat.getColor(EmailSignInActivity.this, R.color.primary));
                android.support.customtabs.CustomTabsIntent link = builder.build();
                link.launchUrl(EmailSignInActivity.this, Uri.parse(getString(R.string.agreement_url)));
            }
        });
    }

    /**
     * VK results are offered first, then the result is forwarded to the fragment currently in
     * R.id.content.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleVkResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // The support FragmentActivity marks requests started by fragments in the upper 16 bits
        // and routes those itself in super, so only activity-level request codes are forwarded
        // here, which avoids a second delivery.
        if ((requestCode >> 16) == 0 && fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called again each time the surface is recreated, so the old player is released and replaced
     * rather than reused after surfaceDestroyed released it.
     */
    @Override public void surfaceCreated(SurfaceHolder holder) {
        Resources res = getResources();
        AssetFileDescriptor afd = res.openRawResourceFd(R.raw.video);
        try {
            player.release();
            player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getDeclaredLength());
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The descriptor is closed whether or not prepare succeeds.
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        int width = player.getVideoWidth();
        int height = player.getVideoHeight();

        Display display = getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        int dwidth = display.getWidth();
        lp.width = dwidth;
        // Keeps the video aspect ratio at full display width: a 720×1280 video on a
        // 1080-pixel-wide display gives 1280/720×1080 = 1920 pixels of height.
        lp.height = (int) (((float) height / (float) width) * (float) dwidth);
        surfaceView.setLayoutParams(lp);
        player.setDisplay(holder);
        player.setLooping(false);
        player.start();
    }

    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Stops and releases the player; surfaceCreated builds a new one, so the two callbacks must
     * stay paired.
     */
    @Override public void surfaceDestroyed(SurfaceHolder holder) {
        player.stop();
        player.release();
    }

    @Override public void showFragment(Fragment fragment) {
        // The Handler binds to the calling thread's looper, so the replace runs after the current
        // callback returns; each call gets its own Handler holding its own fragment, and the what
        // code must match the one handleMessage checks.
        new FragmentHandler(getSupportFragmentManager(), fragment).sendEmptyMessage(1001);
    }

    /**
     * Starts the registration service only when no GCM token is stored, whether null or empty.
     */
    private void ensureGcmRegistered() {
        String gcmToken = UserPreferences.getInstance().getGcmToken();
        if(gcmToken == null || gcmToken.isEmpty()) {
            startService(new Intent(this, RegistrationIntentService.class));
        }
    }

    @Override
    public void onAuthReady() {
        // A caller that used startForResult receives RESULT_OK and handles what follows; otherwise
        // the full post-login routing runs.
        if (forResult) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            completeLogin();
        }
    }

    @Override public void requestVkPermissions() {
        // Launches VK's authorization flow; its answer comes back through onActivityResult and
        // handleVkResult.
        VKSdk.login(this, "email", "friends", "photos", "messages");
    }

    /**
     * Returns the live list, not a copy; it is empty until the email request succeeds.
     */
    @Override public List<String> getEmails() {
        return emails;
    }

    /**
     * Fetches the user, then opens the main screen when training is done or the training flow
     * otherwise; a failed fetch still opens the main screen, and both paths finish this activity.
     */
    public void completeLogin() {
        ensureGcmRegistered();
        asyncExecutor.execute(new UserRequest(this), new RequestCallback<User>() {
            @Override public void handleSuccess(TaskResult<User> result) {
                User user = result.getData();
                String referrer = UserPreferences.getInstance().getReferrer();
                if(!TextUtils.isEmpty(referrer)) {
                    // The stored referrer is cleared right after the invite task is queued, so it
                    // is applied on one login only.
                    asyncExecutor.execute(new ApplyInviteCodeTask(EmailSignInActivity.this, referrer));
                    UserPreferences.getInstance().setReferrer("");
                }
                if (user.isTrained()) {
                    MainActivity.startClearStack(EmailSignInActivity.this);
                } else {
                    TrainingMainActivity.start(EmailSignInActivity.this);
                }
                finish();
            }

            @Override public void handleError(Exception e) {
                MainActivity.startClearStack(EmailSignInActivity.this);
                finish();
            }
        });
    }

    private void handleVkResult(int requestCode, int resultCode, Intent data) {
        // VKSdk.onActivityResult reports whether the result belonged to VK; the empty body means
        // unhandled results are simply left to the fragment forwarding in onActivityResult.
        if (!VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<com.vk.sdk.VKAccessToken>() {
            @Override public void onResult(com.vk.sdk.VKAccessToken vkAccessToken) {
                // An empty accessToken counts as a failed login. accessToken, userId and email are
                // passed on.
                if (TextUtils.isEmpty(vkAccessToken.accessToken)) {
                    showMessage(R.string.vk_auth_error);
                } else {
                    loginWithVk(vkAccessToken.accessToken, "vk", vkAccessToken.userId, vkAccessToken.email);
                }
            }

            // Any VK error, including a cancelled login, shows the same message and keeps the
            // screen open.
            @Override public void onError(com.vk.sdk.api.VKError vkError) {
                showMessage(R.string.vk_auth_error);
            }
        })) {

        }
    }

    // Replaces the content fragment through the main looper message queue
    private static class FragmentHandler extends Handler {
        private Fragment fragment;
        private FragmentManager fragmentManager;

        public FragmentHandler(FragmentManager fragmentManager, Fragment fragment) {
            this.fragmentManager = fragmentManager;
            this.fragment = fragment;
        }

        /**
         * Any other what value is ignored; commitAllowingStateLoss lets a message arriving after
         * state was saved still replace the fragment without throwing.
         */
        @Override public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                fragmentManager.beginTransaction()
                        .replace(R.id.content, fragment)
                        .commitAllowingStateLoss();
            }
        }

    }

}
