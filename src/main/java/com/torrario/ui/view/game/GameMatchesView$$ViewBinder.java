/*
 * Generated ButterKnife binder for GameMatchesView that looks up the pager, its page indicator,
 * the label image and the single-match text in the inflated layout, casting each where its field
 * type needs it. unbind nulls the same five fields.
 */
package com.torrario.ui.view.game;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class GameMatchesView$$ViewBinder<T extends com.torrario.ui.view.game.GameMatchesView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // container is a plain View field, so no cast is applied; a missing id makes binding fail
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.game_matches_container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.game_matches_view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.game_matches_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.game_matches_indicator, "field 'circlePageIndicator'");
    target.circlePageIndicator = finder.castView(view, R.id.game_matches_indicator, "field 'circlePageIndicator'");
    view = finder.findRequiredView(source, R.id.game_matches_label, "field 'label'");
    target.label = finder.castView(view, R.id.game_matches_label, "field 'label'");
    view = finder.findRequiredView(source, R.id.game_one_match, "field 'oneMatchLabel'");
    target.oneMatchLabel = finder.castView(view, R.id.game_one_match, "field 'oneMatchLabel'");
  }

  /**
   * Releases every view reference taken in bind.
   */
  @Override
  public void unbind(T target) {
    target.container = null;
    target.viewPager = null;
    target.circlePageIndicator = null;
    target.label = null;
    target.oneMatchLabel = null;
  }
}
