/*
 * Binds the password fragment's seven views by looking each one up by id in the given source,
 * casting it to the type of its field and assigning it. unbind nulls the same seven fields so the
 * fragment holds no view references after teardown.
 */
package com.torrario.ui.fragments.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class LoginPasswordFragment$$ViewBinder<T extends LoginPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if the id is absent and uses the quoted field name in the
    // message, so a layout that lacks any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.login_edit_text_label, "field 'passwordLabel'");
    // castView converts the found View to the field's declared type, for example Button for
    // passwordSendButton.
    target.passwordLabel = finder.castView(view, R.id.login_edit_text_label, "field 'passwordLabel'");
    view = finder.findRequiredView(source, R.id.login_edit_text, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.login_edit_text, "field 'passwordEditText'");
    view = finder.findRequiredView(source, R.id.login_send, "field 'passwordSendButton'");
    target.passwordSendButton = finder.castView(view, R.id.login_send, "field 'passwordSendButton'");
    view = finder.findRequiredView(source, R.id.login_hint, "field 'passwordHint'");
    target.passwordHint = finder.castView(view, R.id.login_hint, "field 'passwordHint'");
    view = finder.findRequiredView(source, R.id.login_login_by_link, "field 'enterByLink'");
    target.enterByLink = finder.castView(view, R.id.login_login_by_link, "field 'enterByLink'");
    view = finder.findRequiredView(source, R.id.login_reset_password, "field 'resetPasswordView'");
    target.resetPasswordView = finder.castView(view, R.id.login_reset_password, "field 'resetPasswordView'");
    view = finder.findRequiredView(source, R.id.login_enter_new_email, "field 'newEmailLink'");
    target.newEmailLink = finder.castView(view, R.id.login_enter_new_email, "field 'newEmailLink'");
  }

  /**
   * Must mirror bind: every field assigned there is cleared here.
   */
  @Override public void unbind(T target) {
    target.passwordLabel = null;
    target.passwordEditText = null;
    target.passwordSendButton = null;
    target.passwordHint = null;
    target.enterByLink = null;
    target.resetPasswordView = null;
    target.newEmailLink = null;
  }
}
