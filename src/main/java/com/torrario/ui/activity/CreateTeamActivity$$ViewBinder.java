/*
 * Looks up five views by id in the given source through the ButterKnife finder, casts each one to
 * its field's type and stores it in the matching field of the create-team activity. unbind later
 * sets the same five fields to null.
 */
package com.torrario.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.ui.view.team.FilterView;
import com.torrario.ui.view.team.TeamView;

public class CreateTeamActivity$$ViewBinder<T extends CreateTeamActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when no view with this id exists in the source, and uses the quoted
    // field description in its error message.
    view = finder.findRequiredView(source, R.id.team_structure_view, "field 'teamView'");
    target.teamView = finder.castView(view, R.id.team_structure_view, "field 'teamView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.team_sportsmen, "field 'sportsmenRecyclerView'");
    target.sportsmenRecyclerView = finder.castView(view, R.id.team_sportsmen, "field 'sportsmenRecyclerView'");
    view = finder.findRequiredView(source, R.id.team_filter, "field 'filterView'");
    target.filterView = finder.castView(view, R.id.team_filter, "field 'filterView'");
    view = finder.findRequiredView(source, R.id.team_appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.team_appbar, "field 'appBarLayout'");
  }

  /**
   * Drops every view reference that bind set, so the activity keeps none after unbinding.
   */
  @Override public void unbind(T target) {
    target.teamView = null;
    target.toolbar = null;
    target.sportsmenRecyclerView = null;
    target.filterView = null;
    target.appBarLayout = null;
  }
}
