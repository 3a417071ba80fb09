/*
 * Wires the four filter controls of an inflated FilterView layout into its fields and releases
 * them again. bind finds each view by id in the source and casts it to the field's declared type,
 * and unbind sets all four fields back to null.
 */
package com.torrario.ui.view.team;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class FilterView$$ViewBinder<T extends FilterView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails, naming the quoted field, when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.filter_view_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.filter_view_spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.filter_view_search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.filter_view_search, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.filter_radio_button, "field 'sortGroup'");
    target.sortGroup = finder.castView(view, R.id.filter_radio_button, "field 'sortGroup'");
    view = finder.findRequiredView(source, R.id.filter_sort_direction, "field 'sortDirection'");
    target.sortDirection = finder.castView(view, R.id.filter_sort_direction, "field 'sortDirection'");
  }

  @Override public void unbind(T target) {
    target.spinner = null;
    target.searchView = null;
    target.sortGroup = null;
    target.sortDirection = null;
  }
}
