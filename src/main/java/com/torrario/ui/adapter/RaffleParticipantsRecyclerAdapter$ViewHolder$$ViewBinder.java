/*
 * Copies the thirteen widgets of a raffle participant row into the adapter's ViewHolder and nulls
 * each of them in unbind. Every lookup is required, so a row layout missing any id fails at bind,
 * naming the field from the last argument.
 */
package com.torrario.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class RaffleParticipantsRecyclerAdapter$ViewHolder$$ViewBinder<T extends RaffleParticipantsRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The place field is bound to the participant number view, which bindPlayer fills with the
    // player's place.
    view = finder.findRequiredView(source, R.id.raffle_participant_number, "field 'place'");
    target.place = finder.castView(view, R.id.raffle_participant_number, "field 'place'");
    view = finder.findRequiredView(source, R.id.raffle_participant_ava, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.raffle_participant_ava, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.raffle_participant_name, "field 'name'");
    target.name = finder.castView(view, R.id.raffle_participant_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.raffle_participant_city, "field 'city'");
    target.city = finder.castView(view, R.id.raffle_participant_city, "field 'city'");
    view = finder.findRequiredView(source, R.id.raffle_participant_prize_img, "field 'prizeImg'");
    target.prizeImg = finder.castView(view, R.id.raffle_participant_prize_img, "field 'prizeImg'");
    view = finder.findRequiredView(source, R.id.raffle_participant_prize_name, "field 'prizeName'");
    target.prizeName = finder.castView(view, R.id.raffle_participant_prize_name, "field 'prizeName'");
    view = finder.findRequiredView(source, R.id.raffle_participant_score, "field 'score'");
    target.score = finder.castView(view, R.id.raffle_participant_score, "field 'score'");
    view = finder.findRequiredView(source, R.id.raffle_participant_money, "field 'money'");
    target.money = finder.castView(view, R.id.raffle_participant_money, "field 'money'");
    // buttonsContainer, arrow and laurel are declared as plain View, so they are assigned without
    // castView, and any view type under those ids is accepted.
    view = finder.findRequiredView(source, R.id.raffle_participant_buttons_container, "field 'buttonsContainer'");
    target.buttonsContainer = view;
    view = finder.findRequiredView(source, R.id.raffle_participant_profile, "field 'profile'");
    target.profile = finder.castView(view, R.id.raffle_participant_profile, "field 'profile'");
    view = finder.findRequiredView(source, R.id.raffle_participant_message, "field 'message'");
    target.message = finder.castView(view, R.id.raffle_participant_message, "field 'message'");
    view = finder.findRequiredView(source, R.id.raffle_participant_arrow, "field 'arrow'");
    target.arrow = view;
    view = finder.findRequiredView(source, R.id.raffle_participant_laurel, "field 'laurel'");
    target.laurel = view;
  }

  /**
   * unbind clears the same thirteen fields that bind sets, so the holder keeps no reference to the
   * row's views afterwards.
   */
  @Override public void unbind(T target) {
    target.place = null;
    target.avatar = null;
    target.name = null;
    target.city = null;
    target.prizeImg = null;
    target.prizeName = null;
    target.score = null;
    target.money = null;
    target.buttonsContainer = null;
    target.profile = null;
    target.message = null;
    target.arrow = null;
    target.laurel = null;
  }
}
