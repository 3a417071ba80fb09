/*
 * Binds the header holder's text view from its item view by looking up the required view and
 * casting it to a TextView, and clears that field on unbind.
 */
package com.torrario.ui.adapter.play;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class PlayGamesMatchesAdapter$HeaderHolder$$ViewBinder<T extends PlayGamesMatchesAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.match_header, "field 'headerView'");
    target.headerView = (TextView) finder.castView(view, R.id.match_header, "field 'headerView'");
  }

  @Override public void unbind(T target) {
    target.headerView = null;
  }
}
