/*
 * Fills a TimelineViewHolder's view fields for ButterKnife by looking up each id within the row
 * passed as source, and unbind nulls them again. findRequiredView and castView throw, naming the
 * field, when an id is missing or its widget type differs from the field's. container is a plain
 * View, so it needs no cast.
 */
package com.torrario.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class TimelineViewHolder$$ViewBinder<T extends TimelineViewHolder> implements ButterKnife.ViewBinder<T>
{
    /**
     * Ids are searched only inside the row view given as source, in the order of the field
     * declarations.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.action_sportsman_avatar, "field 'avatarView'");
        target.avatarView = finder.castView(view, R.id.action_sportsman_avatar, "field 'avatarView'");
        view = finder.findRequiredView(source, R.id.action_sportsman_name, "field 'nameView'");
        target.nameView = finder.castView(view, R.id.action_sportsman_name, "field 'nameView'");
        view = finder.findRequiredView(source, R.id.action_time, "field 'timeView'");
        target.timeView = finder.castView(view, R.id.action_time, "field 'timeView'");
        view = finder.findRequiredView(source, R.id.action_title, "field 'actionTitleView'");
        target.actionTitleView = finder.castView(view, R.id.action_title, "field 'actionTitleView'");
        view = finder.findRequiredView(source, R.id.action_score, "field 'actionScoreView'");
        target.actionScoreView = finder.castView(view, R.id.action_score, "field 'actionScoreView'");
        view = finder.findRequiredView(source, R.id.action_sportsman_container, "field 'container'");
        target.container = view;
    }

    /**
     * Clears all six references set by bind.
     */
    @Override public void unbind(T target) {
        target.avatarView = null;
        target.nameView = null;
        target.timeView = null;
        target.actionTitleView = null;
        target.actionScoreView = null;
        target.container = null;
    }
}
