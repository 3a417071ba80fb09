/*
 * Resolves the achievement row's icon, title and description views by id and casts each into the
 * holder's matching field; a missing id fails with the named field.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.khlfantasy.R;

public class ProfileAchievementsRecyclerAdapter$AchievementViewHolder$$ViewBinder<T extends ProfileAchievementsRecyclerAdapter.AchievementViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.achievement_icon, "field 'iconImg'");
    target.iconImg = finder.castView(view, R.id.achievement_icon, "field 'iconImg'");
    view = finder.findRequiredView(source, R.id.achievement_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.achievement_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.achievement_description, "field 'descriptionTv'");
    target.descriptionTv = finder.castView(view, R.id.achievement_description, "field 'descriptionTv'");
  }

  /**
   * Unbind drops all three view references, the reverse of bind, so the holder no longer refers to
   * this row's views.
   */
  @Override public void unbind(T target) {
    target.iconImg = null;
    target.titleTv = null;
    target.descriptionTv = null;
  }
}
