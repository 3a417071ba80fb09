/*
 * Binds the duration, value and options text views of a PriceBanner by id on bind, and sets them
 * to null on unbind. Each lookup goes through findRequiredView, so a layout lacking one of the ids
 * throws an exception naming the field instead of leaving it null.
 */
package com.torrario.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class PriceBanner$$ViewBinder<T extends PriceBanner> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.durationText = finder.castView((View) finder.findRequiredView(source, R.id.price_banner_duration, "field 'durationText'"), R.id.price_banner_duration, "field 'durationText'");
    target.valueText = finder.castView((View) finder.findRequiredView(source, R.id.price_banner_value, "field 'valueText'"), R.id.price_banner_value, "field 'valueText'");
    target.optionsText = finder.castView((View) finder.findRequiredView(source, R.id.price_banner_options, "field 'optionsText'"), R.id.price_banner_options, "field 'optionsText'");
  }

  @Override public void unbind(T target) {
    target.durationText = null;
    target.valueText = null;
    target.optionsText = null;
  }
}
