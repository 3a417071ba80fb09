/*
 * Binds the holder's show-all button by looking up the required view in the item view and casting
 * it to a Button, and clears that field again on unbind.
 */
package com.torrario.ui.adapter.holder.play;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class PlaySportMoreHolder$$ViewBinder<T extends PlaySportMoreHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The required lookup throws if the layout has no view with this id, so the layout and holder
    // must stay in step.
    view = finder.findRequiredView(source, R.id.play_types_of_sport_all_button, "field 'showAllButton'");
    target.showAllButton = (Button) finder.castView(view, R.id.play_types_of_sport_all_button, "field 'showAllButton'");
  }

  @Override public void unbind(T target) {
    target.showAllButton = null;
  }
}
