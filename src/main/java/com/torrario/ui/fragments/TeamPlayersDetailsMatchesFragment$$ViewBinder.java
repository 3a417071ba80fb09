/*
 * Binds the match history `RecyclerView` into the matches fragment's `matchList` and clears it on
 * `unbind`.
 */
package com.torrario.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class TeamPlayersDetailsMatchesFragment$$ViewBinder<T extends TeamPlayersDetailsMatchesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player_matches_list, "field 'matchList'");
    target.matchList = finder.castView(view, R.id.player_matches_list, "field 'matchList'");
  }

  @Override public void unbind(T target) {
    target.matchList = null;
  }
}
