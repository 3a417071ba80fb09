/*
 * Connects the date, title, cost and running total TextViews of one balance transaction row to a
 * ViewHolder by resource id, and clears them again on unbind.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class BalanceRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends BalanceRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required and cast to its TextView field; a missing id or wrong view type fails
   * with an error naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance_item_date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.balance_item_date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.balance_item_action_title_tv, "field 'actionTv'");
    target.actionTv = finder.castView(view, R.id.balance_item_action_title_tv, "field 'actionTv'");
    view = finder.findRequiredView(source, R.id.balance_item_action_cost_tv, "field 'costTv'");
    target.costTv = finder.castView(view, R.id.balance_item_action_cost_tv, "field 'costTv'");
    view = finder.findRequiredView(source, R.id.balance_item_total_sum_tv, "field 'totalSumTv'");
    target.totalSumTv = finder.castView(view, R.id.balance_item_total_sum_tv, "field 'totalSumTv'");
  }

  /**
   * Nulls the same four fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.dateTv = null;
    target.actionTv = null;
    target.costTv = null;
    target.totalSumTv = null;
  }
}
