/*
 * Copies the six widgets of a profile game row into a GamesViewHolder's fields and clears them
 * again in unbind. ButterKnife.bind on the holder reaches bind, which finds each id under source
 * and casts it to the field's declared type.
 */
package com.torrario.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class ProfileGamesRecyclerAdapter$GamesViewHolder$$ViewBinder<T extends ProfileGamesRecyclerAdapter.GamesViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout missing any of the six ids fails here, naming the
   * field from the last argument, instead of leaving a null field that bindGame would hit later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.games_item_date_tv, "field 'date'");
    target.date = finder.castView(view, R.id.games_item_date_tv, "field 'date'");
    view = finder.findRequiredView(source, R.id.games_item_icon_img, "field 'icon'");
    target.icon = finder.castView(view, R.id.games_item_icon_img, "field 'icon'");
    view = finder.findRequiredView(source, R.id.games_item_title_tv, "field 'title'");
    target.title = finder.castView(view, R.id.games_item_title_tv, "field 'title'");
    view = finder.findRequiredView(source, R.id.games_item_place_tv, "field 'place'");
    target.place = finder.castView(view, R.id.games_item_place_tv, "field 'place'");
    view = finder.findRequiredView(source, R.id.games_item_prize_tv, "field 'prize'");
    target.prize = finder.castView(view, R.id.games_item_prize_tv, "field 'prize'");
    view = finder.findRequiredView(source, R.id.games_item_cost_tv, "field 'cost'");
    target.cost = finder.castView(view, R.id.games_item_cost_tv, "field 'cost'");
  }

  @Override public void unbind(T target) {
    target.date = null;
    target.icon = null;
    target.title = null;
    target.place = null;
    target.prize = null;
    target.cost = null;
  }
}
