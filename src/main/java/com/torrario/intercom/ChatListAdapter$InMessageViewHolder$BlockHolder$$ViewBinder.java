/*
 * Binds the five views of one incoming message block: the text, time, attachment image, divider
 * and bypass view are each found by id in the block view, and all but the divider are cast to
 * their field types. unbind nulls all five. The adapter's incoming BlockHolder constructor runs
 * this through ButterKnife.bind for every block it inflates.
 */
package com.torrario.intercom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.ui.view.BypassTextView;

public class ChatListAdapter$InMessageViewHolder$BlockHolder$$ViewBinder<T extends ChatListAdapter.InMessageViewHolder.BlockHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text, time, attachment and bypass ids are the same ones the outgoing block binder uses;
    // only the divider id differs by direction.
    view = finder.findRequiredView(source, R.id.conversation_item_message, "field "
        + "'inMessageTv'");
    target.inMessageTv = finder.castView(view, R.id.conversation_item_message, "field "
        + "'inMessageTv'");
    view = finder.findRequiredView(source, R.id.conversation_item_time, "field "
        + "'inMessageTimeTv'");
    target.inMessageTimeTv = finder.castView(view, R.id.conversation_item_time, "field "
        + "'inMessageTimeTv'");
    view = finder.findRequiredView(source, R.id.conversation_item_attach, "field "
        + "'inAttachImageView'");
    target.inAttachImageView = finder.castView(view, R.id.conversation_item_attach, "field "
        + "'inAttachImageView'");
    view = finder.findRequiredView(source, R.id.conversation_item_in_divider, "field 'divider'");
    // divider is a plain View field, so the found view is stored without a cast.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.conversation_item_bypass, "field "
        + "'bypassTextView'");
    target.bypassTextView = finder.castView(view, R.id.conversation_item_bypass, "field "
        + "'bypassTextView'");
  }

  @Override public void unbind(T target) {
    target.inMessageTv = null;
    target.inMessageTimeTv = null;
    target.inAttachImageView = null;
    target.divider = null;
    target.bypassTextView = null;
  }
}
