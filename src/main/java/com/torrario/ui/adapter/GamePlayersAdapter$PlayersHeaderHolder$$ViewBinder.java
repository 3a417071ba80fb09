/*
 * Butter Knife binder that fills a PlayersHeaderHolder's players, entry and prize text fields from
 * the header view. It fails with an error naming the field if an id is missing or belongs to
 * another view type, and it nulls the three fields on unbind.
 */
package com.torrario.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class GamePlayersAdapter$PlayersHeaderHolder$$ViewBinder<T extends GamePlayersAdapter.PlayersHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_details_players, "field 'playersTextView'");
    target.playersTextView = finder.castView(view, R.id.game_details_players, "field 'playersTextView'");
    view = finder.findRequiredView(source, R.id.game_details_entry, "field 'entryTextView'");
    target.entryTextView = finder.castView(view, R.id.game_details_entry, "field 'entryTextView'");
    view = finder.findRequiredView(source, R.id.game_details_prize, "field 'prizeTextView'");
    target.prizeTextView = finder.castView(view, R.id.game_details_prize, "field 'prizeTextView'");
  }

  /**
   * After this the three fields read as null, so the holder must be bound again before it touches
   * its views.
   */
  @Override public void unbind(T target) {
    target.playersTextView = null;
    target.entryTextView = null;
    target.prizeTextView = null;
  }
}
