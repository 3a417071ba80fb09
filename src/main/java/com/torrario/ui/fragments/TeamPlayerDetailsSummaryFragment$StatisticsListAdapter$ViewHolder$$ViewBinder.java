/*
 * Binds the two text views of one statistics row, title and value, into a
 * `StatisticsListAdapter.ViewHolder`, and clears both on `unbind`.
 */
package com.torrario.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class TeamPlayerDetailsSummaryFragment$StatisticsListAdapter$ViewHolder$$ViewBinder<T extends TeamPlayerDetailsSummaryFragment.StatisticsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * `source` is the row view the holder's constructor passes to `ButterKnife.bind`, so both ids
   * must exist in the row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player_details_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.player_details_item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.player_details_item_value, "field 'value'");
    target.value = finder.castView(view, R.id.player_details_item_value, "field 'value'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.value = null;
  }
}
