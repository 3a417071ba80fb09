/*
 * Looks up the season text view in the header layout through the ButterKnife finder and fails with
 * the quoted field name if it is absent. It then assigns that view to seasonTv, and unbind sets
 * the field back to null.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class MatchesRecyclerAdapter$MatchHeaderHolder$$ViewBinder<T extends MatchesRecyclerAdapter.MatchHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player_details_match_season, "field 'seasonTv'");
    target.seasonTv = finder.castView(view, R.id.player_details_match_season, "field 'seasonTv'");
  }

  @Override public void unbind(T target) {
    target.seasonTv = null;
  }
}
