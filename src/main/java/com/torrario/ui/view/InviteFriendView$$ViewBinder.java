/*
 * Fills an InviteFriendView's three avatar images, invite button and hint text from views found by
 * id under the source, casting each one to its field type, and clears all five fields on unbind.
 */
package com.torrario.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class InviteFriendView$$ViewBinder<T extends InviteFriendView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing one of these ids fails with an error that
    // names the field.
    view = finder.findRequiredView(source, R.id.invite_friend_1_img, "field 'avatar1img'");
    target.avatar1img = finder.castView(view, R.id.invite_friend_1_img, "field 'avatar1img'");
    view = finder.findRequiredView(source, R.id.invite_friend_2_img, "field 'avatar2img'");
    target.avatar2img = finder.castView(view, R.id.invite_friend_2_img, "field 'avatar2img'");
    view = finder.findRequiredView(source, R.id.invite_friend_3_img, "field 'avatar3img'");
    target.avatar3img = finder.castView(view, R.id.invite_friend_3_img, "field 'avatar3img'");
    view = finder.findRequiredView(source, R.id.invite_friend_btn, "field 'inviteFriendBtn'");
    target.inviteFriendBtn = finder.castView(view, R.id.invite_friend_btn, "field 'inviteFriendBtn'");
    view = finder.findRequiredView(source, R.id.invite_friend_hint, "field 'inviteFriendHint'");
    target.inviteFriendHint = finder.castView(view, R.id.invite_friend_hint, "field 'inviteFriendHint'");
  }

  /**
   * After this, InviteFriendView methods that touch these fields need the view bound again.
   */
  @Override public void unbind(T target) {
    target.avatar1img = null;
    target.avatar2img = null;
    target.avatar3img = null;
    target.inviteFriendBtn = null;
    target.inviteFriendHint = null;
  }
}
