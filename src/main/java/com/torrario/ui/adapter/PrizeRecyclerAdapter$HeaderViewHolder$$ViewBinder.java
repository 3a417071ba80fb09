/*
 * Fills a PrizeRecyclerAdapter header holder's title and counter text views from its inflated
 * view. If either id is missing, it fails with the quoted field name. On unbind it clears both
 * references, so the holder no longer points at the old views.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.khlfantasy.R;

public class PrizeRecyclerAdapter$HeaderViewHolder$$ViewBinder<T extends PrizeRecyclerAdapter.HeaderViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_item_category_title, "field 'title'");
    target.title = finder.castView(view, R.id.store_item_category_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.store_item_category_counter, "field 'count'");
    target.count = finder.castView(view, R.id.store_item_category_counter, "field 'count'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.count = null;
  }
}
