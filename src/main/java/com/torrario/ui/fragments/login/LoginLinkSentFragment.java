/*
 * Screen shown after a login link was emailed: it shows the address and offers to resend the link,
 * enter a code, or go back for another email. The resend link starts disabled behind a countdown
 * run by a RepeatingTask on a Handler; when it reaches zero the link becomes clickable again, and
 * each successful resend restarts it. Email and the old-account flag come from newInstance
 * arguments read in onCreate, which also creates the handler the countdown needs.
 */
package com.torrario.ui.fragments.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.api2.TaskResult;
import com.torrario.api.command.SendLinkRequest;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.status.RegisterResponse;
import com.torrario.util.task.RepeatingTask;

public class LoginLinkSentFragment extends LoginBaseFragment {

    @Bind(R.id.login_link_sent_hint)
    protected TextView linkSentHint;
    @Bind(R.id.login_link_not_sent)
    protected TextView linkNotSentLink;
    @Bind(R.id.login_enter_by_code)
    protected TextView enterByCode;
    @Bind(R.id.login_enter_new_email)
    protected TextView newEmailLink;

    protected Handler handler;
    /**
     * Ticks left before resend is offered again; reset to 30 when the countdown ends or stops
     * because the fragment is no longer added.
     */
    protected int resendCountdown = 30;

    private String email;
    private boolean oldAccount;

    private View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resend();
        }
    };

    public static LoginLinkSentFragment newInstance(String email, boolean isAccountOld) {
        Bundle args = new Bundle();
        args.putString("EXTRA_EMAIL", email);
        args.putBoolean("EXTRA_OLD", isAccountOld);
        LoginLinkSentFragment fragment = new LoginLinkSentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void bindClicks() {
        linkNotSentLink.setOnClickListener(resendClickListener);
        newEmailLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNewEmail();
            }
        });
        enterByCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPasswordEntry();
            }
        });
    }

    private void sendLoginLink(String email) {
        showProgress(true);
        // An error only hides the progress, leaving the resend link clickable; success restarts
        // the countdown.
        asyncExecutor.execute(new SendLinkRequest(getActivity(), email), new RequestCallback<RegisterResponse>() {
            @Override
            public void handleError(final Exception e) {
                showProgress(false);
            }

            @Override
            public void handleSuccess(final TaskResult<RegisterResponse> result) {
                showProgress(false);
                startResendCountdown();
            }
        });
    }

    private void resend() {
        sendLoginLink(email);
    }

    private void startResendCountdown() {
        // Removing the listener first blocks repeat taps while a countdown runs.
        linkNotSentLink.setOnClickListener(null);
        linkNotSentLink.setText(getString(R.string.login_link_resend, resendCountdown));
        // Each tick decrements the counter and rewrites the label, e.g. from 30 it reads 29, 28
        // and so on; the tick that reaches 0 resets it to 30, restores the prompt and its
        // listener, and returns false to stop repeating.
        handler.post(new RepeatingTask(handler, new RepeatingTask.RepeatCallback() {
            @Override
            public boolean onTick(final RepeatingTask task) {
                final boolean repeat;
                // Once the fragment is no longer added the views are left alone: the counter is
                // reset to 30 and the task stops.
                if (LoginLinkSentFragment.this.isAdded()) {
                    resendCountdown--;
                    if (resendCountdown == 0) {
                        resendCountdown = 30;
                        linkNotSentLink.setText(R.string.login_link_not_come);
                        linkNotSentLink.setOnClickListener(resendClickListener);
                        repeat = false;
                    }
                    else {
                        linkNotSentLink.setText(getString(R.string.login_link_resend, resendCountdown));
                        repeat = true;
                    }
                }
                else {
                    resendCountdown = 30;
                    repeat = false;
                }
                return repeat;
            }
        }, 1000));
    }

    private void goToNewEmail() {
        // Navigation is skipped when loginActivity is null.
        if (loginActivity != null) {
            loginActivity.showFragment(LoginMainFragment.newInstance(loginActivity.getEmails()));
        }
    }

    private void goToPasswordEntry() {
        if (loginActivity != null) {
            loginActivity.showFragment(LoginPasswordFragment.newEnterInstance(email));
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        email = getArguments().getString("EXTRA_EMAIL");
        oldAccount = getArguments().getBoolean("EXTRA_OLD");
        handler = new Handler();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_login_link_sent, container, false);
        ButterKnife.bind(this, root);
        bindClicks();
        // Runs on every view creation, so the resend link starts disabled each time this screen's
        // view is built.
        startResendCountdown();
        // Old accounts hide the enter-by-code option.
        if (oldAccount) {
            enterByCode.setVisibility(View.GONE);
        }
        linkSentHint.setText(getString(R.string.login_link_sent_hint, email));
        return root;
    }
}
