/*
 * Connects the delivery form's seven views to BasketDeliveryFragment. bind looks up each view by
 * id in the source, casts it to the field's type and stores it on the target, and unbind clears
 * those same fields. bind has to run before the fragment touches any field, and unbind only after
 * it stops using them.
 */
package com.torrario.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class BasketDeliveryFragment$$ViewBinder<T extends BasketDeliveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.basket_name, "field 'name'");
    target.name = finder.castView(view, R.id.basket_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.basket_city, "field 'city'");
    target.city = finder.castView(view, R.id.basket_city, "field 'city'");
    view = finder.findRequiredView(source, R.id.basket_address, "field 'address'");
    target.address = finder.castView(view, R.id.basket_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.basket_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.basket_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.basket_email, "field 'email'");
    target.email = finder.castView(view, R.id.basket_email, "field 'email'");
    view = finder.findRequiredView(source, R.id.basket_comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.basket_comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.basket_pay_btn, "field 'payBtn'");
    target.payBtn = finder.castView(view, R.id.basket_pay_btn, "field 'payBtn'");
  }

  /**
   * Nulling every field lets the target drop its references to the views.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.city = null;
    target.address = null;
    target.phone = null;
    target.email = null;
    target.comment = null;
    target.payBtn = null;
  }
}
