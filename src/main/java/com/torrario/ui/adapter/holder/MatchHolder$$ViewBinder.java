/*
 * Connects a MatchHolder's view fields to the views in its row and releases them again.
 * ButterKnife.bind on a MatchHolder reaches bind here, which looks up each view by id through the
 * Finder, casts it to the field's type and stores it. findRequiredView fails when an id is absent
 * from the layout, and the quoted string names the affected field in that failure. unbind nulls
 * the same fields afterwards.
 */
package com.torrario.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class MatchHolder$$ViewBinder<T extends MatchHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_match_left_image, "field 'leftTeamImage'");
    target.leftTeamImage = finder.castView(view, R.id.game_match_left_image, "field 'leftTeamImage'");
    view = finder.findRequiredView(source, R.id.game_match_left_text, "field 'leftTeamText'");
    target.leftTeamText = finder.castView(view, R.id.game_match_left_text, "field 'leftTeamText'");
    view = finder.findRequiredView(source, R.id.game_match_right_image, "field 'rightTeamImage'");
    target.rightTeamImage = finder.castView(view, R.id.game_match_right_image, "field 'rightTeamImage'");
    view = finder.findRequiredView(source, R.id.game_match_right_text, "field 'rightTeamText'");
    target.rightTeamText = finder.castView(view, R.id.game_match_right_text, "field 'rightTeamText'");
    // The divider field is a plain View, so it is stored without a castView step.
    view = finder.findRequiredView(source, R.id.game_match_divider, "field 'divider'");
    target.divider = view;
  }

  /**
   * Nulls every field set in bind so the holder no longer references its views.
   */
  @Override public void unbind(T target) {
    target.leftTeamImage = null;
    target.leftTeamText = null;
    target.rightTeamImage = null;
    target.rightTeamText = null;
    target.divider = null;
  }
}
