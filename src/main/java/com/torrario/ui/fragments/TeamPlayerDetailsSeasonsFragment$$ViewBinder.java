/*
 * Binds the player seasons screen's list and empty-state text from an inflated layout into the
 * fragment's fields by id. Each is looked up as a required view and cast to the field's type.
 * unbind nulls both fields, so the fragment holds no views after its layout is gone.
 */
package com.torrario.ui.fragments;

import android.view.View;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class TeamPlayerDetailsSeasonsFragment$$ViewBinder<T extends com.torrario.ui.fragments.TeamPlayerDetailsSeasonsFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player_details_seasons_list, "field 'seasonsList'");
    target.seasonsList = finder.castView(view, R.id.player_details_seasons_list, "field 'seasonsList'");
    view = finder.findRequiredView(source, R.id.player_details_seasons_empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.player_details_seasons_empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.seasonsList = null;
    target.emptyView = null;
  }
}
