/*
 * Binds the typing row's avatar: it looks up the same avatar id that incoming rows use, casts it
 * onto avatarView, and unbind sets avatarView back to null.
 */
package com.torrario.intercom;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class ChatListAdapter$TypingMessageViewHolder$$ViewBinder<T extends ChatListAdapter.TypingMessageViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted field name if the typing layout lacks this id.
    view = finder.findRequiredView(source, R.id.conversation_item_in_avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.conversation_item_in_avatar, "field 'avatarView'");
  }

  @Override public void unbind(T target) {
    target.avatarView = null;
  }
}
