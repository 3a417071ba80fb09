/*
 * Resolves the six views of the profile's last game row from the inflated layout into the holder's
 * fields: date, league icon, title, place, prize and cost. Unbind nulls the same six fields.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.khlfantasy.R;

public class ProfileAchievementsRecyclerAdapter$LastGameHolder$$ViewBinder<T extends ProfileAchievementsRecyclerAdapter.LastGameHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    // Lookups run in field order; the first id missing from the layout raises an error naming that
    // field, and later fields are left unassigned.
    view = finder.findRequiredView(source, R.id.summary_item_date_tv, "field 'lastGameDateTv'");
    target.lastGameDateTv = finder.castView(view, R.id.summary_item_date_tv, "field 'lastGameDateTv'");
    view = finder.findRequiredView(source, R.id.summary_item_icon_img, "field 'iconImg'");
    target.iconImg = finder.castView(view, R.id.summary_item_icon_img, "field 'iconImg'");
    view = finder.findRequiredView(source, R.id.summary_item_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.summary_item_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.summary_item_place_tv, "field 'placeTv'");
    target.placeTv = finder.castView(view, R.id.summary_item_place_tv, "field 'placeTv'");
    view = finder.findRequiredView(source, R.id.summary_item_prize_tv, "field 'prizeTv'");
    target.prizeTv = finder.castView(view, R.id.summary_item_prize_tv, "field 'prizeTv'");
    view = finder.findRequiredView(source, R.id.summary_item_cost_tv, "field 'costTv'");
    target.costTv = finder.castView(view, R.id.summary_item_cost_tv, "field 'costTv'");
  }

  /**
   * Unbind clears exactly the fields that bind set, so afterwards the holder keeps no views from
   * this row.
   */
  @Override public void unbind(T target) {
    target.lastGameDateTv = null;
    target.iconImg = null;
    target.titleTv = null;
    target.placeTv = null;
    target.prizeTv = null;
    target.costTv = null;
  }
}
