/*
 * Binds a store category row's nested prize list, title and item counter to the holder by id, and
 * clears all three fields in unbind.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class StoreMainRecyclerAdapter$ViewHolder$$ViewBinder<T extends com.torrario.ui.adapter.StoreMainRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view must exist under its id and match the field's type; otherwise binding fails with
    // the quoted field name.
    view = finder.findRequiredView(source, R.id.store_item_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.store_item_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.store_item_category_title, "field 'title'");
    target.title = finder.castView(view, R.id.store_item_category_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.store_item_category_counter, "field 'counter'");
    target.counter = finder.castView(view, R.id.store_item_category_counter, "field 'counter'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views.
    target.recyclerView = null;
    target.title = null;
    target.counter = null;
  }
}
