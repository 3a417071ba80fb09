/*
 * Binds the optional root_view from an AsyncDialogFragment's layout to its rootView field, leaving
 * the field null when the layout has no such view; unbind sets it back to null.
 */
package com.torrario.ui.fragments.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class AsyncDialogFragment$$ViewBinder<T extends AsyncDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.root_view, null);
    target.rootView = view;
  }

  @Override public void unbind(T target) {
    target.rootView = null;
  }
}
