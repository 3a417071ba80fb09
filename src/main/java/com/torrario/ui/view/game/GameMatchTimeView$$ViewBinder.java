/*
 * Binds labelTextView to R.id.match_time_label and timeTextView to R.id.match_time_time in a
 * GameMatchTimeView, failing if either view is missing, and unbind sets both fields back to null.
 */
package com.torrario.ui.view.game;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class GameMatchTimeView$$ViewBinder<T extends com.torrario.ui.view.game.GameMatchTimeView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.match_time_label, "field 'labelTextView'");
    target.labelTextView = finder.castView(view, R.id.match_time_label, "field 'labelTextView'");
    view = finder.findRequiredView(source, R.id.match_time_time, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.match_time_time, "field 'timeTextView'");
  }

  @Override
  public void unbind(T target) {
    target.labelTextView = null;
    target.timeTextView = null;
  }
}
