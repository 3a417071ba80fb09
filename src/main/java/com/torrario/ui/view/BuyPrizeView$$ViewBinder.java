/*
 * Fills the six view fields of a BuyPrizeView from views found by id under the source. The two
 * option layouts are stored as plain View, while the spinners and buy buttons are cast to their
 * field types; unbind nulls the same six fields.
 */
package com.torrario.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class BuyPrizeView$$ViewBinder<T extends BuyPrizeView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups are required, so a layout lacking any of these ids fails here with an error naming
    // the field.
    view = finder.findRequiredView(source, R.id.prize_size_layout, "field 'sizeLayout'");
    target.sizeLayout = view;
    view = finder.findRequiredView(source, R.id.prize_color_layout, "field 'colorLayout'");
    target.colorLayout = view;
    view = finder.findRequiredView(source, R.id.prize_size_spinner, "field 'sizeSpinner'");
    target.sizeSpinner = finder.castView(view, R.id.prize_size_spinner, "field 'sizeSpinner'");
    view = finder.findRequiredView(source, R.id.prize_color_spinner, "field 'colorSpinner'");
    target.colorSpinner = finder.castView(view, R.id.prize_color_spinner, "field 'colorSpinner'");
    view = finder.findRequiredView(source, R.id.prize_buy_for_money, "field 'buyForMoneyBtn'");
    target.buyForMoneyBtn = finder.castView(view, R.id.prize_buy_for_money, "field 'buyForMoneyBtn'");
    view = finder.findRequiredView(source, R.id.prize_buy_for_bonus, "field 'buyForBonusBtn'");
    target.buyForBonusBtn = finder.castView(view, R.id.prize_buy_for_bonus, "field 'buyForBonusBtn'");
  }

  /**
   * After this the target's fields are null, so BuyPrizeView methods such as setData must not run
   * on it until it is bound again.
   */
  @Override public void unbind(T target) {
    target.sizeLayout = null;
    target.colorLayout = null;
    target.sizeSpinner = null;
    target.colorSpinner = null;
    target.buyForMoneyBtn = null;
    target.buyForBonusBtn = null;
  }
}
