/*
 * Connects the invite dialog's fields to the views of an inflated layout. bind looks up each
 * resource id in the source through the ButterKnife finder and stores the view on the target.
 * unbind clears the same seven fields so the target keeps no view references once the dialog is
 * torn down.
 */
package com.torrario.ui.fragments.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class InviteFriendDialog$$ViewBinder<T extends InviteFriendDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // leftBtn and rightBtn are declared as plain View, so they take a bare cast. The other fields
    // go through castView, which converts the found view to the field's declared type, such as
    // ImageView, TextView or Button. The quoted string names the field for the error the finder
    // reports when a required id is missing.
    target.leftBtn = (View) finder.findRequiredView(source, R.id.invite_dialog_left_btn, "field 'leftBtn'");
    target.leftIcon = finder.castView((View) finder.findRequiredView(source, R.id.invite_friend_dialog_left_ic, "field 'leftIcon'"), R.id.invite_friend_dialog_left_ic, "field 'leftIcon'");
    target.leftTitle = finder.castView((View) finder.findRequiredView(source, R.id.invite_friend_dialog_left_title, "field 'leftTitle'"), R.id.invite_friend_dialog_left_title, "field 'leftTitle'");
    target.rightBtn = (View) finder.findRequiredView(source, R.id.invite_dialog_right_btn, "field 'rightBtn'");
    target.rightIcon = finder.castView((View) finder.findRequiredView(source, R.id.invite_friend_dialog_right_ic, "field 'rightIcon'"), R.id.invite_friend_dialog_right_ic, "field 'rightIcon'");
    target.rightTitle = finder.castView((View) finder.findRequiredView(source, R.id.invite_friend_dialog_right_title, "field 'rightTitle'"), R.id.invite_friend_dialog_right_title, "field 'rightTitle'");
    target.cancelBtn = finder.castView((View) finder.findRequiredView(source, R.id.invite_dialog_cancel_btn, "field 'cancelBtn'"), R.id.invite_dialog_cancel_btn, "field 'cancelBtn'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the two lists must be kept in step when a
   * field is added or removed.
   */
  @Override public void unbind(T target) {
    target.leftBtn = null;
    target.leftIcon = null;
    target.leftTitle = null;
    target.rightBtn = null;
    target.rightIcon = null;
    target.rightTitle = null;
    target.cancelBtn = null;
  }
}
