/*
 * Wires CardsActivity's six view fields to the activity_cards layout. bind finds each required id
 * in source, casts the view to the field's type and stores it on target, and unbind nulls the same
 * six fields. CardsActivity calls ButterKnife.bind after setContentView, so the ids must exist in
 * that layout.
 */
package com.torrario.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class CardsActivity$$ViewBinder<T extends com.torrario.ui.activity.CardsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if an id is absent, so a missing view
    // shows up when binding.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.cards_header_balance, "field 'balanceView'");
    target.balanceView = finder.castView(view, R.id.cards_header_balance, "field 'balanceView'");
    view = finder.findRequiredView(source, R.id.cards_header_min_sum, "field 'minSumView'");
    target.minSumView = finder.castView(view, R.id.cards_header_min_sum, "field 'minSumView'");
    view = finder.findRequiredView(source, R.id.cards_header_withdraw, "field 'sumEditText'");
    target.sumEditText = finder.castView(view, R.id.cards_header_withdraw, "field 'sumEditText'");
    view = finder.findRequiredView(source, R.id.cards_recycler, "field 'cardsRecyclerView'");
    target.cardsRecyclerView = finder.castView(view, R.id.cards_recycler, "field 'cardsRecyclerView'");
    // emptyView is a plain View and needs no cast.
    view = finder.findRequiredView(source, R.id.cards_empty, "field 'emptyView'");
    target.emptyView = view;
  }
  /**
   * After this runs, CardsActivity code that reads these fields gets null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.balanceView = null;
    target.minSumView = null;
    target.sumEditText = null;
    target.cardsRecyclerView = null;
    target.emptyView = null;
  }
}
