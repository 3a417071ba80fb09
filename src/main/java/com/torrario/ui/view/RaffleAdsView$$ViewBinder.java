/*
 * Looks up the image, title, text and link views of a RaffleAdsView by id on bind, casting each to
 * its field type, and sets all four back to null on unbind. findRequiredView throws when an id is
 * absent, so the inflated layout must contain every one of these views.
 */
package com.torrario.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class RaffleAdsView$$ViewBinder<T extends RaffleAdsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.image = finder.castView((View) finder.findRequiredView(source, R.id.raffle_ads_image, "field 'image'"), R.id.raffle_ads_image, "field 'image'");
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.raffle_ads_title, "field 'title'"), R.id.raffle_ads_title, "field 'title'");
    target.text = finder.castView((View) finder.findRequiredView(source, R.id.raffle_ads_text, "field 'text'"), R.id.raffle_ads_text, "field 'text'");
    target.link = finder.castView((View) finder.findRequiredView(source, R.id.raffle_link_tv, "field 'link'"), R.id.raffle_link_tv, "field 'link'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.title = null;
    target.text = null;
    target.link = null;
  }
}
