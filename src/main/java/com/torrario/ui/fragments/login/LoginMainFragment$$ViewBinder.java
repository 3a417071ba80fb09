/*
 * Resolves the LoginMainFragment views by id in the inflated layout and assigns them to its
 * fields, casting where a field is narrower than View; unbind nulls all seven fields.
 */
package com.torrario.ui.fragments.login;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class LoginMainFragment$$ViewBinder<T extends LoginMainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * All seven lookups are required, so the layout must contain every id; vkButton, fbButton and
   * content are plain Views and skip the cast, while twButton must be a TwitterLoginButton in the
   * layout or castView fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_edit_text, "field 'loginEditText'");
    target.loginEditText = finder.castView(view, R.id.login_edit_text, "field 'loginEditText'");
    view = finder.findRequiredView(source, R.id.login_sign_in, "field 'loginEnterButton'");
    target.loginEnterButton = finder.castView(view, R.id.login_sign_in, "field 'loginEnterButton'");
    view = finder.findRequiredView(source, R.id.auth_vk_button, "field 'vkButton'");
    target.vkButton = view;
    view = finder.findRequiredView(source, R.id.auth_fb_button, "field 'fbButton'");
    target.fbButton = view;
    view = finder.findRequiredView(source, R.id.auth_tw_button, "field 'twButton'");
    target.twButton = finder.castView(view, R.id.auth_tw_button, "field 'twButton'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = view;
  }

  /**
   * Clearing the fields lets the fragment drop its view references.
   */
  @Override public void unbind(T target) {
    target.loginEditText = null;
    target.loginEnterButton = null;
    target.vkButton = null;
    target.fbButton = null;
    target.twButton = null;
    target.progressBar = null;
    target.content = null;
  }
}
