/*
 * Opens the balance screen, either on top of the current task or as the root of a new task, and
 * fills it with a single BalanceMainFragment. No layout is inflated: the fragment is attached
 * straight to the window's content frame, so everything visible comes from that fragment.
 */
package com.torrario.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torrario.ui.activity.base.UpdatableActivity;
import com.torrario.ui.fragments.BalanceMainFragment;

public class BalanceActivity extends UpdatableActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, BalanceActivity.class);
        context.startActivity(intent);

    }

    /**
     * Combining NEW_TASK with CLEAR_TASK finishes every activity already in the target task, so
     * this screen becomes the task's only entry.
     */
    public static void startClearTask(Context context) {
        Intent intent = new Intent(context, BalanceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BalanceMainFragment balanceFragment = BalanceMainFragment.newInstance(true);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // android.R.id.content is the platform's root content view, and the TAG lets the fragment
        // be found by tag later.
        ft.add(android.R.id.content, balanceFragment, BalanceMainFragment.TAG);
        ft.commit();

    }
}
