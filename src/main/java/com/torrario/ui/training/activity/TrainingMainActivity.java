package com.torrario.ui.training.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torrario.api.command.UpdateTrainedRequest;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.RequestCallback;
import com.torrario.ui.activity.BalanceActivity;
import com.torrario.ui.activity.MainActivity;
import com.torrario.ui.activity.base.AccountOpener;
import com.torrario.ui.activity.base.UpdatableActivity;
import com.torrario.ui.training.dialog.CancelTrainingDialog;
import com.torrario.ui.training.fragment.TrainingPlayFragment;
import com.torrario.util.UserPreferences;

/**
 * The training for a user who has not played yet: the play screen with guiding balloons. Ending
 * it marks the user trained and opens the main screen.
 */
public class TrainingMainActivity extends UpdatableActivity implements AccountOpener, CancelTrainingDialog.Listener {

    public static void start(Context context) {
        Intent intent = new Intent(context, TrainingMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, TrainingPlayFragment.newCodeFragment(null))
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A training that starts anew runs from step 1 (the play fragment's first start has passed, so it greets
        // once); one left part-way resumes where it was.
        if (UserPreferences.getInstance().getTrainingStatus() == 0) {
            UserPreferences.getInstance().setTrainingStatus(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The training screens start for a result from this activity (team building: request code 5); the play
        // fragment reads it.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if ((requestCode >> 16) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void openAccount() {
        BalanceActivity.start(this);
    }

    @Override
    public void onCancelConfirmed() {
        asyncExecutor.execute(new UpdateTrainedRequest(this, true), new RequestCallback<Void>() {
            @Override
            public void handleSuccess(TaskResult<Void> result) {
                UserPreferences.getInstance().setTrainingStatus(0);
                MainActivity.startClearStack(getApplicationContext());
            }

            @Override
            public void handleError(Exception e) {
            }
        });
    }

    @Override
    public void onCancelRejected() {
    }
}
