/*
 * Binds the achievement list RecyclerView into a ProfileSummaryFragment and clears the field on
 * unbind. The lookup fails if the layout lacks that id, and castView narrows the found View to
 * RecyclerView.
 */
package com.torrario.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class ProfileSummaryFragment$$ViewBinder<T extends ProfileSummaryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.achievement_list, "field 'achievementList'");
    target.achievementList = finder.castView(view, R.id.achievement_list, "field 'achievementList'");
  }

  @Override public void unbind(T target) {
    target.achievementList = null;
  }
}
