/*
 * Binds the five views of one outgoing message block, mirroring the incoming block binder: the
 * text, time, attachment image, divider and bypass view are found by id, cast where the field type
 * needs it, and cleared again by unbind. ChatListAdapter's outgoing BlockHolder triggers it from
 * its constructor for each inflated block.
 */
package com.torrario.intercom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.ui.view.BypassTextView;

public class ChatListAdapter$OutMessageViewHolder$BlockHolder$$ViewBinder<T extends ChatListAdapter.OutMessageViewHolder.BlockHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.conversation_item_message, "field "
        + "'outMessageTv'");
    target.outMessageTv = finder.castView(view, R.id.conversation_item_message, "field "
        + "'outMessageTv'");
    view = finder.findRequiredView(source, R.id.conversation_item_time, "field "
        + "'outMessageTimeTv'");
    target.outMessageTimeTv = finder.castView(view, R.id.conversation_item_time, "field "
        + "'outMessageTimeTv'");
    view = finder.findRequiredView(source, R.id.conversation_item_attach, "field "
        + "'outAttachImageView'");
    target.outAttachImageView = finder.castView(view, R.id.conversation_item_attach, "field "
        + "'outAttachImageView'");
    // The divider uses the outgoing divider id and is stored uncast as a plain View.
    view = finder.findRequiredView(source, R.id.conversation_item_out_divider, "field 'divider'");
    target.divider = view;
    // Here the bypass view lands in a field named bypass, not bypassTextView as in the incoming
    // block.
    view = finder.findRequiredView(source, R.id.conversation_item_bypass, "field 'bypass'");
    target.bypass = finder.castView(view, R.id.conversation_item_bypass, "field 'bypass'");
  }

  @Override public void unbind(T target) {
    target.outMessageTv = null;
    target.outMessageTimeTv = null;
    target.outAttachImageView = null;
    target.divider = null;
    target.bypass = null;
  }
}
