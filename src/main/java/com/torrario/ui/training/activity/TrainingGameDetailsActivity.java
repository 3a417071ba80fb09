package com.torrario.ui.training.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torrario.dto.Game;
import com.torrario.ui.activity.GameDetailsActivity;
import com.torrario.util.UserPreferences;

/**
 * The game details at the end of the training. Leaving it reports RESULT_OK on request code
 * 1001 and moves the training to its last step.
 */
public class TrainingGameDetailsActivity extends GameDetailsActivity {

    public static void start(Context context, Game game) {
        Intent intent = new Intent(context, TrainingGameDetailsActivity.class);
        intent.putExtra("EXTRA_GAME", game);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1001);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        UserPreferences.getInstance().setTrainingStatus(4);
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
