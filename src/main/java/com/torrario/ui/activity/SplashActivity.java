package com.torrario.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torrario.api.request.ApplyInviteCodeTask;
import com.torrario.api.request.SportsLoadTask;
import com.torrario.api.request.UserRequest;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.Sport;
import com.torrario.dto.User;
import com.torrario.error.AuthException;
import com.torrario.error.UpdateRequiredException;
import com.torrario.services.gcm.RegistrationIntentService;
import com.torrario.ui.activity.base.UpdatableActivity;
import com.torrario.ui.activity.login.EmailSignInActivity;
import com.torrario.ui.training.activity.TrainingMainActivity;
import com.torrario.util.UserPreferences;

import java.util.List;

/**
 * The launcher. Without a token it opens sign-in; with one it loads the start settings and the
 * user, then opens the main screen or, for an untrained user, the training.
 */
public class SplashActivity extends UpdatableActivity {

    /**
     * Runs after logout too, so the task is cleared.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(UserPreferences.getInstance().getToken())) {
            EmailSignInActivity.start(this);
            finish();
        } else {
            loadSettings();
        }
    }

    private void loadSettings() {
        asyncExecutor.execute(new SportsLoadTask(this), new RequestCallback<List<Sport>>() {
            @Override
            public void handleSuccess(TaskResult<List<Sport>> result) {
                loadUser();
            }

            @Override
            public void handleError(Exception e) {
                // The auth and update errors already lead to sign-in or to the update dialog.
                if (!(e instanceof AuthException || e instanceof UpdateRequiredException)) {
                    loadUser();
                }
            }
        });
    }

    /**
     * Routes as EmailSignInActivity.completeLogin does.
     */
    private void loadUser() {
        String gcmToken = UserPreferences.getInstance().getGcmToken();
        if (gcmToken == null || gcmToken.isEmpty()) {
            startService(new Intent(this, RegistrationIntentService.class));
        }
        asyncExecutor.execute(new UserRequest(this), new RequestCallback<User>() {
            @Override
            public void handleSuccess(TaskResult<User> result) {
                String referrer = UserPreferences.getInstance().getReferrer();
                if (!TextUtils.isEmpty(referrer)) {
                    asyncExecutor.execute(new ApplyInviteCodeTask(SplashActivity.this, referrer));
                    UserPreferences.getInstance().setReferrer("");
                }
                if (result.getData().isTrained()) {
                    MainActivity.startClearStack(SplashActivity.this);
                } else {
                    TrainingMainActivity.start(SplashActivity.this);
                }
                finish();
            }

            @Override
            public void handleError(Exception e) {
                MainActivity.startClearStack(SplashActivity.this);
                finish();
            }
        });
    }
}
