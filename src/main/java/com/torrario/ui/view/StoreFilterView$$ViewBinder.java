/*
 * Connects the views of an inflated StoreFilterView layout to that view's protected fields and
 * releases them again. bind looks each view up by resource id in the source and casts it to the
 * type of the field it fills. unbind clears the same eight fields. StoreFilterView calls
 * ButterKnife.bind(this) right after inflating its layout, so every lookup runs against views that
 * already exist.
 */
package com.torrario.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class StoreFilterView$$ViewBinder<T extends StoreFilterView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // header and expandableLayout are declared as plain View, so they are assigned directly
        // with no cast. The quoted field description is the text ButterKnife reports if a required
        // view is missing.
        target.header = finder.findRequiredView(source, R.id.store_filter_header, "field 'header'");
        target.icon = finder.castView(finder.findRequiredView(source, R.id.store_filter_icon, "field 'icon'"), R.id.store_filter_icon, "field 'icon'");
        target.chosenFilterTv = finder.castView(finder.findRequiredView(source, R.id.store_filter_chosen_tv, "field 'chosenFilterTv'"), R.id.store_filter_chosen_tv, "field 'chosenFilterTv'");
        target.expandableIcon = finder.castView(finder.findRequiredView(source, R.id.store_filter_expand_icon, "field 'expandableIcon'"), R.id.store_filter_expand_icon, "field 'expandableIcon'");
        target.expandableLayout = finder.findRequiredView(source, R.id.store_filter_expandable_layout, "field 'expandableLayout'");
        target.sportSpinner = finder.castView(finder.findRequiredView(source, R.id.store_filter_sport_spinner, "field 'sportSpinner'"), R.id.store_filter_sport_spinner, "field 'sportSpinner'");
        target.teamSpinner = finder.castView(finder.findRequiredView(source, R.id.store_filter_team_spinner, "field 'teamSpinner'"), R.id.store_filter_team_spinner, "field 'teamSpinner'");
        target.clearBtn = finder.castView(finder.findRequiredView(source, R.id.store_filter_clear_tv, "field 'clearBtn'"), R.id.store_filter_clear_tv, "field 'clearBtn'");
    }

    /**
     * Drops every reference that bind set, so the target no longer holds the views.
     */
    @Override public void unbind(T target) {
        target.header = null;
        target.icon = null;
        target.chosenFilterTv = null;
        target.expandableIcon = null;
        target.expandableLayout = null;
        target.sportSpinner = null;
        target.teamSpinner = null;
        target.clearBtn = null;
    }
}
