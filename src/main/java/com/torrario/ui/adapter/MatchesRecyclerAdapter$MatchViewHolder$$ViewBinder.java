/*
 * Wires the ten views of a match row into MatchViewHolder. For each field, bind finds the id in
 * the source with findRequiredView, which fails with the quoted field name when the view is
 * absent, casts the view to the field's declared type and stores it. unbind sets the same ten
 * fields back to null. Each id and field pair mirrors a @Bind annotation in
 * MatchesRecyclerAdapter.MatchViewHolder.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class MatchesRecyclerAdapter$MatchViewHolder$$ViewBinder<T extends MatchesRecyclerAdapter.MatchViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text in each call is used only in the error message when a lookup or cast fails.
   * Each pair is independent of the others, so their order carries no meaning.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player_details_match_date, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.player_details_match_date, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.player_details_match_time, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.player_details_match_time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.player_details_match_reward, "field 'rewardTv'");
    target.rewardTv = finder.castView(view, R.id.player_details_match_reward, "field 'rewardTv'");
    view = finder.findRequiredView(source, R.id.player_details_match_host_logo, "field 'hostLogo'");
    target.hostLogo = finder.castView(view, R.id.player_details_match_host_logo, "field 'hostLogo'");
    view = finder.findRequiredView(source, R.id.player_details_host_name, "field 'hostName'");
    target.hostName = finder.castView(view, R.id.player_details_host_name, "field 'hostName'");
    view = finder.findRequiredView(source, R.id.player_details_match_guest_logo, "field 'guestLogo'");
    target.guestLogo = finder.castView(view, R.id.player_details_match_guest_logo, "field 'guestLogo'");
    view = finder.findRequiredView(source, R.id.player_details_guest_name, "field 'guestName'");
    target.guestName = finder.castView(view, R.id.player_details_guest_name, "field 'guestName'");
    view = finder.findRequiredView(source, R.id.player_details_match_score, "field 'scoreTv'");
    target.scoreTv = finder.castView(view, R.id.player_details_match_score, "field 'scoreTv'");
    view = finder.findRequiredView(source, R.id.player_details_match_listview_container, "field 'listViewContainer'");
    target.listViewContainer = finder.castView(view, R.id.player_details_match_listview_container, "field 'listViewContainer'");
    view = finder.findRequiredView(source, R.id.player_details_match_arrow, "field 'arrowIv'");
    target.arrowIv = finder.castView(view, R.id.player_details_match_arrow, "field 'arrowIv'");
  }

  /**
   * This must clear exactly the fields bind assigned, so that after unbind the holder keeps no
   * reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.dateTv = null;
    target.timeTv = null;
    target.rewardTv = null;
    target.hostLogo = null;
    target.hostName = null;
    target.guestLogo = null;
    target.guestName = null;
    target.scoreTv = null;
    target.listViewContainer = null;
    target.arrowIv = null;
  }
}
