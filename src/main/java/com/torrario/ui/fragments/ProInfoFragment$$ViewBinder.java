/*
 * Binds the three views of the pro info layout into a ProInfoFragment and clears them on unbind.
 * There is no parent binder, so bind and unbind handle only these fields; each view is required,
 * and castView narrows it to the ListView, TextView or SwitchCompat field type.
 */
package com.torrario.ui.fragments;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class ProInfoFragment$$ViewBinder<T extends ProInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.pro_info_listview, "field 'infoList'");
    target.infoList = finder.castView(view, R.id.pro_info_listview, "field 'infoList'");
    view = finder.findRequiredView(source, R.id.pro_info_pro_second, "field 'subscriptionText'");
    target.subscriptionText = finder.castView(view, R.id.pro_info_pro_second, "field 'subscriptionText'");
    view = finder.findRequiredView(source, R.id.pro_info_renew_switch, "field 'switchCompat'");
    target.switchCompat = finder.castView(view, R.id.pro_info_renew_switch, "field 'switchCompat'");
  }

  @Override public void unbind(T target) {
    target.infoList = null;
    target.subscriptionText = null;
    target.switchCompat = null;
  }
}
