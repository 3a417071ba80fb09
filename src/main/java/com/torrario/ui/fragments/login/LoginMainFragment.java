/*
 * First login screen: the user enters an email or signs in through the social providers listed in
 * its arguments. A valid email is sent through SendLinkRequest, and the response routes a new
 * account to password setup and any other to LoginLinkSentFragment. Facebook and Twitter logins
 * get a token, user id and email from their SDKs and meet in authenticateSocial, which saves the
 * access token and then goes to password setup or finishes auth. The vk button only asks the
 * activity for permissions. onActivityResult relays results to both SDKs, and showProgress swaps
 * the progress bar with the content.
 */
package com.torrario.ui.fragments.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.khlfantasy.R;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.torrario.api2.TaskResult;
import com.torrario.api.command.SendLinkRequest;
import com.torrario.api.request.SocialAuthRequest;
import com.torrario.async.core.RequestCallback;
import com.torrario.util.DimensionUtils;
import com.torrario.util.JsonUtils;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;
import com.torrario.dto.status.AuthResponse;
import com.torrario.dto.status.RegisterResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class LoginMainFragment extends LoginBaseFragment {

    @Bind(R.id.login_edit_text)
    protected TextView loginEditText;
    @Bind(R.id.login_sign_in)
    protected Button loginEnterButton;
    @Bind(R.id.auth_vk_button)
    protected View vkButton;
    @Bind(R.id.auth_fb_button)
    protected View fbButton;
    @Bind(R.id.auth_tw_button)
    protected TwitterLoginButton twButton;
    @Bind(R.id.progress_bar)
    protected ProgressBar progressBar;
    @Bind(R.id.content)
    protected View content;

    protected CallbackManager facebookCallbacks;
    protected LoginManager facebookLoginManager;
    /**
     * Provider ids read from arguments in onCreate; updateSocialButtons shows a button only when
     * its id "fb", "vk" or "tw" is in this list.
     */
    private List<String> socialProviders;

    public static LoginMainFragment newInstance(List<String> typeIds) {
        Bundle args = new Bundle();
        // Stored as a Serializable ArrayList copy, which onCreate reads back with
        // getStringArrayList; a null list would fail in the ArrayList constructor.
        args.putSerializable("EXTRA_SOCIALS", new ArrayList<>(typeIds));
        LoginMainFragment fragment = new LoginMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateSocialButtons() {
        // Any provider not listed is GONE, so an empty list hides all three buttons.
        fbButton.setVisibility(socialProviders.contains("fb") ? View.VISIBLE : View.GONE);
        vkButton.setVisibility(socialProviders.contains("vk") ? View.VISIBLE : View.GONE);
        twButton.setVisibility(socialProviders.contains("tw") ? View.VISIBLE : View.GONE);
    }

    private void submitEmail(String email) {
        DimensionUtils.hideKeyboard(getActivity());
        // An invalid email shows a message and sends nothing; the keyboard is hidden either way.
        if (isValidEmail(email)) {
            registerEmail(email);
        }
    }

    /**
     * provider goes both to the request and to trackAuthSuccess; the Twitter flow passes "t" and
     * Facebook passes "fb".
     */
    private void authenticateSocial(final String token, final String provider, final String id, final String email) {
        showProgress(true);
        asyncExecutor.execute(new SocialAuthRequest(getActivity(), token, provider, id, email), new RequestCallback<AuthResponse>() {
            @Override
            public void handleError(final Exception e) {
                // Every provider shows the same error message on failure.
                showProgress(false);
                showMessage(R.string.vk_auth_error);
            }

            @Override
            public void handleSuccess(final TaskResult<AuthResponse> result) {
                // The access token is saved first; an account without a password goes to password
                // setup for the email the provider gave, any other finishes through onAuthReady.
                UserPreferences.getInstance().saveToken(result.getData().getAccessToken());
                trackAuthSuccess(provider);
                if (!result.getData().getHasPassword()) {
                    loginActivity.showFragment(LoginPasswordFragment.newInstanceForEmail(email));
                }
                else
                    loginActivity.onAuthReady();
                showProgress(false);
            }
        });
    }

    private void bindListeners() {
        loginEnterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Input is trimmed before validation, so surrounding spaces don't reject an
                // address.
                submitEmail(loginEditText.getText().toString().trim());
            }
        });
        vkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // vk login is left to the activity; the click does nothing without one.
                if (loginActivity != null) {
                    loginActivity.requestVkPermissions();
                }
            }
        });
        fbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                DimensionUtils.hideKeyboard(getActivity());
                // The fragment is passed so the login result comes back to its onActivityResult,
                // which feeds facebookCallbacks.
                facebookLoginManager.logInWithReadPermissions(LoginMainFragment.this, Arrays.asList("public_profile", "email"));
            }
        });
        twButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                final TwitterSession session = result.data;
                // retrieve the email using Twitter's models
                TwitterAuthClient authClient = new TwitterAuthClient();
                // A second call asks Twitter for the email; the auth token and secret are joined
                // with an underscore, e.g. token "abc" and secret "xyz" give "abc_xyz", and sent
                // with provider "t" and the user id.
                authClient.requestEmail(session, new Callback<String>() {
                    @Override
                    public void success(Result<String> result) {
                        final String email = result.data;
                        final String token = String.format(Locale.getDefault(), "%s_%s", session.getAuthToken().token,
                                session.getAuthToken().secret);

                        authenticateSocial(token, "t", String.valueOf(session.getUserId()), email);
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        // Either Twitter failure only shows the exception message.
                        showMessage(exception.getMessage());
                    }
                });
            }

            @Override
            public void failure(TwitterException exception) {
                showMessage(exception.getMessage());
            }
        });
    }

    private boolean isValidEmail(String email) {
        // Shows the error itself, so callers only branch on the result.
        if (!TextFormatter.isValidEmail(email)) {
            showMessage(R.string.invalid_email);
            return false;
        }
        return true;
    }

    private void initFacebook() {
        // Runs on every onCreateView, replacing facebookCallbacks; the callback registered below
        // is the one onActivityResult reaches.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        facebookCallbacks = CallbackManager.Factory.create();
        facebookLoginManager = LoginManager.getInstance();

        facebookLoginManager.registerCallback(facebookCallbacks, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // An empty token is treated as a failed login.
                if (!TextUtils.isEmpty(loginResult.getAccessToken().getToken())) {
                    // A second keyboard hide is posted 500 ms later on fbButton's queue.
                    fbButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DimensionUtils.hideKeyboard(getActivity());
                        }
                    }, 500);
                    // The Graph me request asks only for the email field; a null object shows the
                    // error toast, while a missing email becomes an empty string from optString
                    // and is still sent.
                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            if (object == null) {
                                Toast.makeText(getActivity(), R.string.vk_auth_error, Toast.LENGTH_LONG).show();
                                return;
                            }
                            String email = object.optString("email");
                            if (!TextUtils.isEmpty(loginResult.getAccessToken().getToken())) {
                                authenticateSocial(loginResult.getAccessToken().getToken(), "fb", loginResult.getAccessToken().getUserId(), email);
                            }
                        }
                    });
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "email");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
                else {
                    Toast.makeText(getActivity(), R.string.vk_auth_error, Toast.LENGTH_LONG).show();
                }
            }

            // A cancelled login is ignored silently.
            @Override
            public void onCancel() {}

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getActivity(), R.string.vk_auth_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void registerEmail(final String email) {
        showProgress(true);
        // On success the progress stays up while navigation replaces this screen: a new account
        // goes to password setup, an existing one to the link-sent screen, told whether it has no
        // password.
        asyncExecutor.execute(new SendLinkRequest(getActivity(), email), new RequestCallback<RegisterResponse>() {
            @Override
            public void handleError(final Exception e) {
                showProgress(false);
            }

            @Override
            public void handleSuccess(final TaskResult<RegisterResponse> result) {
                RegisterResponse response = result.getData();
                if (loginActivity != null) {
                    if (response.isNew()) {
                        loginActivity.showFragment(LoginPasswordFragment.newInstanceForEmail(email));
                    }
                    else {
                        loginActivity.showFragment(LoginLinkSentFragment.newInstance(email, response.isWithoutPassword()));
                    }
                }
            }
        });
    }

    /**
     * Types other than "vk", "fb" and "t" are not tracked.
     */
    private void trackAuthSuccess(String type) {
        // Each tracked type logs the same event name with a different type value, e.g. "fb" logs
        // type FB.
        switch (type) {
            case "vk":
                com.amplitude.api.Amplitude.getInstance().logEvent("Main_Auth_Successful", JsonUtils.put("type", "VK"));
                break;
            case "fb":
                com.amplitude.api.Amplitude.getInstance().logEvent("Main_Auth_Successful", JsonUtils.put("type", "FB"));
                break;
            case "t":
                com.amplitude.api.Amplitude.getInstance().logEvent("Main_Auth_Successful", JsonUtils.put("type", "TW"));
                break;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to both SDKs whatever the request code; facebookCallbacks and twButton exist
        // only after onCreateView has run.
        facebookCallbacks.onActivityResult(requestCode, resultCode, data);
        twButton.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        socialProviders = getArguments().getStringArrayList("EXTRA_SOCIALS");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login_main, container, false);
        ButterKnife.bind(this, root);
        // Views are bound before buttons are updated, and Facebook is initialized before listeners
        // can use facebookLoginManager.
        updateSocialButtons();
        initFacebook();
        bindListeners();
        // The Twitter button's label is replaced with the app's string after binding.
        twButton.setText(getString(R.string.tw_auth_button_text));
        return root;
    }

    @Override
    protected void showProgress(boolean show) {
        // Showing progress hides the whole content view, so input can't be used while a request
        // runs.
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }
        else {
            progressBar.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }
    }
}
