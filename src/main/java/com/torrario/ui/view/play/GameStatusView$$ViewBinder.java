/*
 * Looks up each view of a GameStatusView layout by its id and stores it in the matching protected
 * field, then clears those fields again on unbind. Both bind and unbind call the PlayView binder
 * first, so the parent's fields are handled before this class's own. Fields declared as a plain
 * View take the found view directly. Fields with a narrower type go through castView, which checks
 * the view against the field's declared type.
 */
package com.torrario.ui.view.play;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.ui.view.OnlineAvatar;
import com.torrario.ui.view.play.counter.CounterView;

/**
 * The type bound T lets one binder serve GameStatusView and any subclass, while the parent binder
 * handles the fields that PlayView declares.
 */
public class GameStatusView$$ViewBinder<T extends GameStatusView> extends PlayView$$ViewBinder<T> {
  /**
   * For each id, findRequiredView searches source and fails with an error naming the quoted field
   * when the id is not found, so every id below must exist in the layout this view inflates.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // One local variable is reused for every lookup; each value matters only until the next
    // assignment, where it is either stored as is or passed to castView.
    view = finder.findRequiredView(source, R.id.play_online_container, "field 'containerView'");
    target.containerView = view;
    view = finder.findRequiredView(source, R.id.play_online_now, "field 'nowView'");
    target.nowView = view;
    view = finder.findRequiredView(source, R.id.play_online_end, "field 'endView'");
    target.endView = view;
    view = finder.findRequiredView(source, R.id.play_online_soon, "field 'counterView'");
    // castView is needed here because counterView is declared as a CounterView, whereas the three
    // fields before it are plain View and take the lookup result unchanged.
    target.counterView = finder.castView(view, R.id.play_online_soon, "field 'counterView'");
    view = finder.findRequiredView(source, R.id.play_invite_hint, "field 'inviteHintView'");
    target.inviteHintView = view;
    view = finder.findRequiredView(source, R.id.play_invite_buttons, "field 'inviteButtons'");
    target.inviteButtons = view;
    view = finder.findRequiredView(source, R.id.invite_friend_left_btn, "field 'leftBtn'");
    target.leftBtn = view;
    view = finder.findRequiredView(source, R.id.invite_friend_left_ic, "field 'leftIcon'");
    // The icon and title lookups for each invite button are cast to ImageView and TextView, while
    // the button containers leftBtn and rightBtn stay plain View.
    target.leftIcon = finder.castView(view, R.id.invite_friend_left_ic, "field 'leftIcon'");
    view = finder.findRequiredView(source, R.id.invite_friend_left_title, "field 'leftTitle'");
    target.leftTitle = finder.castView(view, R.id.invite_friend_left_title, "field 'leftTitle'");
    view = finder.findRequiredView(source, R.id.invite_friend_right_btn, "field 'rightBtn'");
    target.rightBtn = view;
    view = finder.findRequiredView(source, R.id.invite_friend_right_ic, "field 'rightIcon'");
    target.rightIcon = finder.castView(view, R.id.invite_friend_right_ic, "field 'rightIcon'");
    view = finder.findRequiredView(source, R.id.invite_friend_right_title, "field 'rightTitle'");
    target.rightTitle = finder.castView(view, R.id.invite_friend_right_title, "field 'rightTitle'");
    view = finder.findRequiredView(source, R.id.play_online_hint, "field 'hintView'");
    target.hintView = finder.castView(view, R.id.play_online_hint, "field 'hintView'");
    view = finder.findRequiredView(source, R.id.hint_winner_view, "field 'winnerView'");
    target.winnerView = finder.castView(view, R.id.hint_winner_view, "field 'winnerView'");
    view = finder.findRequiredView(source, R.id.play_online_watch, "field 'watchButton'");
    target.watchButton = finder.castView(view, R.id.play_online_watch, "field 'watchButton'");
    view = finder.findRequiredView(source, R.id.play_online_players, "field 'playersButton'");
    target.playersButton = finder.castView(view, R.id.play_online_players, "field 'playersButton'");
    view = finder.findRequiredView(source, R.id.play_online_play, "field 'playButton'");
    target.playButton = finder.castView(view, R.id.play_online_play, "field 'playButton'");
    view = finder.findRequiredView(source, R.id.play_online_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.play_online_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.play_online_end_avatar, "field 'endAvatarView'");
    target.endAvatarView = finder.castView(view, R.id.play_online_end_avatar, "field 'endAvatarView'");
    view = finder.findRequiredView(source, R.id.play_online_end_prize_value, "field 'prizeValue'");
    target.prizeValue = finder.castView(view, R.id.play_online_end_prize_value, "field 'prizeValue'");
    view = finder.findRequiredView(source, R.id.play_online_end_place_value, "field 'placeValue'");
    target.placeValue = finder.castView(view, R.id.play_online_end_place_value, "field 'placeValue'");
    view = finder.findRequiredView(source, R.id.play_online_end_score_value, "field 'scoreValue'");
    target.scoreValue = finder.castView(view, R.id.play_online_end_score_value, "field 'scoreValue'");
    view = finder.findRequiredView(source, R.id.play_online_end_result_button, "field 'resultButton'");
    target.resultButton = finder.castView(view, R.id.play_online_end_result_button, "field 'resultButton'");
    view = finder.findRequiredView(source, R.id.online_content_view, "field 'contentView'");
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.online_hints_view, "field 'onlineHintView'");
    target.onlineHintView = view;
    view = finder.findRequiredView(source, R.id.play_online_ads_view, "field 'adsImageView'");
    target.adsImageView = finder.castView(view, R.id.play_online_ads_view, "field 'adsImageView'");
  }

  /**
   * Drops every view reference that bind set, in the same order, so a target kept past its layout
   * holds no views; the parent's fields are cleared first through super.unbind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.containerView = null;
    target.nowView = null;
    target.endView = null;
    target.counterView = null;
    target.inviteHintView = null;
    target.inviteButtons = null;
    target.leftBtn = null;
    target.leftIcon = null;
    target.leftTitle = null;
    target.rightBtn = null;
    target.rightIcon = null;
    target.rightTitle = null;
    target.hintView = null;
    target.winnerView = null;
    target.watchButton = null;
    target.playersButton = null;
    target.playButton = null;
    target.recyclerView = null;
    target.endAvatarView = null;
    target.prizeValue = null;
    target.placeValue = null;
    target.scoreValue = null;
    target.resultButton = null;
    target.contentView = null;
    target.onlineHintView = null;
    target.adsImageView = null;
  }
}
