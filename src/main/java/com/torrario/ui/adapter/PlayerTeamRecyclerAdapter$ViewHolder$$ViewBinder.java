/*
 * Connects the seven views of a team member row to PlayerTeamRecyclerAdapter.ViewHolder. For each
 * field, bind finds the id in the source with findRequiredView, which fails with the quoted field
 * name when the view is absent, casts the view to the field's declared type and assigns it. unbind
 * sets the same seven fields back to null.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class PlayerTeamRecyclerAdapter$ViewHolder$$ViewBinder<T extends PlayerTeamRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player_team_item_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.player_team_item_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.player_team_item_position, "field 'positionTv'");
    target.positionTv = finder.castView(view, R.id.player_team_item_position, "field 'positionTv'");
    view = finder.findRequiredView(source, R.id.player_team_item_score, "field 'scoreTv'");
    target.scoreTv = finder.castView(view, R.id.player_team_item_score, "field 'scoreTv'");
    view = finder.findRequiredView(source, R.id.player_team_item_club_ic, "field 'clubImg'");
    target.clubImg = finder.castView(view, R.id.player_team_item_club_ic, "field 'clubImg'");
    view = finder.findRequiredView(source, R.id.player_team_item_avatar, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.player_team_item_avatar, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.player_team_item_expand_ic, "field 'expandImg'");
    target.expandImg = finder.castView(view, R.id.player_team_item_expand_ic, "field 'expandImg'");
    view = finder.findRequiredView(source, R.id.player_team_item_actions_container, "field 'actionContainer'");
    target.actionContainer = finder.castView(view, R.id.player_team_item_actions_container, "field 'actionContainer'");
  }

  /**
   * Clears exactly the fields bind assigned, so the holder drops all its view references.
   */
  @Override public void unbind(T target) {
    target.nameTv = null;
    target.positionTv = null;
    target.scoreTv = null;
    target.clubImg = null;
    target.avatarImg = null;
    target.expandImg = null;
    target.actionContainer = null;
  }
}
