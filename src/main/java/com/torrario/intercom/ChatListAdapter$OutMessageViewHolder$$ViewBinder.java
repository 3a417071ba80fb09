/*
 * Binds an outgoing group row: bind finds the outgoing block container and avatar image by id in
 * the source view and casts them onto the target's fields, and unbind clears both.
 */
package com.torrario.intercom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class ChatListAdapter$OutMessageViewHolder$$ViewBinder<T extends ChatListAdapter.OutMessageViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are outgoing-specific, and findRequiredView fails with the quoted field name if
    // either is missing.
    view = finder.findRequiredView(source, R.id.conversation_item_out_message_layout, "field "
        + "'container'");
    target.container = finder.castView(view, R.id.conversation_item_out_message_layout, "field "
        + "'container'");
    view = finder.findRequiredView(source, R.id.conversation_item_out_avatar, "field "
        + "'avatarImageView'");
    target.avatarImageView = finder.castView(view, R.id.conversation_item_out_avatar, "field "
        + "'avatarImageView'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.avatarImageView = null;
  }
}
