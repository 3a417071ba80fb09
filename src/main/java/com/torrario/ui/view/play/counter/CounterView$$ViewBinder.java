/*
 * Connects the three flip columns of a CounterView to the matching views in its inflated layout,
 * and clears them again on unbind. Each lookup is required, so a missing id or a view of the wrong
 * type fails during binding instead of leaving a null column.
 */
package com.torrario.ui.view.play.counter;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class CounterView$$ViewBinder<T extends com.torrario.ui.view.play.counter.CounterView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flip_counter_hours, "field 'hours'");
    target.hours = finder.castView(view, R.id.flip_counter_hours, "field 'hours'");
    view = finder.findRequiredView(source, R.id.flip_counter_minutes, "field 'minutes'");
    target.minutes = finder.castView(view, R.id.flip_counter_minutes, "field 'minutes'");
    view = finder.findRequiredView(source, R.id.flip_counter_seconds, "field 'seconds'");
    target.seconds = finder.castView(view, R.id.flip_counter_seconds, "field 'seconds'");
  }

  /**
   * Once this runs, any countDown, setTime or setLabels call on the target would dereference a
   * null column.
   */
  @Override public void unbind(T target) {
    target.hours = null;
    target.minutes = null;
    target.seconds = null;
  }
}
