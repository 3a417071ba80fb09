/*
 * Extends the parent binder: after the parent binds root_view to AsyncDialogFragment's rootView,
 * this binds the same optional view to the subclass's own rootView field, and unbind nulls both
 * fields, the parent's first.
 */
package com.torrario.ui.fragments.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class FullscreenAsyncDialogFragment$$ViewBinder<T extends FullscreenAsyncDialogFragment> extends AsyncDialogFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findOptionalView(source, R.id.root_view, null);
    target.rootView = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rootView = null;
  }
}
