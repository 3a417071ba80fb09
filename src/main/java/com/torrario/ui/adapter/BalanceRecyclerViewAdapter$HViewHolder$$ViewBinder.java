/*
 * Connects the twelve views of the balance list's refill header to the fields of an HViewHolder.
 * bind looks up each view by resource id in the source view and stores it. unbind clears the same
 * fields. ButterKnife.bind in the HViewHolder constructor calls bind, so the header fields are
 * filled before that constructor gathers them into lists.
 */
package com.torrario.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

/**
 * The type bound on T lets bind and unbind write the holder's protected fields directly, since
 * this class sits in the same package.
 */
public class BalanceRecyclerViewAdapter$HViewHolder$$ViewBinder<T extends BalanceRecyclerViewAdapter.HViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView raises an error naming the quoted field when a layout lacks the id, so
   * binding never quietly leaves a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The four refill buttons are declared as plain View, so their lookups are stored without a
    // cast.
    view = finder.findRequiredView(source, R.id.refill_1_bonus_btn, "field 'refill1Btn'");
    target.refill1Btn = view;
    view = finder.findRequiredView(source, R.id.refill_2_bonus_btn, "field 'refill2Btn'");
    target.refill2Btn = view;
    view = finder.findRequiredView(source, R.id.refill_3_bonus_btn, "field 'refill3Btn'");
    target.refill3Btn = view;
    view = finder.findRequiredView(source, R.id.refill_4_bonus_btn, "field 'refill4Btn'");
    target.refill4Btn = view;
    // Costs and titles are TextView fields, so castView converts the found view and reports the
    // quoted field if the view has another type.
    view = finder.findRequiredView(source, R.id.refill_1_cost, "field 'refillCost1'");
    target.refillCost1 = finder.castView(view, R.id.refill_1_cost, "field 'refillCost1'");
    view = finder.findRequiredView(source, R.id.refill_2_cost, "field 'refillCost2'");
    target.refillCost2 = finder.castView(view, R.id.refill_2_cost, "field 'refillCost2'");
    view = finder.findRequiredView(source, R.id.refill_3_cost, "field 'refillCost3'");
    target.refillCost3 = finder.castView(view, R.id.refill_3_cost, "field 'refillCost3'");
    view = finder.findRequiredView(source, R.id.refill_4_cost, "field 'refillCost4'");
    target.refillCost4 = finder.castView(view, R.id.refill_4_cost, "field 'refillCost4'");
    view = finder.findRequiredView(source, R.id.refill_1_title, "field 'refillTitle1'");
    target.refillTitle1 = finder.castView(view, R.id.refill_1_title, "field 'refillTitle1'");
    view = finder.findRequiredView(source, R.id.refill_2_title, "field 'refillTitle2'");
    target.refillTitle2 = finder.castView(view, R.id.refill_2_title, "field 'refillTitle2'");
    view = finder.findRequiredView(source, R.id.refill_3_title, "field 'refillTitle3'");
    target.refillTitle3 = finder.castView(view, R.id.refill_3_title, "field 'refillTitle3'");
    view = finder.findRequiredView(source, R.id.refill_4_title, "field 'refillTitle4'");
    target.refillTitle4 = finder.castView(view, R.id.refill_4_title, "field 'refillTitle4'");
  }

  /**
   * Clears exactly the twelve fields bind set, so the holder keeps no reference to released views;
   * a field added to bind belongs here too.
   */
  @Override public void unbind(T target) {
    target.refill1Btn = null;
    target.refill2Btn = null;
    target.refill3Btn = null;
    target.refill4Btn = null;
    target.refillCost1 = null;
    target.refillCost2 = null;
    target.refillCost3 = null;
    target.refillCost4 = null;
    target.refillTitle1 = null;
    target.refillTitle2 = null;
    target.refillTitle3 = null;
    target.refillTitle4 = null;
  }
}
