/*
 * Binds the season row's year title, expand icon and divider to the holder by id, and clears them
 * on unbind.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class SeasonsExpandableRecyclerAdapter$ExpandableItemViewHolder$$ViewBinder<T extends com.torrario.ui.adapter.SeasonsExpandableRecyclerAdapter.ExpandableItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player_details_seasons_year_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.player_details_seasons_year_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.player_details_expanded_ic, "field 'iconImg'");
    target.iconImg = finder.castView(view, R.id.player_details_expanded_ic, "field 'iconImg'");
    // The divider is kept as a plain View, so it needs only the required-view check and no cast.
    view = finder.findRequiredView(source, R.id.player_details_expanded_divider, "field 'divider'");
    target.divider = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the holder release the row's views after unbind.
    target.titleTv = null;
    target.iconImg = null;
    target.divider = null;
  }
}
