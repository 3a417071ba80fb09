/*
 * Binds the store screen's toolbar, filter view, prize list and progress bar from an inflated
 * layout into the fragment's fields. Each is looked up by id as a required view and cast to the
 * field's type. unbind nulls the same four fields, so the fragment holds no views after its layout
 * is gone.
 */
package com.torrario.ui.fragments;

import android.view.View;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class StoreFragment$$ViewBinder<T extends com.torrario.ui.fragments.StoreFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes its field name, so a failed find or cast reports which field it was; the
   * four lookups are independent of each other's order.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.store_filter_view, "field 'storeFilterView'");
    target.storeFilterView = finder.castView(view, R.id.store_filter_view, "field 'storeFilterView'");
    view = finder.findRequiredView(source, R.id.store_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.store_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.storeFilterView = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
