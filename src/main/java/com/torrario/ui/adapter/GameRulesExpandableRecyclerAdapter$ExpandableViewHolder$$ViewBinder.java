/*
 * Butter Knife binder that assigns an ExpandableViewHolder's title text and arrow icon from the
 * group row. It fails with an error naming the field if an id is missing or of another type, and
 * it nulls both fields on unbind.
 */
package com.torrario.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class GameRulesExpandableRecyclerAdapter$ExpandableViewHolder$$ViewBinder<T extends GameRulesExpandableRecyclerAdapter.ExpandableViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_rules_expandable_title, "field 'title'");
    target.title = finder.castView(view, R.id.game_rules_expandable_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.game_rules_expandable_ic, "field 'icon'");
    target.icon = finder.castView(view, R.id.game_rules_expandable_ic, "field 'icon'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.icon = null;
  }
}
