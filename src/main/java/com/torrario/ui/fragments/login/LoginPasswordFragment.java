/*
 * Shows a single password field whose role depends on the mode chosen by the factory methods:
 * creating a password (with or without a known email), entering one to log in, or setting one
 * after a reset. The mode and email travel in the arguments bundle, are read in onCreate, and
 * decide which views and click handlers onCreateView sets up. Submissions run through the
 * inherited async executor. On success a token may be saved, and the host navigator is told that
 * auth is ready.
 */
package com.torrario.ui.fragments.login;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.api.command.LoginRequest;
import com.torrario.api.command.SendResetLinkRequest;
import com.torrario.api.command.SetPasswordRequest;
import com.torrario.api.command.SetPasswordSimpleRequest;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.status.AuthResponse;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;

public class LoginPasswordFragment extends LoginBaseFragment {

    /**
     * Argument keys; the values live in the arguments bundle so the mode and email survive
     * fragment recreation.
     */
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_EMAIL = "EXTRA_EMAIL";

    /**
     * Mode values stored under EXTRA_TYPE; applyMode switches on them and submitPassword checks
     * for TYPE_CREATE.
     */
    private static final int TYPE_CREATE = 1;
    private static final int TYPE_ENTER = 2;
    private static final int TYPE_RESET = 3;

    @Bind(R.id.login_edit_text_label)
    protected TextView passwordLabel;

    @Bind(R.id.login_edit_text)
    protected TextView passwordEditText;

	@Bind(R.id.login_send)
    protected Button passwordSendButton;

	@Bind(R.id.login_hint)
    protected TextView passwordHint;

	@Bind(R.id.login_login_by_link)
    protected TextView enterByLink;

	@Bind(R.id.login_reset_password)
    protected TextView resetPasswordView;

    @Bind(R.id.login_enter_new_email)
    protected TextView newEmailLink;

    /**
     * Assigned only in create mode when TextFormatter.isKhlBuild() is true and null otherwise,
     * which is why submitPassword guards its read.
     */
    private SwitchCompat haierRegisterSwitch;
    private int type;
    private String email;

    /**
     * With no email, a create-mode submit goes through SetPasswordSimpleRequest rather than
     * SetPasswordRequest.
     */
    public static LoginPasswordFragment newInstance() {
		return createWithType(TYPE_CREATE, null);
	}

	public static LoginPasswordFragment newInstanceForEmail(String email) {
		return createWithType(TYPE_CREATE, email);
	}

    public static LoginPasswordFragment newEnterInstance(String email) {
		return createWithType(TYPE_ENTER, email);
	}

    /**
     * Reset mode also carries no email, so its submit takes the same simple path.
     */
    public static LoginPasswordFragment newResetInstance() {
		return createWithType(TYPE_RESET, null);
	}

    /**
     * A null email is stored as is, and onCreate reads it back as null.
     */
    private static LoginPasswordFragment createWithType(int type, String email) {
    	Bundle data = new Bundle();
    	data.putInt(EXTRA_TYPE, type);
    	data.putString(EXTRA_EMAIL, email);
    	LoginPasswordFragment fragment = new LoginPasswordFragment();
		fragment.setArguments(data);
		return fragment;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // TYPE_CREATE is the fallback when the key is missing.
        type = getArguments().getInt(EXTRA_TYPE, TYPE_CREATE);
        email = getArguments().getString(EXTRA_EMAIL);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View result = inflater.inflate(R.layout.fragment_login_password,
				container, false);
        // Binding must come before applyMode, which dereferences the bound views.
        ButterKnife.bind(this, result);
        applyMode(result);

		// Runs after applyMode, so these three listeners are set in every mode; the send button's
		// listener comes from the mode setup.
		bindClickListeners();
        return result;
	}

