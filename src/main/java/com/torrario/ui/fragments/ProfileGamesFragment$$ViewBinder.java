/*
 * Binds the four views of the profile games layout into a ProfileGamesFragment and clears them on
 * unbind. Each id is required; the RecyclerView and TextView are narrowed with castView, while the
 * non-pro stub and empty view stay plain View.
 */
package com.torrario.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class ProfileGamesFragment$$ViewBinder<T extends ProfileGamesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.games_list, "field 'gamesList'");
    target.gamesList = finder.castView(view, R.id.games_list, "field 'gamesList'");
    view = finder.findRequiredView(source, R.id.games_non_pro_stub, "field 'nonProStub'");
    target.nonProStub = view;
    view = finder.findRequiredView(source, R.id.games_buy_pro_btn, "field 'buyProBtn'");
    target.buyProBtn = finder.castView(view, R.id.games_buy_pro_btn, "field 'buyProBtn'");
    view = finder.findRequiredView(source, R.id.games_empty_view, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override public void unbind(T target) {
    target.gamesList = null;
    target.nonProStub = null;
    target.buyProBtn = null;
    target.emptyView = null;
  }
}
