/*
 * Shows a user profile as a header above a tabbed `ViewPager`, with a progress bar in their place
 * while loading, and acts as the `ProfileView` for a `UserProfilePresenter`. The presenter is
 * created and attached in `onAttach` and detached in `onDetach`. `onResume` asks it to load the
 * profile by nickname when one is set, otherwise by user id. `showProfile` fills the header,
 * rebuilds the tabs at the remembered page and wires the header buttons. The user's own profile
 * gets settings, logout and pro actions; anyone else's gets a message action. `currentPage`
 * follows the selected tab so a rebuild of the tabs returns to it.
 */
package com.torrario.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.login.LoginManager;
import com.khlfantasy.R;
import com.torrario.async.core.AsyncExecutor;
import com.torrario.dto.UserProfile;
import com.torrario.ui.activity.ProAdvertActivity;
import com.torrario.ui.activity.ProPrefActivity;
import com.torrario.ui.activity.SplashActivity;
import com.torrario.ui.adapter.pager.ProfilePagerAdapter;
import com.torrario.ui.mvp.ProfileView;
import com.torrario.ui.fragments.dialog.MessagePlayerDialog;
import com.torrario.ui.presenter.UserProfilePresenter;
import com.torrario.ui.view.UserProfileHeaderView;
import com.torrario.util.UserPreferences;
import com.vk.sdk.VKSdk;

public class UserProfileFragment extends AsyncFragment implements ProfileView {
    @Bind(R.id.user_tab_page_indicator)
    protected TabLayout tabPageIndicator;

    @Bind(R.id.user_view_pager)
    protected ViewPager viewPager;

    @Bind(R.id.user_profile_header)
    protected UserProfileHeaderView headerView;

    @Bind(R.id.user_progress_bar)
    protected ProgressBar progressBar;

    @Bind(R.id.user_profile_top_bg)
    protected View topBg;

    private UserProfilePresenter presenter;
    private int userId;
    /**
     * Starts from the "EXTRA_PAGE" argument and is then updated by the page listener, so a later
     * `setupTabs` reopens the last selected tab.
     */
    private int currentPage;
    private String nickname;

    public static final String TAG = UserProfileFragment.class.getSimpleName();

    /**
     * The three keys must match the ones `onCreate` reads; pass a null or empty nickname to have
     * the profile loaded by id.
     */
    public static UserProfileFragment newInstance(int userId, int currentPage, String nickname) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle b = new Bundle();
        b.putInt("EXTRA_USER_ID", userId);
        b.putInt("EXTRA_PAGE", currentPage);
        b.putString("EXTRA_USER_NICKNAME", nickname);
        fragment.setArguments(b);
        return fragment;
    }

    private void openSettings() {
        // Replaces whatever is in `pro_notification_main_container` with the settings screen and
        // adds it to the back stack under `SettingsFragment.TAG`, so Back returns to the profile.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.pro_notification_main_container,
                        SettingsFragment.newInstance(),
                        SettingsFragment.TAG)
                .addToBackStack(SettingsFragment.TAG).commit();
    }

    private void setupHeaderActions(final UserProfile profile) {
        // Decides which header actions exist: the user's own profile gets settings, logout, pro
        // and pro-disabled handlers, and anyone else's gets only the message handler. This runs on
        // every `showProfile`.
        if (profile.isMe()) {
            headerView.setOnSettingsListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSettings();
                }
            });

            headerView.setOnLogoutListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears stored preferences, then logs out of Facebook and VK, and only then
                    // clears the token and opens the splash screen.
                    UserPreferences.getInstance().clearPreferences();
                    LoginManager.getInstance().logOut();
                    VKSdk.logout();
                    logout();
                }
            });
            headerView.setOnProListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProPrefActivity.start(getActivity());
                }
            });
            headerView.setOnProDisabledListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProAdvertActivity.start(getActivity());
                }
            });
        } else {
            headerView.setOnMessageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is given the shown profile and added through this fragment's
                    // `FragmentManager`.
                    MessagePlayerDialog.newInstance(profile)
                            .show(getFragmentManager(), MessagePlayerDialog.TAG);
                }
            });
        }
    }

    private void logout() {
        // The token is saved as null before the splash screen starts.
        UserPreferences.getInstance().saveToken(null);
        SplashActivity.start(getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A new presenter is made on each attach, so it exists before `onCreate` and `onResume`
        // use it.
        presenter = new UserProfilePresenter();
        presenter.attach(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments set through `newInstance`. A missing int key reads as 0, and a
        // missing nickname reads as null, which sends the load down the by-id path.
        userId = getArguments().getInt("EXTRA_USER_ID");
        currentPage = getArguments().getInt("EXTRA_PAGE");
        nickname = getArguments().getString("EXTRA_USER_NICKNAME");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_user_profile, container, false);
        ButterKnife.bind(this, rootView);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int currentPageNumber) {
                // Remembers the selected tab so that tabs rebuilt by a later `showProfile`, such
                // as after a reload in `onResume`, open on it.
                currentPage = currentPageNumber;
            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // `TextUtils.isEmpty` treats both null and "" as no nickname; for example, a null nickname
        // with user id 42 leads to `loadProfileById(42)`.
        if (!TextUtils.isEmpty(nickname)) {
            presenter.loadProfileByName(nickname);
        } else {
            presenter.loadProfileById(userId);
        }
    }

    private void setupTabs(UserProfile profile) {
        // A new pager adapter is built from the profile each time tabs are set up, using the child
        // fragment manager so the pages belong to this fragment.
        ProfilePagerAdapter profilePagerAdapter = new ProfilePagerAdapter(getChildFragmentManager(), getContext(), profile);
        viewPager.setAdapter(profilePagerAdapter);
        // Keeps up to two pages on each side of the current one alive instead of destroying them.
        viewPager.setOffscreenPageLimit(2);

        // Linked after the adapter is set so the tabs match its pages, and made visible.
        tabPageIndicator.setupWithViewPager(viewPager);
        tabPageIndicator.setVisibility(View.VISIBLE);

        // Applied after the adapter is set, so the index refers to one of its pages.
        viewPager.setCurrentItem(currentPage);
    }

    @Override
    public void showProfile(final UserProfile profile) {
        // Order: header first, then tabs, then the header actions that depend on whether the
        // profile is the user's own.
        headerView.showProfile(profile);

        setupTabs(profile);

        setupHeaderActions(profile);
    }

    @Override
    public void showProgress(boolean show) {
        // `true` shows only the progress bar and hides the pager, tabs, header and top background;
        // `false` does the reverse.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(show ? View.GONE : View.VISIBLE);
        tabPageIndicator.setVisibility(show ? View.GONE : View.VISIBLE);
        headerView.setVisibility(show ? View.GONE : View.VISIBLE);
        topBg.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public AsyncExecutor getAsyncExecutor() {
        return asyncExecutor;
    }
}
