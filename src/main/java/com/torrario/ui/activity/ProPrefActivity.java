/*
 * Hosts ProInfoFragment in a content frame and drives a ProStatusPresenter that loads status each
 * time the activity starts. onCreate creates the presenter, binds views, sets up the toolbar and
 * adds the fragment, and only then attaches the presenter. onStart triggers loading, and the
 * presenter reports back through showProgress and showMessage3. getPresenter and getAsyncExecutor
 * expose the presenter and the inherited executor to other code.
 */
package com.torrario.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.async.core.AsyncExecutor;
import com.torrario.ui.activity.base.NotificationActivity;
import com.torrario.ui.fragments.ProInfoFragment;
import com.torrario.ui.mvp.ActivityAsyncView;
import com.torrario.ui.presenter.ProStatusPresenter;

public class ProPrefActivity extends NotificationActivity implements ActivityAsyncView {

    @Bind(R.id.pro_pref_toolbar) protected Toolbar   toolbar;
    @Bind(R.id.pro_content)      protected FrameLayout contentView;
    @Bind(R.id.progress_view)
    protected View progressBar;

    private ProStatusPresenter presenter;

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, ProPrefActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_pref);

        // Created before initialize, so getPresenter already returns it once the fragment is
        // added. attach comes last, after the views are bound.
        presenter = new ProStatusPresenter();

        initialize();

        presenter.attach(this);
    }

    private void initialize() {
        ButterKnife.bind(this);
        setupToolbar();

        showInfoFragment();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showInfoFragment() {
        ProInfoFragment fragment = ProInfoFragment.newInstance();
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // Added under ProInfoFragment.logTag, so it can be found by that tag later.
        t.add(R.id.pro_content, fragment, ProInfoFragment.logTag);
        t.commit();

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only after creation, so the status is reloaded whenever the
        // screen becomes visible again.
        presenter.loadProStatus();
    }

    @Override
    public void showMessage3(String message) {
        // The snackbar stays until dismissed, and its retry action repeats loadProStatus.
        Snackbar.make(contentView, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.exception_network_error_repeat, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadProStatus();
                    }
                }).show();
    }

    @Override
    public void showProgress(boolean tag) {
        progressBar.setVisibility(tag ? View.VISIBLE : View.GONE);
    }

    @Override
    public AsyncExecutor getAsyncExecutor() {
        return asyncExecutor;
    }

    public ProStatusPresenter getPresenter() {
        return presenter;
    }

    @Override
    public String getSocketPage() {
        return "help";
    }
}
