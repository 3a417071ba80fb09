/*
 * Looks up the icon, title and description views of a sport row by id and casts them into a
 * PlaySportHolder; unbind clears them. A missing id fails in findRequiredView with the quoted
 * field name.
 */
package com.torrario.ui.adapter.holder.play;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class PlaySportHolder$$ViewBinder<T extends PlaySportHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sport_icon, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.sport_icon, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.sport_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.sport_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.sport_desc, "field 'descView'");
    target.descView = finder.castView(view, R.id.sport_desc, "field 'descView'");
  }

  /**
   * Nulls the three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.iconView = null;
    target.titleView = null;
    target.descView = null;
  }
}
