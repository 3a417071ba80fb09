/*
 * Generated binder that looks up each view of the balance screen by resource id in the given
 * source and assigns it to the fragment's matching field, then nulls those fields on unbind. The
 * description strings name the field for the lookup's failure message. Views whose field is a
 * plain View are assigned directly; the others go through castView to the field's type.
 */
package com.torrario.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class BalanceMainFragment$$ViewBinder<T extends BalanceMainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails at bind time instead of
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance_withdraw_btn, "field 'withdrawBtn'");
    target.withdrawBtn = finder.castView(view, R.id.balance_withdraw_btn, "field 'withdrawBtn'");
    view = finder.findRequiredView(source, R.id.balance_promocode_btn, "field 'promocodeBtn'");
    target.promocodeBtn = finder.castView(view, R.id.balance_promocode_btn, "field 'promocodeBtn'");
    view = finder.findRequiredView(source, R.id.balance_real_value_tv, "field 'realBalanceTv'");
    target.realBalanceTv = finder.castView(view, R.id.balance_real_value_tv, "field 'realBalanceTv'");
    view = finder.findRequiredView(source, R.id.balance_bonus_value_tv, "field 'bonusBalanceTv'");
    target.bonusBalanceTv = finder.castView(view, R.id.balance_bonus_value_tv, "field 'bonusBalanceTv'");
    view = finder.findRequiredView(source, R.id.balance_list, "field 'balanceList'");
    target.balanceList = finder.castView(view, R.id.balance_list, "field 'balanceList'");
    view = finder.findRequiredView(source, R.id.balance_list_empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.balance_default_toolbar, "field 'defaultToolbar'");
    target.defaultToolbar = view;
    view = finder.findRequiredView(source, R.id.balance_bonus_only_toolbar, "field 'bonusOnlyToolbar'");
    target.bonusOnlyToolbar = view;
    view = finder.findRequiredView(source, R.id.balance_promocode_bonus_btn, "field 'bonusOnlyButton'");
    target.bonusOnlyButton = finder.castView(view, R.id.balance_promocode_bonus_btn, "field 'bonusOnlyButton'");
    view = finder.findRequiredView(source, R.id.balance_back_arrow, "field 'backBtn'");
    target.backBtn = view;
    view = finder.findRequiredView(source, R.id.balance_value_tv, "field 'bonusOnlyBalanceTv'");
    target.bonusOnlyBalanceTv = finder.castView(view, R.id.balance_value_tv, "field 'bonusOnlyBalanceTv'");
  }

  /**
   * Clears all eleven bound fields so the fragment no longer holds views after its view is gone;
   * reached through ButterKnife.unbind in the fragment's onDestroyView.
   */
  @Override public void unbind(T target) {
    target.withdrawBtn = null;
    target.promocodeBtn = null;
    target.realBalanceTv = null;
    target.bonusBalanceTv = null;
    target.balanceList = null;
    target.emptyView = null;
    target.defaultToolbar = null;
    target.bonusOnlyToolbar = null;
    target.bonusOnlyButton = null;
    target.backBtn = null;
    target.bonusOnlyBalanceTv = null;
  }
}
