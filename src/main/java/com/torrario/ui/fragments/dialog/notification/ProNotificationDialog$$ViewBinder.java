/*
 * Looks up each view ProNotificationDialog uses by resource id in the inflated layout and assigns
 * it to the matching field, casting text and button views to their declared types; unbind nulls
 * the same seven fields so the dialog keeps no views after release.
 */
package com.torrario.ui.fragments.dialog.notification;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class ProNotificationDialog$$ViewBinder<T extends ProNotificationDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing, so every id
   * here must exist in the dialog's layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pro_notification_msg_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.pro_notification_msg_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.pro_notification_title, "field 'subtitleTv'");
    target.subtitleTv = finder.castView(view, R.id.pro_notification_title, "field 'subtitleTv'");
    view = finder.findRequiredView(source, R.id.pro_notification_text, "field 'textTv'");
    target.textTv = finder.castView(view, R.id.pro_notification_text, "field 'textTv'");
    view = finder.findRequiredView(source, R.id.pro_notification_btn, "field 'tryButton'");
    target.tryButton = finder.castView(view, R.id.pro_notification_btn, "field 'tryButton'");
    // closeBtn, shadow and mainConatiner are plain View fields, so they are assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.pro_notification_close_btn, "field 'closeBtn'");
    target.closeBtn = view;
    view = finder.findRequiredView(source, R.id.pro_notification_shadow, "field 'shadow'");
    target.shadow = view;
    view = finder.findRequiredView(source, R.id.pro_notification_main_container, "field 'mainConatiner'");
    target.mainConatiner = view;
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.subtitleTv = null;
    target.textTv = null;
    target.tryButton = null;
    target.closeBtn = null;
    target.shadow = null;
    target.mainConatiner = null;
  }
}
