/*
 * Shows a user's profile as a fullscreen dialog with a header and tabbed pages, backed by a
 * UserProfilePresenter. The presenter is created and attached in onAttach, asked to load the
 * stored user id on every onResume, and detached in onDetach; it reaches the inherited executor
 * through getAsyncExecutor. When showProfile receives a UserProfile, it fills the header, builds
 * the tabs and wires the header buttons. The buttons differ between the user's own profile and
 * anyone else's.
 */
package com.torrario.ui.fragments.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.async.core.AsyncExecutor;
import com.torrario.dto.UserProfile;
import com.torrario.ui.activity.ProAdvertActivity;
import com.torrario.ui.activity.ProPrefActivity;
import com.torrario.ui.activity.SettingsActivity;
import com.torrario.ui.activity.SplashActivity;
import com.torrario.ui.adapter.pager.ProfilePagerAdapter;
import com.torrario.ui.gesture.SwipeDismissListener;
import com.torrario.ui.mvp.ProfileView;
import com.torrario.ui.presenter.UserProfilePresenter;
import com.torrario.ui.view.UserProfileHeaderView;
import com.torrario.util.UserPreferences;

public class UserProfileDialogFragment extends FullscreenAsyncDialogFragment implements ProfileView {

  public static final String TAG = UserProfileDialogFragment.class.getSimpleName();
  /**
   * Bundle key for the user id; it is read with getInt, so it gives 0 if absent.
   */
  private static final String EXTRA_USER_ID = "EXTRA_USER_ID";

  @Bind(R.id.user_progress_bar) protected View progressBar;
  @Bind(R.id.user_view_pager) protected ViewPager viewPager;
  @Bind(R.id.user_tab_page_indicator) protected TabLayout tabPageIndicator;
  @Bind(R.id.user_profile_header) protected UserProfileHeaderView headerView;
  @Bind(R.id.sportsman_appbar) protected View container;

  private int userId;

  private UserProfilePresenter presenter;
  /**
   * Created in onCreateView but only hooked to touches by bindHeaderListeners, so swipes dismiss
   * the dialog only once a profile is shown.
   */
  private GestureDetectorCompat gestureDetector;

  public static UserProfileDialogFragment newInstance(int userId) {
    UserProfileDialogFragment fragment = new UserProfileDialogFragment();
    Bundle args = new Bundle();
    args.putInt(EXTRA_USER_ID, userId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Progress and content are exclusive. While loading, only the bar shows; afterwards the pager,
   * tabs and header show and the bar is gone.
   */
  @Override
  public void showProgress(boolean show) {
    progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    viewPager.setVisibility(show ? View.GONE : View.VISIBLE);
    tabPageIndicator.setVisibility(show ? View.GONE : View.VISIBLE);
    headerView.setVisibility(show ? View.GONE : View.VISIBLE);
  }

  /**
   * Your own profile gets settings, logout, pro and pro-disabled actions, while any other profile
   * gets only a message action. The touch listener is set again on every call, replacing the
   * previous one.
   */
  private void bindHeaderListeners(final UserProfile profile) {
    if (profile.isMe()) {
      headerView.setOnSettingsListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          openSettings();
        }
      });
      headerView.setOnLogoutListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Logout clears the stored conversation id here, then logout() clears the token and
          // opens the splash screen.
          UserPreferences.getInstance().setConversationId(null);
          logout();
        }
      });
      headerView.setOnProListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          ProPrefActivity.start(getActivity());
        }
      });
      headerView.setOnProDisabledListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          ProAdvertActivity.startForResultFromFragment(UserProfileDialogFragment.this);
        }
      });
    } else {
      headerView.setOnMessageListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          MessagePlayerDialog.newInstance(profile).show(getFragmentManager(), MessagePlayerDialog.TAG);
        }
      });
    }
    container.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
      }
    });
  }

  /**
   * Each profile gets a new adapter. An offscreen limit of 2 keeps neighbouring pages alive, and
   * the indicator is made visible explicitly after being tied to the pager.
   */
  private void setupTabs(UserProfile profile) {
    ProfilePagerAdapter pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager(), getContext(), profile);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOffscreenPageLimit(2);
    tabPageIndicator.setupWithViewPager(viewPager);
    tabPageIndicator.setVisibility(View.VISIBLE);
  }

  private void openSettings() {
    SettingsActivity.start(getActivity());
  }

  /**
   * A null token is saved before the splash screen starts.
   */
  private void logout() {
    UserPreferences.getInstance().saveToken(null);
    SplashActivity.start(getActivity());
  }

  /**
   * The header comes first, then the tabs, then the listeners, which rely on the bound header and
   * on the gesture detector made in onCreateView.
   */
  @Override
  public void showProfile(UserProfile profile) {
    headerView.showProfile(profile);
    setupTabs(profile);
    bindHeaderListeners(profile);
  }

  @Override
  public AsyncExecutor getAsyncExecutor() {
    return executor;
  }

  /**
   * A new presenter is made and attached on each attach, and onDetach detaches it.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    presenter = new UserProfilePresenter();
    presenter.attach(this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    userId = getArguments().getInt(EXTRA_USER_ID);
  }

  /**
   * The swipe listener is tied to the appbar bound as this.container, not to the container
   * parameter of this method.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    View view = inflater.inflate(R.layout.fragment_user_profile_dialog, container, false);
    ButterKnife.bind(this, view);
    // A swipe on the header dismisses the dialog
    gestureDetector = new GestureDetectorCompat(getContext(), new SwipeDismissListener(this.container, new SwipeDismissListener.DismissCallback() {
      @Override public void onDismissed() {
        dismiss();
      }
    }));
    return view;
  }

  @Override public void onDetach() {
    super.onDetach();
    presenter.detach();
  }

  /**
   * Loading here means the profile is requested again each time the dialog resumes, and always
   * after onCreateView has bound the views.
   */
  @Override public void onResume() {
    super.onResume();
    presenter.loadProfileById(userId);
  }
}
