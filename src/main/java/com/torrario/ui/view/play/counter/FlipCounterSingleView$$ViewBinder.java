/*
 * Finds the four half-digit text views of one FlipCounterSingleView in the source view and stores
 * them on the target. These are the front and back cards, each with a top and a bottom half. Every
 * lookup is required, so a missing id or a view that is not a TextView fails here. The fields must
 * be set before the view's own init code sets pivots, which it does right after binding returns.
 */
package com.torrario.ui.view.play.counter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class FlipCounterSingleView$$ViewBinder<T extends com.torrario.ui.view.play.counter.FlipCounterSingleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flip_foreground_top, "field 'foregroundTop'");
    target.foregroundTop = finder.castView(view, R.id.flip_foreground_top, "field 'foregroundTop'");
    view = finder.findRequiredView(source, R.id.flip_foreground_bottom, "field 'foregroundBottom'");
    target.foregroundBottom = finder.castView(view, R.id.flip_foreground_bottom, "field 'foregroundBottom'");
    view = finder.findRequiredView(source, R.id.flip_background_top, "field 'backgroundTop'");
    target.backgroundTop = finder.castView(view, R.id.flip_background_top, "field 'backgroundTop'");
    view = finder.findRequiredView(source, R.id.flip_background_bottom, "field 'backgroundBottom'");
    target.backgroundBottom = finder.castView(view, R.id.flip_background_bottom, "field 'backgroundBottom'");
  }

  /**
   * After this, flip and setValue on the target would dereference null text views.
   */
  @Override public void unbind(T target) {
    target.foregroundTop = null;
    target.foregroundBottom = null;
    target.backgroundTop = null;
    target.backgroundBottom = null;
  }
}
