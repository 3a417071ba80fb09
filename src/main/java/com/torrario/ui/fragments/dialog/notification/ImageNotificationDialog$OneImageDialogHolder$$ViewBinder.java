/*
 * Fills the twelve view fields of ImageNotificationDialog.OneImageDialogHolder from the
 * single-image notification layout and nulls them on unbind. The holder's constructor triggers
 * bind through ButterKnife.bind, so all fields are set before setUp runs. The ids and field types
 * here have to match both the holder's @Bind annotations and the layout, or binding fails.
 */
package com.torrario.ui.fragments.dialog.notification;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class ImageNotificationDialog$OneImageDialogHolder$$ViewBinder<T extends ImageNotificationDialog.OneImageDialogHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and castView throws when the found
   * view is not of the field's type. A layout change that drops or retypes one of these views
   * therefore fails here, at bind time, rather than later in setUp.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field named imageContainer receives the layout's main container, a FrameLayout, which
    // setUp turns into a tap-to-close area.
    view = finder.findRequiredView(source, R.id.incoming_message_main_container, "field 'imageContainer'");
    target.imageContainer = finder.castView(view, R.id.incoming_message_main_container, "field 'imageContainer'");
    view = finder.findRequiredView(source, R.id.incoming_message_msg_title, "field 'msgTitleTv'");
    target.msgTitleTv = finder.castView(view, R.id.incoming_message_msg_title, "field 'msgTitleTv'");
    // closeView and shadowView are declared as plain View, so they are assigned directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.incoming_message_close_btn, "field 'closeView'");
    target.closeView = view;
    view = finder.findRequiredView(source, R.id.incoming_message_type_title, "field 'typeTitleTv'");
    target.typeTitleTv = finder.castView(view, R.id.incoming_message_type_title, "field 'typeTitleTv'");
    view = finder.findRequiredView(source, R.id.incoming_message_player_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.incoming_message_player_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.incoming_message_player_city, "field 'cityTv'");
    target.cityTv = finder.castView(view, R.id.incoming_message_player_city, "field 'cityTv'");
    view = finder.findRequiredView(source, R.id.incoming_message_players_avatar, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.incoming_message_players_avatar, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.incoming_message_player_online, "field 'onlineImg'");
    target.onlineImg = finder.castView(view, R.id.incoming_message_player_online, "field 'onlineImg'");
    view = finder.findRequiredView(source, R.id.incoming_message_player_points, "field 'pointsTv'");
    target.pointsTv = finder.castView(view, R.id.incoming_message_player_points, "field 'pointsTv'");
    view = finder.findRequiredView(source, R.id.incoming_message_player_money, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.incoming_message_player_money, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.incoming_message_watch_btn, "field 'watchBtn'");
    target.watchBtn = finder.castView(view, R.id.incoming_message_watch_btn, "field 'watchBtn'");
    view = finder.findRequiredView(source, R.id.incoming_message_shadow, "field 'shadowView'");
    target.shadowView = view;
  }

  /**
   * Clears all twelve fields in the order they were bound, releasing the holder's references to
   * the inflated views.
   */
  @Override public void unbind(final T target) {
    target.imageContainer = null;
    target.msgTitleTv = null;
    target.closeView = null;
    target.typeTitleTv = null;
    target.nameTv = null;
    target.cityTv = null;
    target.avatarImg = null;
    target.onlineImg = null;
    target.pointsTv = null;
    target.moneyTv = null;
    target.watchBtn = null;
    target.shadowView = null;
  }
}
