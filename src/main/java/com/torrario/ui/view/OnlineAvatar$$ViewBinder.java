/*
 * Wires the three view fields of an OnlineAvatar to children of the inflated layout by id, and
 * clears them again on unbind. findRequiredView throws an exception naming the field when an id is
 * missing, and castView casts the view to the field's declared type.
 */
package com.torrario.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class OnlineAvatar$$ViewBinder<T extends OnlineAvatar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.avatarImage = finder.castView((View) finder.findRequiredView(source, R.id.online_player_ava_image, "field 'avatarImage'"), R.id.online_player_ava_image, "field 'avatarImage'");
    target.laurelView = (View) finder.findRequiredView(source, R.id.online_player_laurel, "field 'laurelView'");
    target.statusView = finder.castView((View) finder.findRequiredView(source, R.id.online_player_status, "field 'statusView'"), R.id.online_player_status, "field 'statusView'");
  }

  @Override public void unbind(T target) {
    target.avatarImage = null;
    target.laurelView = null;
    target.statusView = null;
  }
}
