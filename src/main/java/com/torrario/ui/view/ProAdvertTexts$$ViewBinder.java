/*
 * Binds the image, title and description views of a ProAdvertTexts by id, casting each to its
 * field type, and nulls all three on unbind. A missing id makes findRequiredView throw with the
 * field name in its message, so the layout must define all three.
 */
package com.torrario.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class ProAdvertTexts$$ViewBinder<T extends ProAdvertTexts> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.imageView = finder.castView((View) finder.findRequiredView(source, R.id.pro_advert_image, "field 'imageView'"), R.id.pro_advert_image, "field 'imageView'");
    target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.pro_advert_texts_title, "field 'titleText'"), R.id.pro_advert_texts_title, "field 'titleText'");
    target.descriptionText = finder.castView((View) finder.findRequiredView(source, R.id.pro_advert_texts_description, "field 'descriptionText'"), R.id.pro_advert_texts_description, "field 'descriptionText'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.titleText = null;
    target.descriptionText = null;
  }
}
