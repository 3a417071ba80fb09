/*
 * Fills PlayView's two title fields from the views under the given source with the matching ids,
 * and sets both back to null on unbind. The layout holding both ids must be inflated before bind
 * runs, and each view must be a TextView for the cast to succeed.
 */
package com.torrario.ui.view.play;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class PlayView$$ViewBinder<T extends PlayView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.play_title_top, "field 'titleTopView'");
    target.titleTopView = (TextView) finder.castView(view, R.id.play_title_top, "field 'titleTopView'");
    view = finder.findRequiredView(source, R.id.play_title_bottom, "field 'titleBottomView'");
    target.titleBottomView = (TextView) finder.castView(view, R.id.play_title_bottom, "field 'titleBottomView'");
  }

  @Override public void unbind(T target) {
    target.titleTopView = null;
    target.titleBottomView = null;
  }
}
