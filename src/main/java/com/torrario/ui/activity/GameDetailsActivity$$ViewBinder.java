/*
 * Copies views from the inflated layout into the fields of a GameDetailsActivity: bind looks each
 * required view up by id and casts it to its field's type, and unbind nulls the same six fields so
 * the activity no longer holds them.
 */
package com.torrario.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.ui.view.game.GameMatchesView;

public class GameDetailsActivity$$ViewBinder<T extends GameDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is absent, so all six
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.game_matches_view, "field 'matchesView'");
    target.matchesView = finder.castView(view, R.id.game_matches_view, "field 'matchesView'");
    view = finder.findRequiredView(source, R.id.game_players_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.game_players_recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.game_progress_bar, "field 'gameProgressBar'");
    // No cast is needed because the progress bar field is declared as a plain View.
    target.gameProgressBar = view;
    view = finder.findRequiredView(source, R.id.game_matches_search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.game_matches_search, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.game_appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.game_appbar, "field 'appBarLayout'");
  }

  /**
   * Clears exactly the fields bind set, so they stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.matchesView = null;
    target.recyclerView = null;
    target.gameProgressBar = null;
    target.searchView = null;
    target.appBarLayout = null;
  }
}
