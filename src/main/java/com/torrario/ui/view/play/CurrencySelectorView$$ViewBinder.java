/*
 * Connects CurrencySelectorView's thirteen view fields to the children of its inflated layout, and
 * disconnects them again. bind looks up each id in source through the ButterKnife Finder and
 * stores the result on target. unbind nulls the same fields, so the two methods must list the same
 * set. The target's init calls ButterKnife.bind(this) only after inflating
 * layout_currency_selector, so every id here has to exist in that layout.
 */
package com.torrario.ui.view.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class CurrencySelectorView$$ViewBinder<T extends com.torrario.ui.view.play.CurrencySelectorView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id stops binding with an exception whose
   * message carries the quoted field description. Fields typed as plain View are assigned
   * directly. Typed fields go through castView, which fails the same way if the view it finds is
   * not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switcher_bonuses_checked, "field 'bgBonusesCheckedView'");
    target.bgBonusesCheckedView = view;
    view = finder.findRequiredView(source, R.id.switcher_bonuses_unchecked, "field 'bgBonusesUncheckedView'");
    target.bgBonusesUncheckedView = view;
    view = finder.findRequiredView(source, R.id.switcher_bonuses_value, "field 'bonusesValue'");
    target.bonusesValue = finder.castView(view, R.id.switcher_bonuses_value, "field 'bonusesValue'");
    view = finder.findRequiredView(source, R.id.switcher_bonuses_icon, "field 'bonusesIcon'");
    target.bonusesIcon = finder.castView(view, R.id.switcher_bonuses_icon, "field 'bonusesIcon'");
    view = finder.findRequiredView(source, R.id.switcher_bonuses_icon_unchecked, "field 'bonusesIconUnchecked'");
    target.bonusesIconUnchecked = finder.castView(view, R.id.switcher_bonuses_icon_unchecked, "field 'bonusesIconUnchecked'");
    view = finder.findRequiredView(source, R.id.switcher_bonuses_space, "field 'bonusesSpace'");
    target.bonusesSpace = finder.castView(view, R.id.switcher_bonuses_space, "field 'bonusesSpace'");
    view = finder.findRequiredView(source, R.id.switcher_money_checked, "field 'bgMoneyCheckedView'");
    target.bgMoneyCheckedView = view;
    view = finder.findRequiredView(source, R.id.switcher_money_unchecked, "field 'bgMoneyUncheckedView'");
    target.bgMoneyUncheckedView = view;
    view = finder.findRequiredView(source, R.id.switcher_money_value, "field 'moneyValue'");
    target.moneyValue = finder.castView(view, R.id.switcher_money_value, "field 'moneyValue'");
    view = finder.findRequiredView(source, R.id.switcher_money_icon, "field 'moneyIcon'");
    target.moneyIcon = finder.castView(view, R.id.switcher_money_icon, "field 'moneyIcon'");
    view = finder.findRequiredView(source, R.id.switcher_money_icon_unchecked, "field 'moneyIconUnchecked'");
    target.moneyIconUnchecked = finder.castView(view, R.id.switcher_money_icon_unchecked, "field 'moneyIconUnchecked'");
    view = finder.findRequiredView(source, R.id.switcher_money_space, "field 'moneySpace'");
    target.moneySpace = finder.castView(view, R.id.switcher_money_space, "field 'moneySpace'");
    view = finder.findRequiredView(source, R.id.switcher_bonuses_divider, "field 'bonusesDivider'");
    target.bonusesDivider = view;
  }

  /**
   * Drops every reference set in bind, so the target no longer holds its child views. After this
   * the fields are null, and view methods that touch them would fail until bind runs again.
   */
  @Override public void unbind(T target) {
    target.bgBonusesCheckedView = null;
    target.bgBonusesUncheckedView = null;
    target.bonusesValue = null;
    target.bonusesIcon = null;
    target.bonusesIconUnchecked = null;
    target.bonusesSpace = null;
    target.bgMoneyCheckedView = null;
    target.bgMoneyUncheckedView = null;
    target.moneyValue = null;
    target.moneyIcon = null;
    target.moneyIconUnchecked = null;
    target.moneySpace = null;
    target.bonusesDivider = null;
  }
}
