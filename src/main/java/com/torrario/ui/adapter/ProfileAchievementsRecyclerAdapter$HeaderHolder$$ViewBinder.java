/*
 * Fills the sticky achievements header holder's single counter text view from its layout,
 * requiring that id to be present, and clears the reference again on unbind.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.khlfantasy.R;

public class ProfileAchievementsRecyclerAdapter$HeaderHolder$$ViewBinder<T extends ProfileAchievementsRecyclerAdapter.HeaderHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.summary_achievements_counter, "field 'counterTv'");
    target.counterTv = finder.castView(view, R.id.summary_achievements_counter, "field 'counterTv'");
  }

  @Override public void unbind(T target) {
    target.counterTv = null;
  }
}
