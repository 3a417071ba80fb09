/*
 * Binds the title and description text views of a ProInfoAdapter row holder from the row view.
 * Both ids are required, and unbind nulls the two fields again for that holder.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.khlfantasy.R;

public class ProInfoAdapter$ViewHolder$$ViewBinder<T extends ProInfoAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pro_info_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.pro_info_item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.pro_info_item_description, "field 'description'");
    target.description = finder.castView(view, R.id.pro_info_item_description, "field 'description'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.description = null;
  }
}
