/*
 * Fills the profile dialog's progress bar, pager, tab indicator, header and container fields from
 * the layout after the parent binder has run. unbind nulls the same five fields after the parent's
 * own. The progress bar and container stay plain Views, while the other three are cast to their
 * declared types.
 */
package com.torrario.ui.fragments.dialog;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.ui.view.UserProfileHeaderView;

public class UserProfileDialogFragment$$ViewBinder<T extends UserProfileDialogFragment> extends FullscreenAsyncDialogFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.user_progress_bar, "field 'progressBar'");
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.user_view_pager, "field 'viewPager'");
    target.viewPager = finder.<ViewPager>castView(view, R.id.user_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.user_tab_page_indicator, "field 'tabPageIndicator'");
    target.tabPageIndicator = finder.<TabLayout>castView(view, R.id.user_tab_page_indicator, "field 'tabPageIndicator'");
    view = finder.findRequiredView(source, R.id.user_profile_header, "field 'headerView'");
    target.headerView = finder.<UserProfileHeaderView>castView(view, R.id.user_profile_header, "field 'headerView'");
    // The container field takes the appbar id, so the fragment's swipe detector and touch listener
    // act on the appbar.
    view = finder.findRequiredView(source, R.id.sportsman_appbar, "field 'container'");
    target.container = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.progressBar = null;
    target.viewPager = null;
    target.tabPageIndicator = null;
    target.headerView = null;
    target.container = null;
  }
}
