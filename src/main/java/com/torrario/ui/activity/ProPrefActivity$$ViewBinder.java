/*
 * Connects ProPrefActivity's content frame, progress view and toolbar to its layout. bind finds
 * and casts each required id, and unbind nulls the three fields.
 */
package com.torrario.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class ProPrefActivity$$ViewBinder<T extends com.torrario.ui.activity.ProPrefActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pro_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.pro_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.progress_view, "field 'progressBar'");
    // progressBar is a plain View, so it is assigned without a cast; any missing id makes
    // findRequiredView throw.
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.pro_pref_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.pro_pref_toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.contentView = null;
    target.progressBar = null;
    target.toolbar = null;
  }
}
