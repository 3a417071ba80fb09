/*
 * Generated binder that finds the basket list, the address button and the empty-state text by id,
 * casts each to its field type and stores it on the fragment, clearing all three on unbind.
 */
package com.torrario.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class BasketCartFragment$$ViewBinder<T extends BasketCartFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout lacking one of these ids fails when bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.basket_recycler, "field 'itemRecyclerView'");
    target.itemRecyclerView = finder.castView(view, R.id.basket_recycler, "field 'itemRecyclerView'");
    view = finder.findRequiredView(source, R.id.basket_choose_address_btn, "field 'choseAddressBtn'");
    target.choseAddressBtn = finder.castView(view, R.id.basket_choose_address_btn, "field 'choseAddressBtn'");
    view = finder.findRequiredView(source, R.id.basket_empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.basket_empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.itemRecyclerView = null;
    target.choseAddressBtn = null;
    target.emptyView = null;
  }
}
