/*
 * Looks up each view of an online player row by its resource id and stores it in the matching
 * field of a GamePlayerHolder, then clears those fields again on unbind. findRequiredView fails at
 * bind time, naming the quoted field, if the layout lacks any of the eleven ids. castView converts
 * the found view to the field's declared type. arrowView and buttonsView are plain View fields, so
 * they are assigned without a cast.
 */
package com.torrario.ui.adapter.holder.online;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class GamePlayerHolder$$ViewBinder<T extends GamePlayerHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup-and-assign pair reads one id and writes one field, so the pairs do not depend on
   * each other's order. The string argument only labels the field in the error raised when a view
   * is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.online_player_number, "field 'numberTextView'");
    target.numberTextView = finder.castView(view, R.id.online_player_number, "field 'numberTextView'");
    view = finder.findRequiredView(source, R.id.online_player_ava, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.online_player_ava, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.online_player_name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.online_player_name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.online_player_city, "field 'cityTextView'");
    target.cityTextView = finder.castView(view, R.id.online_player_city, "field 'cityTextView'");
    view = finder.findRequiredView(source, R.id.online_player_arrow, "field 'arrowView'");
    target.arrowView = view;
    view = finder.findRequiredView(source, R.id.online_player_score, "field 'scoreTextView'");
    target.scoreTextView = finder.castView(view, R.id.online_player_score, "field 'scoreTextView'");
    view = finder.findRequiredView(source, R.id.online_player_money, "field 'moneyTextView'");
    target.moneyTextView = finder.castView(view, R.id.online_player_money, "field 'moneyTextView'");
    view = finder.findRequiredView(source, R.id.online_player_buttons_container, "field 'buttonsView'");
    target.buttonsView = view;
    view = finder.findRequiredView(source, R.id.online_player_profile, "field 'profileButton'");
    target.profileButton = finder.castView(view, R.id.online_player_profile, "field 'profileButton'");
    view = finder.findRequiredView(source, R.id.online_player_lineup, "field 'lineupButton'");
    target.lineupButton = finder.castView(view, R.id.online_player_lineup, "field 'lineupButton'");
    view = finder.findRequiredView(source, R.id.online_player_message, "field 'messageButton'");
    target.messageButton = finder.castView(view, R.id.online_player_message, "field 'messageButton'");
  }

  /**
   * Drops every view reference that bind set, so the holder keeps no views after unbinding. Click
   * listeners attached to those views are left as they are.
   */
  @Override public void unbind(T target) {
    target.numberTextView = null;
    target.avatarView = null;
    target.nameTextView = null;
    target.cityTextView = null;
    target.arrowView = null;
    target.scoreTextView = null;
    target.moneyTextView = null;
    target.buttonsView = null;
    target.profileButton = null;
    target.lineupButton = null;
    target.messageButton = null;
  }
}
