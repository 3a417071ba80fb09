/*
 * Connects the basket footer's money and bonus total TextViews to a FooterViewHolder by resource
 * id. A missing id or non-TextView fails binding with an error naming the quoted field.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class BasketItemRecyclerAdapter$FooterViewHolder$$ViewBinder<T extends BasketItemRecyclerAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.basket_all_money_cost, "field 'priceMoney'");
    target.priceMoney = finder.castView(view, R.id.basket_all_money_cost, "field 'priceMoney'");
    view = finder.findRequiredView(source, R.id.basket_all_bonus_cost, "field 'priceBonus'");
    target.priceBonus = finder.castView(view, R.id.basket_all_bonus_cost, "field 'priceBonus'");
  }

  /**
   * Clears both totals so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.priceMoney = null;
    target.priceBonus = null;
  }
}
