/*
 * Copies the header's players, entry and prize text views into a PlayersHeaderHolder and nulls
 * them in unbind. Each id is required, so a header layout without one of them fails at bind,
 * naming the field from the last argument, rather than later in bindRaffle.
 */
package com.torrario.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class RaffleParticipantsRecyclerAdapter$PlayersHeaderHolder$$ViewBinder<T extends RaffleParticipantsRecyclerAdapter.PlayersHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_details_players, "field 'playersTextView'");
    target.playersTextView = finder.castView(view, R.id.game_details_players, "field 'playersTextView'");
    view = finder.findRequiredView(source, R.id.game_details_entry, "field 'entryTextView'");
    target.entryTextView = finder.castView(view, R.id.game_details_entry, "field 'entryTextView'");
    view = finder.findRequiredView(source, R.id.game_details_prize, "field 'prizeTextView'");
    target.prizeTextView = finder.castView(view, R.id.game_details_prize, "field 'prizeTextView'");
  }

  @Override public void unbind(T target) {
    target.playersTextView = null;
    target.entryTextView = null;
    target.prizeTextView = null;
  }
}
