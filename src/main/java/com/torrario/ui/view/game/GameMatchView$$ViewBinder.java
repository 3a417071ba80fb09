/*
 * Generated ButterKnife binder that copies the views of the inflated match layout into the fields
 * of a GameMatchView and releases them again. bind looks up each required id in source, casts it
 * to the field's type when the field is more specific than View, and stores it on the target.
 * unbind clears the same ten fields so the target no longer holds those views.
 */
package com.torrario.ui.view.game;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class GameMatchView$$ViewBinder<T extends com.torrario.ui.view.game.GameMatchView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup goes through findRequiredView, so a layout missing any of these ids fails during
    // binding rather than leaving a null field for later calls to hit.
    View view;
    view = finder.findRequiredView(source, R.id.match_left_team_logo, "field 'leftTeamLogo'");
    target.leftTeamLogo = finder.castView(view, R.id.match_left_team_logo, "field 'leftTeamLogo'");
    view = finder.findRequiredView(source, R.id.match_left_team_name, "field 'leftTeamText'");
    target.leftTeamText = finder.castView(view, R.id.match_left_team_name, "field 'leftTeamText'");
    view = finder.findRequiredView(source, R.id.match_right_team_logo, "field 'rightTeamLogo'");
    target.rightTeamLogo = finder.castView(view, R.id.match_right_team_logo, "field 'rightTeamLogo'");
    view = finder.findRequiredView(source, R.id.match_right_team_name, "field 'rightTeamText'");
    target.rightTeamText = finder.castView(view, R.id.match_right_team_name, "field 'rightTeamText'");
    view = finder.findRequiredView(source, R.id.match_actions, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.match_actions, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.match_scores_view, "field 'scoreView'");
    target.scoreView = finder.castView(view, R.id.match_scores_view, "field 'scoreView'");
    // emptyView, highlightView and arrowView are plain View fields, so they are assigned without a
    // castView step.
    view = finder.findRequiredView(source, R.id.match_empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.match_time_view, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.match_time_view, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.match_card_highlight, "field 'highlightView'");
    target.highlightView = view;
    view = finder.findRequiredView(source, R.id.arrow_img, "field 'arrowView'");
    target.arrowView = view;
  }

  /**
   * Nulls every field set in bind; the target must not touch these views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.leftTeamLogo = null;
    target.leftTeamText = null;
    target.rightTeamLogo = null;
    target.rightTeamText = null;
    target.recyclerView = null;
    target.scoreView = null;
    target.emptyView = null;
    target.timeView = null;
    target.highlightView = null;
    target.arrowView = null;
  }
}
