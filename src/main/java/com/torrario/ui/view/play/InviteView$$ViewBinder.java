/*
 * Binds the invite panel's own fields of an InviteView from its inflated layout, after the
 * superclass binder has filled the fields it handles, and clears both sets in the same layered
 * order on unbind. Every lookup here is required, so a layout missing any of these ids fails
 * during bind instead of leaving a null field. InviteView.init and setSlot would otherwise
 * dereference such a field later, far from the cause.
 */
package com.torrario.ui.view.play;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class InviteView$$ViewBinder<T extends com.torrario.ui.view.play.InviteView>
    extends PlayView$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binder runs first, so a single bind call on an InviteView fills the fields of
    // both classes.
    super.bind(finder, target, source);

    View view;
    // inviteView, inviteHintView, leftBtn and rightBtn are plain View fields and are assigned
    // without a cast. Every other field is cast to its declared type, so a layout view of a
    // different class under one of those ids fails at this point.
    view = finder.findRequiredView(source, R.id.play_invite_view, "field 'inviteView'");
    target.inviteView = view;
    view = finder.findRequiredView(source, R.id.invite_hints_view, "field 'inviteHintView'");
    target.inviteHintView = view;
    view = finder.findRequiredView(source, R.id.invite_friend_left_btn, "field 'leftBtn'");
    target.leftBtn = view;
    view = finder.findRequiredView(source, R.id.invite_friend_left_ic, "field 'leftIcon'");
    target.leftIcon = finder.castView(view, R.id.invite_friend_left_ic, "field 'leftIcon'");
    view = finder.findRequiredView(source, R.id.invite_friend_left_title, "field 'leftTitle'");
    target.leftTitle = finder.castView(view, R.id.invite_friend_left_title, "field 'leftTitle'");
    view = finder.findRequiredView(source, R.id.invite_friend_right_btn, "field 'rightBtn'");
    target.rightBtn = view;
    view = finder.findRequiredView(source, R.id.invite_friend_right_ic, "field 'rightIcon'");
    target.rightIcon = finder.castView(view, R.id.invite_friend_right_ic, "field 'rightIcon'");
    view = finder.findRequiredView(source, R.id.invite_friend_right_title, "field 'rightTitle'");
    target.rightTitle = finder.castView(view, R.id.invite_friend_right_title, "field 'rightTitle'");
    // The three invited-user rows are bound as first, second and third; InviteView.init lists them
    // in that order, so team i lands in row i.
    view = finder.findRequiredView(source, R.id.invite_first_user, "field 'firstInvitedUser'");
    target.firstInvitedUser = finder.castView(view, R.id.invite_first_user, "field 'firstInvitedUser'");
    view = finder.findRequiredView(source, R.id.invite_second_user, "field 'secondInvitedUser'");
    target.secondInvitedUser = finder.castView(view, R.id.invite_second_user, "field 'secondInvitedUser'");
    view = finder.findRequiredView(source, R.id.invite_third_user, "field 'thirdInvitedUser'");
    target.thirdInvitedUser = finder.castView(view, R.id.invite_third_user, "field 'thirdInvitedUser'");
    // moreUsers must be a Button, because InviteView sets its text and its tap listener.
    view = finder.findRequiredView(source, R.id.invite_more_users, "field 'moreUsers'");
    target.moreUsers = finder.castView(view, R.id.invite_more_users, "field 'moreUsers'");
    view = finder.findRequiredView(source, R.id.invite_participant_title, "field 'participantsView'");
    target.participantsView = finder.castView(view, R.id.invite_participant_title, "field 'participantsView'");
    // inviteCount and inviteLabel are shown and hidden together with the invite panel by
    // InviteView.setSlot.
    view = finder.findRequiredView(source, R.id.play_invite_count, "field 'inviteCount'");
    target.inviteCount = finder.castView(view, R.id.play_invite_count, "field 'inviteCount'");
    view = finder.findRequiredView(source, R.id.play_invite_label, "field 'inviteLabel'");
    target.inviteLabel = finder.castView(view, R.id.play_invite_label, "field 'inviteLabel'");
  }

  @Override public void unbind(T target) {
    // The superclass fields are cleared first, then these. Afterwards setSlot,
    // refreshInviteButtons and the tap handlers throw NullPointerException if they reach any of
    // these fields.
    super.unbind(target);

    target.inviteView = null;
    target.inviteHintView = null;
    target.leftBtn = null;
    target.leftIcon = null;
    target.leftTitle = null;
    target.rightBtn = null;
    target.rightIcon = null;
    target.rightTitle = null;
    target.firstInvitedUser = null;
    target.secondInvitedUser = null;
    target.thirdInvitedUser = null;
    target.moreUsers = null;
    target.participantsView = null;
    target.inviteCount = null;
    target.inviteLabel = null;
  }
}
