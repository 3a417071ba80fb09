/*
 * Finds the four text views of LoginLinkSentFragment by id in the inflated layout, casts them to
 * the field types and assigns them; unbind clears the same fields.
 */
package com.torrario.ui.fragments.login;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class LoginLinkSentFragment$$ViewBinder<T extends LoginLinkSentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids makes bind throw with the quoted
   * field name instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_link_sent_hint, "field 'linkSentHint'");
    target.linkSentHint = finder.castView(view, R.id.login_link_sent_hint, "field 'linkSentHint'");
    view = finder.findRequiredView(source, R.id.login_link_not_sent, "field 'linkNotSentLink'");
    target.linkNotSentLink = finder.castView(view, R.id.login_link_not_sent, "field 'linkNotSentLink'");
    view = finder.findRequiredView(source, R.id.login_enter_by_code, "field 'enterByCode'");
    target.enterByCode = finder.castView(view, R.id.login_enter_by_code, "field 'enterByCode'");
    view = finder.findRequiredView(source, R.id.login_enter_new_email, "field 'newEmailLink'");
    target.newEmailLink = finder.castView(view, R.id.login_enter_new_email, "field 'newEmailLink'");
  }

  @Override public void unbind(T target) {
    target.linkSentHint = null;
    target.linkNotSentLink = null;
    target.enterByCode = null;
    target.newEmailLink = null;
  }
}
