/*
 * Wires TopSportsmanView's club and photo fields to the ImageViews under the source with ids
 * sportsman_club and sportsman_image, and nulls both on unbind. Both ids must exist in
 * layout_top_sportsman, and both views must be ImageViews, or bind fails.
 */
package com.torrario.ui.view.play;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class TopSportsmanView$$ViewBinder<T extends TopSportsmanView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sportsman_club, "field 'clubView'");
    target.clubView = (ImageView) finder.castView(view, R.id.sportsman_club, "field 'clubView'");
    view = finder.findRequiredView(source, R.id.sportsman_image, "field 'sportsmanView'");
    target.sportsmanView = (ImageView) finder.castView(view, R.id.sportsman_image, "field 'sportsmanView'");
  }

  @Override public void unbind(T target) {
    target.clubView = null;
    target.sportsmanView = null;
  }
}
