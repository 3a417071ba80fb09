/*
 * Connects a SportsmanViewHolder's fields for the player row's name, avatar, team marker, role,
 * score, expand icon and actions container, then releases them on unbind. Each view is found by id
 * with findRequiredView, which fails if the item layout lacks that id. castView then converts it
 * to the field's declared type, so each id must sit on a compatible widget. The quoted field name
 * appears in any failure message.
 */
package com.torrario.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class SportsmanViewHolder$$ViewBinder<T extends SportsmanViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.match_player_name, "field 'sportsmanName'");
    target.sportsmanName = finder.castView(view, R.id.match_player_name, "field 'sportsmanName'");
    view = finder.findRequiredView(source, R.id.match_player_avatar, "field 'sportsmanAvatar'");
    target.sportsmanAvatar = finder.castView(view, R.id.match_player_avatar, "field 'sportsmanAvatar'");
    view = finder.findRequiredView(source, R.id.match_player_in_team, "field 'sportsmanInTeam'");
    target.sportsmanInTeam = finder.castView(view, R.id.match_player_in_team, "field 'sportsmanInTeam'");
    view = finder.findRequiredView(source, R.id.match_player_role, "field 'sportsmanRoles'");
    target.sportsmanRoles = finder.castView(view, R.id.match_player_role, "field 'sportsmanRoles'");
    view = finder.findRequiredView(source, R.id.match_player_scores, "field 'sportsmanScores'");
    target.sportsmanScores = finder.castView(view, R.id.match_player_scores, "field 'sportsmanScores'");
    view = finder.findRequiredView(source, R.id.match_player_item_expand_ic, "field 'expandImg'");
    target.expandImg = finder.castView(view, R.id.match_player_item_expand_ic, "field 'expandImg'");
    // The container field is a LinearLayout, so the view under this id must be one for the cast to
    // succeed.
    view = finder.findRequiredView(source, R.id.match_player_item_actions_container, "field 'actionContainer'");
    target.actionContainer = finder.castView(view, R.id.match_player_item_actions_container, "field 'actionContainer'");
  }

  /**
   * Clears all seven references set in bind so the holder no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.sportsmanName = null;
    target.sportsmanAvatar = null;
    target.sportsmanInTeam = null;
    target.sportsmanRoles = null;
    target.sportsmanScores = null;
    target.expandImg = null;
    target.actionContainer = null;
  }
}
