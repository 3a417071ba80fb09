/*
 * Looks up the header and counter views by id in a rating header row and assigns them to the
 * holder. unbind clears both, so the holder drops its view references.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class RatingsRecyclerAdapter$HeaderViewHolder$$ViewBinder<T extends com.torrario.ui.adapter.RatingsRecyclerAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent, the error raised names the field with the quoted text.
    view = finder.findRequiredView(source, R.id.drawing_header, "field 'header'");
    target.header = finder.castView(view, R.id.drawing_header, "field 'header'");
    view = finder.findRequiredView(source, R.id.drawing_counter, "field 'counter'");
    target.counter = finder.castView(view, R.id.drawing_counter, "field 'counter'");
  }

  @Override
  public void unbind(T target) {
    target.header = null;
    target.counter = null;
  }
}
