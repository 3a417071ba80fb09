/*
 * Looks up the five views that GameViewFragment needs in a layout and assigns them to its fields,
 * then clears those fields again on unbind. Each lookup goes through findRequiredView, so a layout
 * without one of these ids fails during bind instead of leaving a null field.
 */
package com.torrario.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class GameViewFragment$$ViewBinder<T extends com.torrario.ui.fragments.GameViewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills all five fields from the layout, one after another: the stack container and the four
   * play panels. Each string only names the field in the error message if a lookup or cast fails.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.play_stack_view, "field 'viewContainer'");
    target.viewContainer = finder.castView(view, R.id.play_stack_view, "field 'viewContainer'");
    view = finder.findRequiredView(source, R.id.choose_game_view, "field 'chooseGameView'");
    target.chooseGameView = finder.castView(view, R.id.choose_game_view, "field 'chooseGameView'");
    view = finder.findRequiredView(source, R.id.choose_team_view, "field 'chooseTeamView'");
    target.chooseTeamView = finder.castView(view, R.id.choose_team_view, "field 'chooseTeamView'");
    view = finder.findRequiredView(source, R.id.show_status_view, "field 'showResultView'");
    target.showResultView = finder.castView(view, R.id.show_status_view, "field 'showResultView'");
    view = finder.findRequiredView(source, R.id.invite_view, "field 'inviteView'");
    target.inviteView = finder.castView(view, R.id.invite_view, "field 'inviteView'");
  }

  /**
   * Sets the same five fields back to null, so the fragment holds no views once its layout is torn
   * down.
   */
  @Override public void unbind(T target) {
    target.viewContainer = null;
    target.chooseGameView = null;
    target.chooseTeamView = null;
    target.showResultView = null;
    target.inviteView = null;
  }
}
