/*
 * Binds the views of the match timeline layout into a MatchTimelineFragment and releases them
 * again. bind first lets the parent binder fill the inherited fields, then looks up each required
 * id and assigns it, casting it where the field is narrower than View; unbind calls the parent and
 * then clears the same five fields.
 */
package com.torrario.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.ui.fragments.dialog.FullscreenAsyncDialogFragment$$ViewBinder;

public class MatchTimelineFragment$$ViewBinder<T extends MatchTimelineFragment> extends FullscreenAsyncDialogFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // ButterKnife's findRequiredView fails when the id is absent from the layout, and the quoted
    // field name goes into that error; filterView and emptyView are plain View fields, so they
    // skip castView.
    view = finder.findRequiredView(source, R.id.match_timeline_filter_view, "field 'filterView'");
    target.filterView = view;
    view = finder.findRequiredView(source, R.id.match_filter_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.match_filter_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.match_filter_close, "field 'closeView'");
    target.closeView = finder.castView(view, R.id.match_filter_close, "field 'closeView'");
    view = finder.findRequiredView(source, R.id.match_timeline_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.match_timeline_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.match_empty_view, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.filterView = null;
    target.nameView = null;
    target.closeView = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
