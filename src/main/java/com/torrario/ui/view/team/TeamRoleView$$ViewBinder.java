/*
 * Wires the twelve child views of an inflated TeamRoleView layout into its fields and clears them
 * again. bind looks up each view by id in the source and casts it to the declared widget type for
 * typed fields. A missing id fails the lookup with the quoted field name. unbind sets every one of
 * the twelve fields back to null.
 */
package com.torrario.ui.view.team;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class TeamRoleView$$ViewBinder<T extends TeamRoleView> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.team_sportsman_club_image, "field 'clubImageView'");
    // The cast is checked against the field's type, so a layout whose view at this id is not an
    // ImageView fails here.
    target.clubImageView = finder.castView(view, R.id.team_sportsman_club_image, "field 'clubImageView'");
    view = finder.findRequiredView(source, R.id.team_sportsman_image, "field 'sportsmanImageView'");
    target.sportsmanImageView = finder.castView(view, R.id.team_sportsman_image, "field 'sportsmanImageView'");
    view = finder.findRequiredView(source, R.id.team_sportsman_name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.team_sportsman_name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.team_sportsman_role, "field 'roleTextView'");
    target.roleTextView = finder.castView(view, R.id.team_sportsman_role, "field 'roleTextView'");
    view = finder.findRequiredView(source, R.id.team_sportsman_marker, "field 'markerView'");
    // markerView is declared as a plain View, so the found view is assigned without a cast.
    target.markerView = view;
    view = finder.findRequiredView(source, R.id.team_sportsman_price, "field 'priceTextView'");
    target.priceTextView = finder.castView(view, R.id.team_sportsman_price, "field 'priceTextView'");
    view = finder.findRequiredView(source, R.id.team_sportsman_score, "field 'scoreTextView'");
    target.scoreTextView = finder.castView(view, R.id.team_sportsman_score, "field 'scoreTextView'");
    view = finder.findRequiredView(source, R.id.team_sportsman_selected, "field 'selectedView'");
    // selectedView is also a plain View and is assigned without a cast.
    target.selectedView = view;
    view = finder.findRequiredView(source, R.id.team_sportsman_name_selected, "field 'selectedNameTextView'");
    target.selectedNameTextView = finder.castView(view, R.id.team_sportsman_name_selected, "field 'selectedNameTextView'");
    view = finder.findRequiredView(source, R.id.team_sportsman_role_selected, "field 'selectedRoleTextView'");
    target.selectedRoleTextView = finder.castView(view, R.id.team_sportsman_role_selected, "field 'selectedRoleTextView'");
    view = finder.findRequiredView(source, R.id.team_sportsman_selected_info, "field 'infoButton'");
    target.infoButton = finder.castView(view, R.id.team_sportsman_selected_info, "field 'infoButton'");
    view = finder.findRequiredView(source, R.id.team_sportsman_selected_remove, "field 'removeButton'");
    target.removeButton = finder.castView(view, R.id.team_sportsman_selected_remove, "field 'removeButton'");
  }

  @Override public void unbind(T target) {
    // From here on the fields are null, so TeamRoleView code that touches them would throw until
    // bind runs again.
    target.clubImageView = null;
    target.sportsmanImageView = null;
    target.nameTextView = null;
    target.roleTextView = null;
    target.markerView = null;
    target.priceTextView = null;
    target.scoreTextView = null;
    target.selectedView = null;
    target.selectedNameTextView = null;
    target.selectedRoleTextView = null;
    target.infoButton = null;
    target.removeButton = null;
  }
}
