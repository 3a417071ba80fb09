/*
 * Binds the container, view pager, page indicator and label of a RafflePagerView by id, and clears
 * them on unbind. The container and label stay plain Views. The pager and the indicator are cast
 * to their field types, the indicator with an explicit type argument. findRequiredView throws if
 * any id is missing.
 */
package com.torrario.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.viewpagerindicator.CirclePageIndicator;

public class RafflePagerView$$ViewBinder<T extends RafflePagerView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.container = (View) finder.findRequiredView(source, R.id.raffle_pager_container, "field 'container'");
    target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.raffle_view_pager, "field 'viewPager'"), R.id.raffle_view_pager, "field 'viewPager'");
    target.pageIndicator = finder.<CirclePageIndicator>castView((View) finder.findRequiredView(source, R.id.raffle_pager_indicator, "field 'pageIndicator'"), R.id.raffle_pager_indicator, "field 'pageIndicator'");
    target.label = (View) finder.findRequiredView(source, R.id.raffle_pager_label, "field 'label'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.viewPager = null;
    target.pageIndicator = null;
    target.label = null;
  }
}
