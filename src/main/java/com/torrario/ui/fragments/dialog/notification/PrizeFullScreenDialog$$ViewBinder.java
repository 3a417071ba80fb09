/*
 * Connects the four view fields of PrizeFullScreenDialog to views in its layout and clears them
 * again. PrizeFullScreenDialog calls ButterKnife.bind from onCreateView.
 */
package com.torrario.ui.fragments.dialog.notification;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class PrizeFullScreenDialog$$ViewBinder<T extends PrizeFullScreenDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView and cast with castView, so a missing id or a
   * mismatched type makes bind throw. watchBtn is cast to TextView, not Button.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prize_full_img, "field 'image'");
    target.image = finder.castView(view, R.id.prize_full_img, "field 'image'");
    view = finder.findRequiredView(source, R.id.prize_full_description, "field 'description'");
    target.description = finder.castView(view, R.id.prize_full_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.prize_full_description2, "field 'description2'");
    target.description2 = finder.castView(view, R.id.prize_full_description2, "field 'description2'");
    view = finder.findRequiredView(source, R.id.prize_watch_btn, "field 'watchBtn'");
    target.watchBtn = finder.castView(view, R.id.prize_watch_btn, "field 'watchBtn'");
  }

  /**
   * Nulls all four bound fields, releasing the views.
   */
  @Override public void unbind(final T target) {
    target.image = null;
    target.description = null;
    target.description2 = null;
    target.watchBtn = null;
  }
}
