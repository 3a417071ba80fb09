/*
 * Connects SportsmanAdsViewHolder's single image field to the required view by id, failing if the
 * layout lacks it, and nulls the field on unbind.
 */
package com.torrario.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class SportsmanAdsViewHolder$$ViewBinder<T extends SportsmanAdsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sportsman_ads_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.sportsman_ads_img, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
