/*
 * Looks up the five views the raffles screen needs in the inflated layout by id and stores them in
 * the fragment's fields, then clears those fields again on unbind. Each lookup is required, so a
 * layout missing any of these ids fails at bind time instead of leaving a null field.
 */
package com.torrario.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class RafflesFragment$$ViewBinder<T extends RafflesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.raffles_recycler, "field 'recyclerView'");
    // castView converts the found view to the field's declared type.
    target.recyclerView = finder.castView(view, R.id.raffles_recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.raffles_empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.raffles_empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.raffles_blocked, "field 'blockedView'");
    // No cast is needed here because the field is a plain View.
    target.blockedView = view;
    view = finder.findRequiredView(source, R.id.raffles_blocked_text, "field 'blockedText'");
    target.blockedText = finder.castView(view, R.id.raffles_blocked_text, "field 'blockedText'");
    view = finder.findRequiredView(source, R.id.raffles_blocked_btn, "field 'blockedBtn'");
    target.blockedBtn = finder.castView(view, R.id.raffles_blocked_btn, "field 'blockedBtn'");
  }

  /**
   * Dropping every view reference lets the fragment outlive its view hierarchy without keeping
   * those views alive.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
    target.blockedView = null;
    target.blockedText = null;
    target.blockedBtn = null;
  }
}
