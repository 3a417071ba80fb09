/*
 * Binds the popup's find-game and create-game text views and clears them on unbind. The source is
 * the inflated container that PlayPopup.initView passes in, not a window or activity, so both ids
 * must be inside that layout.
 */
package com.torrario.ui.view.play;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class PlayPopup$$ViewBinder<T extends com.torrario.ui.view.play.PlayPopup>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.popup_find_game, "field 'findGame'");
    target.findGame = finder.castView(view, R.id.popup_find_game, "field 'findGame'");
    view = finder.findRequiredView(source, R.id.popup_create_game, "field 'createGame'");
    target.createGame = finder.castView(view, R.id.popup_create_game, "field 'createGame'");
  }

  @Override public void unbind(T target) {
    target.findGame = null;
    target.createGame = null;
  }
}
