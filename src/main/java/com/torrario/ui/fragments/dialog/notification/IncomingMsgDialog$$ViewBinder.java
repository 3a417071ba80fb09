/*
 * Connects the nine view fields of IncomingMsgDialog to views in the incoming-message layout, and
 * nulls them on unbind. IncomingMsgDialog calls ButterKnife.bind in onCreateView just before
 * populateViews, so every field used there is set by this bind.
 */
package com.torrario.ui.fragments.dialog.notification;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class IncomingMsgDialog$$ViewBinder<T extends IncomingMsgDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from source, and castView throws if the view's
   * type does not match the field. Renaming or retyping a view in the layout without updating the
   * field therefore fails during onCreateView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layoutContainer is a plain View, so it is stored without a cast; the other eight fields go
    // through castView to ImageView, FrameLayout or TextView.
    view = finder.findRequiredView(source, R.id.incoming_message_layout_container, "field 'layoutContainer'");
    target.layoutContainer = view;
    view = finder.findRequiredView(source, R.id.incoming_message_avatar, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.incoming_message_avatar, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.incoming_message_msg_container, "field 'messageContainer'");
    target.messageContainer = finder.castView(view, R.id.incoming_message_msg_container, "field 'messageContainer'");
    view = finder.findRequiredView(source, R.id.incoming_message_text, "field 'messageTv'");
    target.messageTv = finder.castView(view, R.id.incoming_message_text, "field 'messageTv'");
    view = finder.findRequiredView(source, R.id.incoming_message_emote_img, "field 'emotionImg'");
    target.emotionImg = finder.castView(view, R.id.incoming_message_emote_img, "field 'emotionImg'");
    view = finder.findRequiredView(source, R.id.incoming_message_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.incoming_message_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.incoming_message_city, "field 'cityTv'");
    target.cityTv = finder.castView(view, R.id.incoming_message_city, "field 'cityTv'");
    view = finder.findRequiredView(source, R.id.incoming_message_profile_btn, "field 'profileTv'");
    target.profileTv = finder.castView(view, R.id.incoming_message_profile_btn, "field 'profileTv'");
    view = finder.findRequiredView(source, R.id.incoming_message_answer_btn, "field 'answerTv'");
    target.answerTv = finder.castView(view, R.id.incoming_message_answer_btn, "field 'answerTv'");
  }

  /**
   * Clears every field bound above, so the dialog no longer holds references to the inflated
   * views.
   */
  @Override public void unbind(final T target) {
    target.layoutContainer = null;
    target.avatarImg = null;
    target.messageContainer = null;
    target.messageTv = null;
    target.emotionImg = null;
    target.nameTv = null;
    target.cityTv = null;
    target.profileTv = null;
    target.answerTv = null;
  }
}
