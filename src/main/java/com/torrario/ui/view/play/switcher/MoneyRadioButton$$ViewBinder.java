/*
 * Binds a MoneyRadioButton's divider, amount text and icon to views in the source, keeping the
 * divider as a plain View and the icon as a TextView; unbind clears all three. Every lookup is
 * required, so a missing id or a mismatched type fails binding.
 */
package com.torrario.ui.view.play.switcher;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class MoneyRadioButton$$ViewBinder<T extends com.torrario.ui.view.play.switcher.MoneyRadioButton> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switcher_money_divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.switcher_money_value, "field 'valueTextView'");
    target.valueTextView = finder.castView(view, R.id.switcher_money_value, "field 'valueTextView'");
    view = finder.findRequiredView(source, R.id.switcher_money_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.switcher_money_icon, "field 'icon'");
  }

  @Override public void unbind(T target) {
    target.divider = null;
    target.valueTextView = null;
    target.icon = null;
  }
}
