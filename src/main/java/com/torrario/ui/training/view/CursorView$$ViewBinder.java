/*
 * Binds and clears CursorView's single finger image field; findRequiredView fails if the layout
 * lacks finger_image, and castView checks that the view is an ImageView.
 */
package com.torrario.ui.training.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class CursorView$$ViewBinder<T extends CursorView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.imageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.finger_image, "field 'imageView'"), R.id.finger_image, "field 'imageView'");
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
    }
}
