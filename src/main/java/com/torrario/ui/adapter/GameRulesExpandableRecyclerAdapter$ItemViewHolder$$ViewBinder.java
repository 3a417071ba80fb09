/*
 * Butter Knife binder that assigns an ItemViewHolder's title and value text views from a score
 * row. It fails with an error naming the field if an id is missing or mistyped, and it nulls both
 * fields on unbind.
 */
package com.torrario.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class GameRulesExpandableRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends GameRulesExpandableRecyclerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_rules_item_title, "field 'title'");
    target.title = finder.castView(view, R.id.game_rules_item_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.game_rules_item_value, "field 'value'");
    target.value = finder.castView(view, R.id.game_rules_item_value, "field 'value'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.value = null;
  }
}
