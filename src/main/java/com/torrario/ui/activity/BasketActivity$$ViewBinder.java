/*
 * Wires BasketActivity's view fields to its inflated layout and clears them again. bind looks up
 * each id in source, casts the view to the field's type where that type is narrower than View, and
 * assigns it on target. unbind sets the same eleven fields back to null. BasketActivity.onCreate
 * calls ButterKnife.bind(this) after setContentView, so every id here must exist in
 * activity_basket.
 */
package com.torrario.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class BasketActivity$$ViewBinder<T extends BasketActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with the quoted field description when the id
   * is missing. A layout that drops one of these views therefore breaks at bind time, not later
   * through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.store_bonuses_tv, "field 'bonuseBalance'");
    target.bonuseBalance = finder.castView(view, R.id.store_bonuses_tv, "field 'bonuseBalance'");
    view = finder.findRequiredView(source, R.id.store_money_tv, "field 'moneyBalance'");
    target.moneyBalance = finder.castView(view, R.id.store_money_tv, "field 'moneyBalance'");
    view = finder.findRequiredView(source, R.id.store_basket_count, "field 'basketCount'");
    target.basketCount = finder.castView(view, R.id.store_basket_count, "field 'basketCount'");
    view = finder.findRequiredView(source, R.id.basket_fragment_container, "field 'fragmentContainer'");
    // fragmentContainer, alertLayout, divider and balanceLayout are plain View fields, so they are
    // assigned without castView.
    target.fragmentContainer = view;
    view = finder.findRequiredView(source, R.id.basket_alert_layout, "field 'alertLayout'");
    target.alertLayout = view;
    view = finder.findRequiredView(source, R.id.basket_message_tv, "field 'alertMessage'");
    target.alertMessage = finder.castView(view, R.id.basket_message_tv, "field 'alertMessage'");
    view = finder.findRequiredView(source, R.id.basket_alert_icon, "field 'alertImage'");
    target.alertImage = finder.castView(view, R.id.basket_alert_icon, "field 'alertImage'");
    view = finder.findRequiredView(source, R.id.basket_continue_btn, "field 'alertContinueBtn'");
    target.alertContinueBtn = finder.castView(view, R.id.basket_continue_btn, "field 'alertContinueBtn'");
    view = finder.findRequiredView(source, R.id.store_header_divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.balance_layout, "field 'balanceLayout'");
    target.balanceLayout = view;
  }
  /**
   * Once this runs, all of the activity's bound view fields are null, so no code that touches them
   * may run afterwards.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.bonuseBalance = null;
    target.moneyBalance = null;
    target.basketCount = null;
    target.fragmentContainer = null;
    target.alertLayout = null;
    target.alertMessage = null;
    target.alertImage = null;
    target.alertContinueBtn = null;
    target.divider = null;
    target.balanceLayout = null;
  }
}
