/*
 * Binds the user profile screen's progress bar, pager, tab layout, top background and header view
 * into `UserProfileFragment`, and clears all five on `unbind`.
 */
package com.torrario.ui.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.ui.view.UserProfileHeaderView;

public class UserProfileFragment$$ViewBinder<T extends UserProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the inflated layout must contain all five ids; the quoted field
   * names appear in ButterKnife's error when one is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.user_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.user_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.user_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.user_tab_page_indicator, "field 'tabPageIndicator'");
    target.tabPageIndicator = finder.castView(view, R.id.user_tab_page_indicator, "field 'tabPageIndicator'");
    // `topBg` is a plain `View` field, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.user_profile_top_bg, "field 'topBg'");
    target.topBg = view;
    view = finder.findRequiredView(source, R.id.user_profile_header, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.user_profile_header, "field 'headerView'");
  }

  /**
   * Sets each bound field to null so the fragment drops its view references.
   */
  @Override public void unbind(T target) {
    target.progressBar = null;
    target.viewPager = null;
    target.tabPageIndicator = null;
    target.topBg = null;
    target.headerView = null;
  }
}
