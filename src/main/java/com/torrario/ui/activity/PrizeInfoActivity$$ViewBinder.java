/*
 * Connects PrizeInfoActivity's view fields to the views of its inflated layout and releases them
 * again. bind looks up each resource id in the source through the Finder, casts the found view to
 * the field's declared type and stores it on the target. unbind sets the same ten fields back to
 * null.
 */
package com.torrario.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class PrizeInfoActivity$$ViewBinder<T extends com.torrario.ui.activity.PrizeInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field from the quoted description, when an id is absent.
    // Every one of these ids must therefore exist in the layout the activity inflates before
    // binding.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.prize_image_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.prize_image_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.prize_pager_indicator, "field 'pageIndicator'");
    target.pageIndicator = finder.castView(view, R.id.prize_pager_indicator, "field 'pageIndicator'");
    view = finder.findRequiredView(source, R.id.prize_title, "field 'title'");
    target.title = finder.castView(view, R.id.prize_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.prize_code, "field 'code'");
    target.code = finder.castView(view, R.id.prize_code, "field 'code'");
    view = finder.findRequiredView(source, R.id.prize_info_description, "field 'description'");
    target.description = finder.castView(view, R.id.prize_info_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.buy_prize_view, "field 'buyPrizeView'");
    target.buyPrizeView = finder.castView(view, R.id.buy_prize_view, "field 'buyPrizeView'");
    view = finder.findRequiredView(source, R.id.store_basket_count, "field 'basketCount'");
    target.basketCount = finder.castView(view, R.id.store_basket_count, "field 'basketCount'");
    view = finder.findRequiredView(source, R.id.prize_basket_layout, "field 'basketLayout'");
    // basketLayout is declared as a plain View, so the found view is assigned without a cast.
    target.basketLayout = view;
    view = finder.findRequiredView(source, R.id.prize_scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.prize_scroll_view, "field 'scrollView'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields set in bind, so the activity stops holding references to these
    // views.
    target.toolbar = null;
    target.viewPager = null;
    target.pageIndicator = null;
    target.title = null;
    target.code = null;
    target.description = null;
    target.buyPrizeView = null;
    target.basketCount = null;
    target.basketLayout = null;
    target.scrollView = null;
  }
}
