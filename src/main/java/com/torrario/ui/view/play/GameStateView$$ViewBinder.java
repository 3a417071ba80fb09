/*
 * Binds GameStateView's image, status text and marker fields to the children of view_game_state,
 * looked up by id in source, and unbind nulls them again. A missing id, or a view of the wrong
 * type for gameImage or gameStatus, makes bind fail with an exception naming the field.
 */
package com.torrario.ui.view.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class GameStateView$$ViewBinder<T extends com.torrario.ui.view.play.GameStateView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_state_image, "field 'gameImage'");
    target.gameImage = finder.castView(view, R.id.game_state_image, "field 'gameImage'");
    view = finder.findRequiredView(source, R.id.game_state_status, "field 'gameStatus'");
    target.gameStatus = finder.castView(view, R.id.game_state_status, "field 'gameStatus'");
    view = finder.findRequiredView(source, R.id.game_state_marker, "field 'gameMarker'");
    target.gameMarker = view;
  }

  @Override public void unbind(T target) {
    target.gameImage = null;
    target.gameStatus = null;
    target.gameMarker = null;
  }
}
