/*
 * Binds the dialog's sum field, its TextInputLayout and the two buttons onto
 * FillOutCreditCardFragment by id, casting each to its field type. unbind clears the four fields
 * so the fragment drops the views.
 */
package com.torrario.ui.fragments;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class FillOutCreditCardFragment$$ViewBinder<T extends FillOutCreditCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the id is missing from the inflated view.
    view = finder.findRequiredView(source, R.id.card_sum, "field 'sumEditText'");
    target.sumEditText = finder.castView(view, R.id.card_sum, "field 'sumEditText'");
    view = finder.findRequiredView(source, R.id.card_sum_layout, "field 'sumLayout'");
    target.sumLayout = finder.castView(view, R.id.card_sum_layout, "field 'sumLayout'");
    view = finder.findRequiredView(source, R.id.card_cancel_button, "field 'cancelButton'");
    target.cancelButton = finder.castView(view, R.id.card_cancel_button, "field 'cancelButton'");
    view = finder.findRequiredView(source, R.id.card_apply_button, "field 'applyButton'");
    target.applyButton = finder.castView(view, R.id.card_apply_button, "field 'applyButton'");
  }

  @Override public void unbind(T target) {
    target.sumEditText = null;
    target.sumLayout = null;
    target.cancelButton = null;
    target.applyButton = null;
  }
}
