/*
 * Binds BalloonView's annotated fields to views in its inflated layout and clears them on unbind.
 * Each lookup goes through findRequiredView, which fails when the id is missing, and then through
 * castView, which checks the view type. Container is only found, not cast, since it stays a plain
 * View.
 */
package com.torrario.ui.training.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class BalloonView$$ViewBinder<T extends BalloonView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field names appear in the error message when a view is missing or has the
        // wrong type.
        target.titleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balloon_title, "field 'titleTv'"), R.id.balloon_title, "field 'titleTv'");
        target.textTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balloon_text, "field 'textTv'"), R.id.balloon_text, "field 'textTv'");
        target.icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.balloon_icon, "field 'icon'"), R.id.balloon_icon, "field 'icon'");
        target.endBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balloon_end_btn, "field 'endBtn'"), R.id.balloon_end_btn, "field 'endBtn'");
        target.nextBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.balloon_next_btn, "field 'nextBtn'"), R.id.balloon_next_btn, "field 'nextBtn'");
        target.container = (View) finder.findRequiredView(source, R.id.balloon_container, "field 'container'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the view references; BalloonView must not touch these fields
        // after unbind.
        target.titleTv = null;
        target.textTv = null;
        target.icon = null;
        target.endBtn = null;
        target.nextBtn = null;
        target.container = null;
    }
}
