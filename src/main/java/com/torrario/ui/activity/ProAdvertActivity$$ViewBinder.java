/*
 * Connects ProAdvertActivity's six view fields to the views of its layout and releases them. bind
 * finds each required id through the Finder, casts it to the field's declared type and assigns it.
 * unbind nulls the same fields.
 */
package com.torrario.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class ProAdvertActivity$$ViewBinder<T extends com.torrario.ui.activity.ProAdvertActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout inflated before binding must contain every one of
    // these ids, or binding throws with the quoted field name.
    view = finder.findRequiredView(source, R.id.pro_advert_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pro_advert_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.pro_advert_page_indicator, "field 'circlePageIndicator'");
    target.circlePageIndicator = finder.castView(view, R.id.pro_advert_page_indicator, "field 'circlePageIndicator'");
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressBar'");
    // progressBar is declared as a plain View, so no cast is needed.
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.pro_advert_bottom_banner_container, "field 'pricesContainer'");
    target.pricesContainer = finder.castView(view, R.id.pro_advert_bottom_banner_container, "field 'pricesContainer'");
    view = finder.findRequiredView(source, R.id.pro_advert_invite_view, "field 'inviteFriendView'");
    target.inviteFriendView = finder.castView(view, R.id.pro_advert_invite_view, "field 'inviteFriendView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.circlePageIndicator = null;
    target.progressBar = null;
    target.pricesContainer = null;
    target.inviteFriendView = null;
    target.toolbar = null;
  }
}
