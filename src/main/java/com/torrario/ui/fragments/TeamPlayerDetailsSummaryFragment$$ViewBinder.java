/*
 * Looks up each view the player summary screen uses in `source` by resource id and stores it in
 * the matching protected field of the target fragment. Each view is cast to the field's type,
 * except `nonProStub`, which is kept as a plain `View`. `bind` has to run on an already inflated
 * layout, because every lookup is required. `unbind` sets the same eight fields back to null.
 */
package com.torrario.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class TeamPlayerDetailsSummaryFragment$$ViewBinder<T extends TeamPlayerDetailsSummaryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each quoted "field '...'" string is the description ButterKnife puts in its error when a
   * required view is missing or has the wrong type, so it names the field that failed to bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player_details_summary_last_game, "field 'lastGameTv'");
    target.lastGameTv = finder.castView(view, R.id.player_details_summary_last_game, "field 'lastGameTv'");
    view = finder.findRequiredView(source, R.id.player_details_summary_injury, "field 'injuriesTv'");
    target.injuriesTv = finder.castView(view, R.id.player_details_summary_injury, "field 'injuriesTv'");
    view = finder.findRequiredView(source, R.id.player_details_summary_penalty_1, "field 'penalty1Tv'");
    target.penalty1Tv = finder.castView(view, R.id.player_details_summary_penalty_1, "field 'penalty1Tv'");
    view = finder.findRequiredView(source, R.id.player_details_summary_penalty_2, "field 'penalty2Tv'");
    target.penalty2Tv = finder.castView(view, R.id.player_details_summary_penalty_2, "field 'penalty2Tv'");
    view = finder.findRequiredView(source, R.id.player_details_statistics, "field 'detailStatisticsList'");
    target.detailStatisticsList = finder.castView(view, R.id.player_details_statistics, "field 'detailStatisticsList'");
    view = finder.findRequiredView(source, R.id.player_details_empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.player_details_empty_view, "field 'emptyView'");
    // `nonProStub` is declared as a `View`, so the found view is assigned directly with no
    // `castView` step.
    view = finder.findRequiredView(source, R.id.player_details_nonpro_stub, "field 'nonProStub'");
    target.nonProStub = view;
    view = finder.findRequiredView(source, R.id.profile_details_buy_pro_btn, "field 'buyProBtn'");
    target.buyProBtn = finder.castView(view, R.id.profile_details_buy_pro_btn, "field 'buyProBtn'");
  }

  /**
   * Nulls every field that `bind` set, so the fragment holds no references to the views it was
   * bound to.
   */
  @Override public void unbind(T target) {
    target.lastGameTv = null;
    target.injuriesTv = null;
    target.penalty1Tv = null;
    target.penalty2Tv = null;
    target.detailStatisticsList = null;
    target.emptyView = null;
    target.nonProStub = null;
    target.buyProBtn = null;
  }
}
