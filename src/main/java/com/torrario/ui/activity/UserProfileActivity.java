package com.torrario.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.khlfantasy.R;
import com.torrario.ui.activity.base.UpdatableActivity;
import com.torrario.ui.fragments.UserProfileFragment;

/**
 * Shows a player's profile by id or by nickname.
 */
public class UserProfileActivity extends UpdatableActivity {

    private static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    private static final String EXTRA_NICKNAME = "EXTRA_NICKNAME";

    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    public static void startByNickname(Context context, String nickname) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The profile pushes the settings into the same container.
        setContentView(R.layout.activity_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.pro_notification_main_container,
                            UserProfileFragment.newInstance(getIntent().getIntExtra(EXTRA_USER_ID, 0), 0,
                                    getIntent().getStringExtra(EXTRA_NICKNAME)),
                            UserProfileFragment.TAG)
                    .commit();
        }
    }
}
