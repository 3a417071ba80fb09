/*
 * Butter Knife binder that fills a CardHolder's logo, title and description fields from its
 * inflated item view, and clears them again on unbind; bind must run before the holder reads those
 * fields.
 */
package com.torrario.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class CardsAdapter$CardHolder$$ViewBinder<T extends CardsAdapter.CardHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the field string if card_logo is absent from
    // the layout, and castView fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.card_logo, "field 'cardLogo'");
    target.cardLogo = finder.castView(view, R.id.card_logo, "field 'cardLogo'");
    view = finder.findRequiredView(source, R.id.card_title, "field 'cardTitle'");
    target.cardTitle = finder.castView(view, R.id.card_title, "field 'cardTitle'");
    view = finder.findRequiredView(source, R.id.card_desc, "field 'cardDesc'");
    target.cardDesc = finder.castView(view, R.id.card_desc, "field 'cardDesc'");
  }

  @Override public void unbind(T target) {
    target.cardLogo = null;
    target.cardTitle = null;
    target.cardDesc = null;
  }
}
