/*
 * Binds a PlayInviteView's avatar and name fields from its inflated layout and clears both on
 * unbind. Both lookups are required and cast, so a missing id or a view of another class fails as
 * soon as PlayInviteView.init binds.
 */
package com.torrario.ui.view.play;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.ui.view.OnlineAvatar;

// Generated code from Butter Knife. Do not modify!
public class PlayInviteView$$ViewBinder<T extends com.torrario.ui.view.play.PlayInviteView>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.play_invite_avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.play_invite_avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.play_invite_name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.play_invite_name, "field 'nameTextView'");
  }

  @Override public void unbind(T target) {
    target.avatarView = null;
    target.nameTextView = null;
  }
}
