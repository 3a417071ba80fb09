/*
 * Binds one season stat row's title and value text views to the holder by id, and nulls both in
 * unbind.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class SeasonsExpandableRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends com.torrario.ui.adapter.SeasonsExpandableRecyclerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent from the row, and
    // castView fails if the view is not a TextView.
    view = finder.findRequiredView(source, R.id.player_details_seasons_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.player_details_seasons_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.player_details_seasons_value, "field 'valueTv'");
    target.valueTv = finder.castView(view, R.id.player_details_seasons_value, "field 'valueTv'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.valueTv = null;
  }
}
