/*
 * Binds a FlipCounterView's tens column, ones column and label text to views in the source, and
 * clears them on unbind. Every lookup is required, so an id that is missing or of the wrong type
 * fails binding.
 */
package com.torrario.ui.view.play.counter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class FlipCounterView$$ViewBinder<T extends com.torrario.ui.view.play.counter.FlipCounterView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both digit columns are cast to FlipCounterSingleView and the label to TextView, matching the
    // field types.
    view = finder.findRequiredView(source, R.id.flip_counter_dec, "field 'decView'");
    target.decView = finder.castView(view, R.id.flip_counter_dec, "field 'decView'");
    view = finder.findRequiredView(source, R.id.flip_counter_one, "field 'oneView'");
    target.oneView = finder.castView(view, R.id.flip_counter_one, "field 'oneView'");
    view = finder.findRequiredView(source, R.id.flip_counter_desc, "field 'descView'");
    target.descView = finder.castView(view, R.id.flip_counter_desc, "field 'descView'");
  }

  @Override public void unbind(T target) {
    target.decView = null;
    target.oneView = null;
    target.descView = null;
  }
}
