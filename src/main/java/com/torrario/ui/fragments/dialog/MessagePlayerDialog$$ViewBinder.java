/*
 * Binds the view fields of MessagePlayerDialog to views in an inflated layout, and later clears
 * them. bind first lets the parent binder fill the inherited fields. It then finds each id with
 * findRequiredView, passing a field description that ButterKnife puts in its failure message, and
 * casts the view to the field's declared type. unbind calls the parent and then nulls every field
 * that bind set, so a field added to one method needs a matching line in the other.
 */
package com.torrario.ui.fragments.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class MessagePlayerDialog$$ViewBinder<T extends MessagePlayerDialog> extends FullscreenAsyncDialogFragment$$ViewBinder<T> {
  /**
   * Every view here is looked up as required, so a layout that lacks any of these ids makes
   * binding fail instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.message_player_emote_1, "field 'emote1img'");
    target.emote1img = finder.castView(view, R.id.message_player_emote_1, "field 'emote1img'");
    view = finder.findRequiredView(source, R.id.message_player_emote_2, "field 'emote2img'");
    target.emote2img = finder.castView(view, R.id.message_player_emote_2, "field 'emote2img'");
    view = finder.findRequiredView(source, R.id.message_player_emote_3, "field 'emote3img'");
    target.emote3img = finder.castView(view, R.id.message_player_emote_3, "field 'emote3img'");
    view = finder.findRequiredView(source, R.id.message_player_emote_4, "field 'emote4img'");
    target.emote4img = finder.castView(view, R.id.message_player_emote_4, "field 'emote4img'");
    view = finder.findRequiredView(source, R.id.message_player_cool_game_btn, "field 'text1Btn'");
    target.text1Btn = finder.castView(view, R.id.message_player_cool_game_btn, "field 'text1Btn'");
    view = finder.findRequiredView(source, R.id.message_player_wow_btn, "field 'text2Btn'");
    target.text2Btn = finder.castView(view, R.id.message_player_wow_btn, "field 'text2Btn'");
    view = finder.findRequiredView(source, R.id.message_player_sorry_btn, "field 'text3Btn'");
    target.text3Btn = finder.castView(view, R.id.message_player_sorry_btn, "field 'text3Btn'");
    view = finder.findRequiredView(source, R.id.message_player_good_btn, "field 'text4Btn'");
    target.text4Btn = finder.castView(view, R.id.message_player_good_btn, "field 'text4Btn'");
    view = finder.findRequiredView(source, R.id.message_player_loose_btn, "field 'text5Btn'");
    target.text5Btn = finder.castView(view, R.id.message_player_loose_btn, "field 'text5Btn'");
    view = finder.findRequiredView(source, R.id.message_player_my_text, "field 'myTextBtn'");
    target.myTextBtn = finder.castView(view, R.id.message_player_my_text, "field 'myTextBtn'");
    // The container field is declared as a plain View, so the found view is assigned as-is with no
    // cast.
    view = finder.findRequiredView(source, R.id.message_player_container, "field 'container'");
    target.container = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields releases the references to the unbound layout's views; the fields must
    // not be used again until bind runs.
    target.emote1img = null;
    target.emote2img = null;
    target.emote3img = null;
    target.emote4img = null;
    target.text1Btn = null;
    target.text2Btn = null;
    target.text3Btn = null;
    target.text4Btn = null;
    target.text5Btn = null;
    target.myTextBtn = null;
    target.container = null;
  }
}
