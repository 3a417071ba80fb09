/*
 * Copies three views found by id under the source into a BottomItemView's icon, title and
 * unread-bubble fields, casting each one to its field's type, and clears those fields again on
 * unbind.
 */
package com.torrario.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class BottomItemView$$ViewBinder<T extends BottomItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a source lacking the id stops binding with an error that names
    // the field in the description string.
    view = finder.findRequiredView(source, R.id.bottom_item_image, "field 'icon'");
    target.icon = finder.castView(view, R.id.bottom_item_image, "field 'icon'");
    view = finder.findRequiredView(source, R.id.bottom_item_text, "field 'title'");
    target.title = finder.castView(view, R.id.bottom_item_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.bottom_item_unread, "field 'unreadBubble'");
    target.unreadBubble = finder.castView(view, R.id.bottom_item_unread, "field 'unreadBubble'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.title = null;
    target.unreadBubble = null;
  }
}
