/*
 * Looks up the prize row's image, title, money price and bonus price views by id in the source
 * view and casts each into the matching holder field; unbind nulls all four fields again.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.khlfantasy.R;

public class PrizeRecyclerAdapter$ViewHolder$$ViewBinder<T extends PrizeRecyclerAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking one of these ids fails here with the field name
    // in the message rather than leaving that holder field null.
    view = finder.findRequiredView(source, R.id.prize_image, "field 'image'");
    target.image = finder.castView(view, R.id.prize_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.prize_title, "field 'title'");
    target.title = finder.castView(view, R.id.prize_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.prize_money_price, "field 'moneyPrice'");
    target.moneyPrice = finder.castView(view, R.id.prize_money_price, "field 'moneyPrice'");
    view = finder.findRequiredView(source, R.id.prize_bonus_price, "field 'bonusPrice'");
    target.bonusPrice = finder.castView(view, R.id.prize_bonus_price, "field 'bonusPrice'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.title = null;
    target.moneyPrice = null;
    target.bonusPrice = null;
  }
}
