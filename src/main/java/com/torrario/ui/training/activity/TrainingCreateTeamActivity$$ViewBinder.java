/*
 * Binds the activity's content view, found by the platform id android.R.id.content, into the
 * target's rootView after the parent binder has bound its own fields, and sets it back to null on
 * unbind.
 */
package com.torrario.ui.training.activity;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class TrainingCreateTeamActivity$$ViewBinder<T extends com.torrario.ui.training.activity.TrainingCreateTeamActivity> extends com.torrario.ui.activity.CreateTeamActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, android.R.id.content, "field 'rootView'");
    target.rootView = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rootView = null;
  }
}
