/*
 * Binds ChatInputView's edit field and its send and attach buttons by id, and sets all three back
 * to null on unbind.
 */
package com.torrario.intercom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class ChatInputView$$ViewBinder<T extends ChatInputView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the layout lacks the id, so the
    // inflated layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.chat_input_et, "field 'inputEditText'");
    target.inputEditText = finder.castView(view, R.id.chat_input_et, "field 'inputEditText'");
    view = finder.findRequiredView(source, R.id.chat_send_btn, "field 'sendBtn'");
    target.sendBtn = finder.castView(view, R.id.chat_send_btn, "field 'sendBtn'");
    view = finder.findRequiredView(source, R.id.chat_attach_btn, "field 'attachBtn'");
    target.attachBtn = finder.castView(view, R.id.chat_attach_btn, "field 'attachBtn'");
  }

  /**
   * After unbind the fields are null, so the view's listener setters need a fresh bind before use.
   */
  @Override public void unbind(T target) {
    target.inputEditText = null;
    target.sendBtn = null;
    target.attachBtn = null;
  }
}
