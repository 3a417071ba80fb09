/*
 * Wires the thirteen FlipSingleView fields of a GameMatchScoreView to views found by id and
 * releases them again. bind looks up each id from R.id.flip_1 to R.id.flip_13 in source, casts it
 * to the field's type and stores it in the matching field flip1 to flip13; the quoted field name
 * is the description the finder reports if a view is absent or of the wrong type. unbind sets
 * every one of those fields back to null so the target no longer holds them.
 */
package com.torrario.ui.view.game;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class GameMatchScoreView$$ViewBinder<T extends com.torrario.ui.view.game.GameMatchScoreView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so once bind returns every field holds a
    // view and GameMatchScoreView.init can add them to its list without null checks.
    view = finder.findRequiredView(source, R.id.flip_1, "field 'flip1'");
    target.flip1 = finder.castView(view, R.id.flip_1, "field 'flip1'");
    view = finder.findRequiredView(source, R.id.flip_2, "field 'flip2'");
    target.flip2 = finder.castView(view, R.id.flip_2, "field 'flip2'");
    view = finder.findRequiredView(source, R.id.flip_3, "field 'flip3'");
    target.flip3 = finder.castView(view, R.id.flip_3, "field 'flip3'");
    view = finder.findRequiredView(source, R.id.flip_4, "field 'flip4'");
    target.flip4 = finder.castView(view, R.id.flip_4, "field 'flip4'");
    view = finder.findRequiredView(source, R.id.flip_5, "field 'flip5'");
    target.flip5 = finder.castView(view, R.id.flip_5, "field 'flip5'");
    view = finder.findRequiredView(source, R.id.flip_6, "field 'flip6'");
    target.flip6 = finder.castView(view, R.id.flip_6, "field 'flip6'");
    view = finder.findRequiredView(source, R.id.flip_7, "field 'flip7'");
    target.flip7 = finder.castView(view, R.id.flip_7, "field 'flip7'");
    view = finder.findRequiredView(source, R.id.flip_8, "field 'flip8'");
    target.flip8 = finder.castView(view, R.id.flip_8, "field 'flip8'");
    view = finder.findRequiredView(source, R.id.flip_9, "field 'flip9'");
    target.flip9 = finder.castView(view, R.id.flip_9, "field 'flip9'");
    view = finder.findRequiredView(source, R.id.flip_10, "field 'flip10'");
    target.flip10 = finder.castView(view, R.id.flip_10, "field 'flip10'");
    view = finder.findRequiredView(source, R.id.flip_11, "field 'flip11'");
    target.flip11 = finder.castView(view, R.id.flip_11, "field 'flip11'");
    view = finder.findRequiredView(source, R.id.flip_12, "field 'flip12'");
    target.flip12 = finder.castView(view, R.id.flip_12, "field 'flip12'");
    view = finder.findRequiredView(source, R.id.flip_13, "field 'flip13'");
    target.flip13 = finder.castView(view, R.id.flip_13, "field 'flip13'");
  }

  @Override
  public void unbind(T target) {
    // Only these thirteen fields are cleared, in the same order they were bound; nothing else on
    // the target is touched.
    target.flip1 = null;
    target.flip2 = null;
    target.flip3 = null;
    target.flip4 = null;
    target.flip5 = null;
    target.flip6 = null;
    target.flip7 = null;
    target.flip8 = null;
    target.flip9 = null;
    target.flip10 = null;
    target.flip11 = null;
    target.flip12 = null;
    target.flip13 = null;
  }
}
