/*
 * Wires the five views of a rating row into the holder's fields by id: date, icon, title, prize
 * count and place. unbind nulls all five.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class RatingsRecyclerAdapter$ViewHolder$$ViewBinder<T extends com.torrario.ui.adapter.RatingsRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first requires the view to exist under the id, then casts it to the field's type.
    // A missing id or a wrong view type fails here, with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.drawing_item_date_tv, "field 'date'");
    target.date = finder.castView(view, R.id.drawing_item_date_tv, "field 'date'");
    view = finder.findRequiredView(source, R.id.drawing_item_icon_img, "field 'icon'");
    target.icon = finder.castView(view, R.id.drawing_item_icon_img, "field 'icon'");
    view = finder.findRequiredView(source, R.id.drawing_item_title_tv, "field 'title'");
    target.title = finder.castView(view, R.id.drawing_item_title_tv, "field 'title'");
    view = finder.findRequiredView(source, R.id.drawing_item_prize_tv, "field 'prizeCount'");
    target.prizeCount = finder.castView(view, R.id.drawing_item_prize_tv, "field 'prizeCount'");
    view = finder.findRequiredView(source, R.id.drawing_item_place_tv, "field 'place'");
    target.place = finder.castView(view, R.id.drawing_item_place_tv, "field 'place'");
  }

  @Override
  public void unbind(T target) {
    target.date = null;
    target.icon = null;
    target.title = null;
    target.prizeCount = null;
    target.place = null;
  }
}
