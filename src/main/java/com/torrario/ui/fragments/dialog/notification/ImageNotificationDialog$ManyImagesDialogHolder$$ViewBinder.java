/*
 * Connects the seven view fields of ImageNotificationDialog.ManyImagesDialogHolder to views found
 * by id in the inflated multi-image layout, and clears them again. The holder's constructor
 * triggers bind through ButterKnife.bind, so every field is set before setUp reads it; unbind
 * undoes each assignment.
 */
package com.torrario.ui.fragments.dialog.notification;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class ImageNotificationDialog$ManyImagesDialogHolder$$ViewBinder<T extends ImageNotificationDialog.ManyImagesDialogHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from source makes bind throw. closeBtn,
   * shadow and mainContainer are declared as plain View and are stored without castView, while the
   * other four are cast to their field types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_notification_image_container, "field 'imageContainer'");
    target.imageContainer = finder.castView(view, R.id.image_notification_image_container, "field 'imageContainer'");
    view = finder.findRequiredView(source, R.id.image_notification_msg_title, "field 'msgTitleTv'");
    target.msgTitleTv = finder.castView(view, R.id.image_notification_msg_title, "field 'msgTitleTv'");
    view = finder.findRequiredView(source, R.id.image_notification_close_btn, "field 'closeBtn'");
    target.closeBtn = view;
    view = finder.findRequiredView(source, R.id.image_notification_title, "field 'contentTitleTv'");
    target.contentTitleTv = finder.castView(view, R.id.image_notification_title, "field 'contentTitleTv'");
    view = finder.findRequiredView(source, R.id.image_notification_users, "field 'usersTv'");
    target.usersTv = finder.castView(view, R.id.image_notification_users, "field 'usersTv'");
    view = finder.findRequiredView(source, R.id.pro_notification_shadow, "field 'shadow'");
    target.shadow = view;
    view = finder.findRequiredView(source, R.id.pro_notification_main_container, "field 'mainContainer'");
    target.mainContainer = view;
  }

  /**
   * Nulls every field bound above, so the holder no longer references the layout's views.
   */
  @Override public void unbind(final T target) {
    target.imageContainer = null;
    target.msgTitleTv = null;
    target.closeBtn = null;
    target.contentTitleTv = null;
    target.usersTv = null;
    target.shadow = null;
    target.mainContainer = null;
  }
}
