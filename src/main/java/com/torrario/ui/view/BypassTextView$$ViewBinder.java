/*
 * Binds a BypassTextView's message text, time view and attachment image by id from the source,
 * casting the text and image to their field types, and nulls all three on unbind.
 */
package com.torrario.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class BypassTextView$$ViewBinder<T extends BypassTextView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.conversation_item_message, "field 'textView'");
    target.textView = finder.castView(view, R.id.conversation_item_message, "field 'textView'");
    // The time view is stored uncast as a plain View, so any view type is accepted under this id.
    view = finder.findRequiredView(source, R.id.conversation_item_time, "field 'childView'");
    target.childView = view;
    view = finder.findRequiredView(source, R.id.conversation_item_attach, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.conversation_item_attach, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.childView = null;
    target.imageView = null;
  }
}
