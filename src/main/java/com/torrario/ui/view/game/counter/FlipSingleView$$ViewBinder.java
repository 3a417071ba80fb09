/*
 * Copies the four halves of a FlipSingleView out of its inflated layout into the view's fields on
 * bind, and clears them on unbind. Each lookup is required, so a missing id stops binding with the
 * quoted field name.
 */
package com.torrario.ui.view.game.counter;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class FlipSingleView$$ViewBinder<T extends FlipSingleView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.flip_foreground_top, "field 'foregroundTop'");
        target.foregroundTop = finder.castView(view, R.id.flip_foreground_top, "field 'foregroundTop'");
        view = finder.findRequiredView(source, R.id.flip_foreground_bottom, "field 'foregroundBottom'");
        target.foregroundBottom = finder.castView(view, R.id.flip_foreground_bottom, "field 'foregroundBottom'");
        view = finder.findRequiredView(source, R.id.flip_background_top, "field 'backgroundTop'");
        target.backgroundTop = finder.castView(view, R.id.flip_background_top, "field 'backgroundTop'");
        view = finder.findRequiredView(source, R.id.flip_background_bottom, "field 'backgroundBottom'");
        target.backgroundBottom = finder.castView(view, R.id.flip_background_bottom, "field 'backgroundBottom'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references to the child views. The view's flip steps cannot
        // run again until bind assigns them anew.
        target.foregroundTop = null;
        target.foregroundBottom = null;
        target.backgroundTop = null;
        target.backgroundBottom = null;
    }
}