    /**
     * Shared by create and reset modes; enter mode attaches its own listener that calls
     * submitLogin.
     */
    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            submitPassword();
        }
    };

    /**
     * A type outside the three constants matches no case, leaving the layout's default texts and
     * visibility and no send listener.
     */
    private void applyMode(View parent) {
        switch (type) {
            case TYPE_CREATE:
                setupCreateMode(parent);
                break;
            case TYPE_ENTER:
                setupEnterMode();
                break;
            case TYPE_RESET:
                setupResetMode();
                break;
        }
    }

    private void setupResetMode() {
        enterByLink.setVisibility(View.GONE);
        resetPasswordView.setVisibility(View.GONE);
        newEmailLink.setVisibility(View.GONE);
        passwordLabel.setText(R.string.login_password);
        passwordHint.setText(R.string.login_password_reset_hint);
        passwordSendButton.setText(R.string.login_create);
        passwordSendButton.setOnClickListener(submitListener);
    }

    private void setupEnterMode() {
        enterByLink.setVisibility(View.VISIBLE);
        resetPasswordView.setVisibility(View.VISIBLE);
        newEmailLink.setVisibility(View.GONE);
        passwordLabel.setText(R.string.login_password);
        passwordHint.setText(R.string.login_password_hint);
        passwordSendButton.setText(R.string.login_enter);
        passwordSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitLogin();
            }
        });
    }

	private void setupCreateMode(View parent) {
        enterByLink.setVisibility(View.GONE);
        resetPasswordView.setVisibility(View.GONE);
        // The link for choosing another email is shown only when an email was supplied.
        newEmailLink.setVisibility(email != null ? View.VISIBLE : View.GONE);
        passwordLabel.setText(R.string.login_password);
        // The email fills the hint's format argument; newInstance() passes null here.
        passwordHint.setText(getString(R.string.login_password_create_hint, email));
        passwordSendButton.setOnClickListener(submitListener);
        passwordSendButton.setText(R.string.login_create);

        // The partner-registration row is revealed and its switch captured only on this build.
        // LinkMovementMethod lets links in its title text respond to taps.
        if (TextFormatter.isKhlBuild()) {
            parent.findViewById(R.id.haier_register_container).setVisibility(View.VISIBLE);
            haierRegisterSwitch = (SwitchCompat)parent.findViewById(R.id.haier_register_switch);
            TextView terms = (TextView)parent.findViewById(R.id.haier_register_title);
            terms.setMovementMethod(LinkMovementMethod.getInstance());
        }
	}

    private void bindClickListeners() {
		resetPasswordView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestPasswordReset();
			}
		});
		enterByLink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openLinkSentScreen();
			}
		});
		newEmailLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openMainScreen();
			}
		});
	}

    private void submitPassword() {
        // Surrounding whitespace is trimmed before sending, and an empty field is still submitted.
        String password = passwordEditText.getText().toString().trim();
        // A known email selects the full request and loginCallback, which saves a token. Without
        // one, only the password is sent and setPasswordCallback just signals readiness. Example:
        // newResetInstance() leaves email null, so reset takes the simple path.
        if (email != null) {
            // the partner registration switch only exists in create mode
            boolean isHaierChecked = TextFormatter.isKhlBuild()
                    && type == TYPE_CREATE
                    && haierRegisterSwitch.isChecked();
            // The switch state is sent as 1 when checked and 0 otherwise.
            asyncExecutor.execute(new SetPasswordRequest(getActivity(), email, password, isHaierChecked ? 1 : 0), loginCallback);
        } else {
            asyncExecutor.execute(new SetPasswordSimpleRequest(getActivity(), password), setPasswordCallback);
        }
    }

    private void submitLogin() {
        String password = passwordEditText.getText().toString().trim();
        // Pairs the email from newEnterInstance with the typed password.
        asyncExecutor.execute(new LoginRequest(getActivity(), email, password), loginCallback);
    }

    /**
     * Shared by login and create-with-email submits; both return an AuthResponse whose access
     * token is persisted before the host is notified.
     */
    private RequestCallback<AuthResponse> loginCallback = new RequestCallback<AuthResponse>() {
        @Override
        public void handleSuccess(TaskResult<AuthResponse> data) {
            AuthResponse d = data.getData();
            String access = d.getAccessToken();
            UserPreferences.getInstance().saveToken(access);
            // The navigator is null once the fragment detaches, so a late response still saves the
            // token but skips navigation.
            if (loginActivity != null) {
                loginActivity.onAuthReady();
            }
        }

        // Failures are not surfaced by this callback.
        @Override
        public void handleError(Exception error) {
        }
    };

    /**
     * Used by the simple set-password path, which returns no body, so nothing is stored before the
     * host is notified.
     */
    private RequestCallback<Void> setPasswordCallback = new RequestCallback<Void>() {
        @Override
        public void handleSuccess(TaskResult<Void> data) {
            if (loginActivity != null) {
                loginActivity.onAuthReady();
            }
        }

        @Override
        public void handleError(Exception error) {
        }
    };

	/**
	 * Requests a reset link for this fragment's email; the trigger is visible only in enter mode,
	 * where an email was supplied.
	 */
	private void requestPasswordReset() {
        asyncExecutor.execute(new SendResetLinkRequest(getActivity(), email), new RequestCallback<Void>() {
            @Override
            public void handleSuccess(TaskResult<Void> data) {
                Toast.makeText(getActivity(), R.string.login_email_reset_hint, Toast.LENGTH_LONG).show();
            }

            @Override
            public void handleError(Exception error) {
            }
        });
	}

    /**
     * Navigation is skipped when no navigator is attached.
     */
    private void openLinkSentScreen() {
        if (loginActivity != null) {
            loginActivity.showFragment(LoginLinkSentFragment.newInstance(email, false));
        }
	}

    /**
     * Returns to the main login screen seeded with the navigator's emails; reachable from create
     * mode when an email was given.
     */
    private void openMainScreen() {
        if (loginActivity != null) {
            loginActivity.showFragment(LoginMainFragment.newInstance(loginActivity.getEmails()));
        }
    }

}
