/*
 * Finds the six live-game card views by id for a PlayLiveGameHolder and assigns each one to its
 * typed field; unbind sets them back to null. A missing id makes findRequiredView fail with the
 * quoted field name.
 */
package com.torrario.ui.adapter.holder.play;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class PlayLiveGameHolder$$ViewBinder<T extends PlayLiveGameHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_icon, "field 'gameImage'");
    target.gameImage = finder.castView(view, R.id.game_icon, "field 'gameImage'");
    view = finder.findRequiredView(source, R.id.game_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.game_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.game_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.game_date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.game_players, "field 'playersView'");
    target.playersView = finder.castView(view, R.id.game_players, "field 'playersView'");
    view = finder.findRequiredView(source, R.id.game_prize, "field 'prizeView'");
    target.prizeView = finder.castView(view, R.id.game_prize, "field 'prizeView'");
    view = finder.findRequiredView(source, R.id.game_entry, "field 'entryView'");
    target.entryView = finder.castView(view, R.id.game_entry, "field 'entryView'");
  }

  /**
   * Nulls all six fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.gameImage = null;
    target.titleView = null;
    target.dateView = null;
    target.playersView = null;
    target.prizeView = null;
    target.entryView = null;
  }
}
