/*
 * Finds the five player-row views by id for a PlayPlayerHolder and casts each one to its field's
 * type; unbind nulls them. findRequiredView fails with the quoted field name if the layout lacks
 * an id.
 */
package com.torrario.ui.adapter.holder.play;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class PlayPlayerHolder$$ViewBinder<T extends PlayPlayerHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.play_online_place, "field 'placeView'");
    target.placeView = finder.castView(view, R.id.play_online_place, "field 'placeView'");
    view = finder.findRequiredView(source, R.id.play_online_avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.play_online_avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.play_online_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.play_online_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.play_online_prize, "field 'prizeView'");
    target.prizeView = finder.castView(view, R.id.play_online_prize, "field 'prizeView'");
    view = finder.findRequiredView(source, R.id.play_online_score, "field 'scoreView'");
    target.scoreView = finder.castView(view, R.id.play_online_score, "field 'scoreView'");
  }

  /**
   * Clears all five view references that bind assigned.
   */
  @Override public void unbind(T target) {
    target.placeView = null;
    target.avatarView = null;
    target.nameView = null;
    target.prizeView = null;
    target.scoreView = null;
  }
}
