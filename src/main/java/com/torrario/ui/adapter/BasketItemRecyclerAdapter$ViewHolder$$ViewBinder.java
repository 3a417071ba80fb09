/*
 * Connects one basket row's image, title, parameters, remove button and the money and bonus cost
 * views to a ViewHolder by resource id, and releases them on unbind.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class BasketItemRecyclerAdapter$ViewHolder$$ViewBinder<T extends BasketItemRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required; a missing id fails with an error naming the quoted field rather than
   * leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.basket_item_img, "field 'image'");
    target.image = finder.castView(view, R.id.basket_item_img, "field 'image'");
    view = finder.findRequiredView(source, R.id.basket_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.basket_item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.basket_item_params, "field 'params'");
    target.params = finder.castView(view, R.id.basket_item_params, "field 'params'");
    view = finder.findRequiredView(source, R.id.basket_item_remove_btn, "field 'remove'");
    // The remove field is declared as plain View, so it needs no castView step.
    target.remove = view;
    view = finder.findRequiredView(source, R.id.basket_item_money_cost, "field 'balanceMoney'");
    target.balanceMoney = finder.castView(view, R.id.basket_item_money_cost, "field 'balanceMoney'");
    view = finder.findRequiredView(source, R.id.basket_item_bonus_cost, "field 'balanceBonus'");
    target.balanceBonus = finder.castView(view, R.id.basket_item_bonus_cost, "field 'balanceBonus'");
  }

  /**
   * Nulls the same six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.title = null;
    target.params = null;
    target.remove = null;
    target.balanceMoney = null;
    target.balanceBonus = null;
  }
}
