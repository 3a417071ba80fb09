/*
 * Fills and clears the view fields of a TeamSportsmanHolder for ButterKnife. bind looks up each
 * child view by resource id inside the row passed as source and stores it on the holder, and
 * unbind sets each of those fields back to null. ButterKnife.bind(this, itemView) in the holder's
 * constructor reaches this binder, so the holder's fields are usable only after that call returns.
 * The ids and field names here must stay in step with the @Bind annotations and field types
 * declared in TeamSportsmanHolder.
 */
package com.torrario.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

/**
 * T is bounded by TeamSportsmanHolder, so a subclass of the holder can be bound with the same
 * lookups for the fields it inherits.
 */
public class TeamSportsmanHolder$$ViewBinder<T extends TeamSportsmanHolder> implements ButterKnife.ViewBinder<T>
{
    /**
     * Runs the lookups in a fixed order, one id per field. findRequiredView throws an exception
     * naming the field if the id is absent from the layout, so a missing view stops binding in the
     * constructor instead of leaving a null field to fail later in bindSportsman. The source is
     * the row view handed to ButterKnife.bind, so ids are searched only within that row.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.team_view, "field 'teamView'");
        // castView casts the found view to the field's declared type, here RoundedCornerLayout. If
        // the layout uses a different widget class for this id, it throws with the quoted field
        // description instead of a bare ClassCastException.
        target.teamView = finder.castView(view, R.id.team_view, "field 'teamView'");
        view = finder.findRequiredView(source, R.id.team_sportsman_root, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.team_sportsman_root, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.team_sportsman_image, "field 'sportsmanImageView'");
        target.sportsmanImageView = finder.castView(view, R.id.team_sportsman_image, "field 'sportsmanImageView'");
        view = finder.findRequiredView(source, R.id.team_sportsman_name, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.team_sportsman_name, "field 'nameTextView'");
        view = finder.findRequiredView(source, R.id.team_sportsman_not_enough, "field 'notEnoughTextView'");
        target.notEnoughTextView = finder.castView(view, R.id.team_sportsman_not_enough, "field 'notEnoughTextView'");
        view = finder.findRequiredView(source, R.id.team_sportsman_role, "field 'roleTextView'");
        target.roleTextView = finder.castView(view, R.id.team_sportsman_role, "field 'roleTextView'");
        view = finder.findRequiredView(source, R.id.team_sportsman_marker, "field 'markerView'");
        // markerView is declared as a plain View, so the found view is assigned without a cast.
        // The same holds for cornerBgView, favIcView, selectedView, recommendView, inTeamView,
        // roleFilledInfoBtn and roleFilledView.
        target.markerView = view;
        view = finder.findRequiredView(source, R.id.team_sportsman_price, "field 'priceTextView'");
        target.priceTextView = finder.castView(view, R.id.team_sportsman_price, "field 'priceTextView'");
        view = finder.findRequiredView(source, R.id.team_sportsman_score, "field 'scoreTextView'");
        target.scoreTextView = finder.castView(view, R.id.team_sportsman_score, "field 'scoreTextView'");
        view = finder.findRequiredView(source, R.id.team_sportsman_club_image, "field 'clubImageView'");
        target.clubImageView = finder.castView(view, R.id.team_sportsman_club_image, "field 'clubImageView'");
        view = finder.findRequiredView(source, R.id.team_sportsman_corner_bg, "field 'cornerBgView'");
        target.cornerBgView = view;
        view = finder.findRequiredView(source, R.id.team_sportsman_favorite_ic, "field 'favIcView'");
        target.favIcView = view;
        view = finder.findRequiredView(source, R.id.team_selected_info, "field 'selectedView'");
        target.selectedView = view;
        view = finder.findRequiredView(source, R.id.team_selected_name, "field 'selectedNameView'");
        target.selectedNameView = finder.castView(view, R.id.team_selected_name, "field 'selectedNameView'");
        view = finder.findRequiredView(source, R.id.team_selected_role, "field 'selectedRoleView'");
        target.selectedRoleView = finder.castView(view, R.id.team_selected_role, "field 'selectedRoleView'");
        view = finder.findRequiredView(source, R.id.team_selected_last_game_score_value, "field 'selectedScoreView'");
        target.selectedScoreView = finder.castView(view, R.id.team_selected_last_game_score_value, "field 'selectedScoreView'");
        view = finder.findRequiredView(source, R.id.team_selected_last_game_time_value, "field 'selectedTimeView'");
        target.selectedTimeView = finder.castView(view, R.id.team_selected_last_game_time_value, "field 'selectedTimeView'");
        view = finder.findRequiredView(source, R.id.team_selected_season_games_value, "field 'selectedSeasonCountView'");
        target.selectedSeasonCountView = finder.castView(view, R.id.team_selected_season_games_value, "field 'selectedSeasonCountView'");
        view = finder.findRequiredView(source, R.id.team_selected_info_button, "field 'infoButton'");
        // infoButton, chooseButton, infoInTeamButton and removeButton are cast to ImageButton, so
        // the layout must use that widget or a subclass of it for these ids.
        target.infoButton = finder.castView(view, R.id.team_selected_info_button, "field 'infoButton'");
        view = finder.findRequiredView(source, R.id.team_selected_choose_button, "field 'chooseButton'");
        target.chooseButton = finder.castView(view, R.id.team_selected_choose_button, "field 'chooseButton'");
        view = finder.findRequiredView(source, R.id.team_selected_not_choose_button, "field 'notChooseView'");
        target.notChooseView = finder.castView(view, R.id.team_selected_not_choose_button, "field 'notChooseView'");
        view = finder.findRequiredView(source, R.id.team_sportsman_recommend, "field 'recommendView'");
        target.recommendView = view;
        view = finder.findRequiredView(source, R.id.team_in_team_view, "field 'inTeamView'");
        target.inTeamView = view;
        view = finder.findRequiredView(source, R.id.team_in_team_info, "field 'infoInTeamButton'");
        target.infoInTeamButton = finder.castView(view, R.id.team_in_team_info, "field 'infoInTeamButton'");
        view = finder.findRequiredView(source, R.id.team_in_team_remove, "field 'removeButton'");
        target.removeButton = finder.castView(view, R.id.team_in_team_remove, "field 'removeButton'");
        view = finder.findRequiredView(source, R.id.role_filled_view_info, "field 'roleFilledInfoBtn'");
        target.roleFilledInfoBtn = view;
        view = finder.findRequiredView(source, R.id.role_filled_view, "field 'roleFilledView'");
        target.roleFilledView = view;
        view = finder.findRequiredView(source, R.id.role_filled_name, "field 'roleFilledNameView'");
        target.roleFilledNameView = finder.castView(view, R.id.role_filled_name, "field 'roleFilledNameView'");
        view = finder.findRequiredView(source, R.id.role_filled_role, "field 'roleFilledRoleView'");
        target.roleFilledRoleView = finder.castView(view, R.id.role_filled_role, "field 'roleFilledRoleView'");
        view = finder.findRequiredView(source, R.id.role_filled_content, "field 'roleFilledContent'");
        target.roleFilledContent = finder.castView(view, R.id.role_filled_content, "field 'roleFilledContent'");
    }

    /**
     * Drops each reference stored by bind, one assignment per field in the same order, so the
     * holder no longer references the row's views. Any use of these fields after unbind and before
     * a new bind hits null.
     */
    @Override public void unbind(T target) {
        target.teamView = null;
        target.rootView = null;
        target.sportsmanImageView = null;
        target.nameTextView = null;
        target.notEnoughTextView = null;
        target.roleTextView = null;
        target.markerView = null;
        target.priceTextView = null;
        target.scoreTextView = null;
        target.clubImageView = null;
        target.cornerBgView = null;
        target.favIcView = null;
        target.selectedView = null;
        target.selectedNameView = null;
        target.selectedRoleView = null;
        target.selectedScoreView = null;
        target.selectedTimeView = null;
        target.selectedSeasonCountView = null;
        target.infoButton = null;
        target.chooseButton = null;
        target.notChooseView = null;
        target.recommendView = null;
        target.inTeamView = null;
        target.infoInTeamButton = null;
        target.removeButton = null;
        target.roleFilledInfoBtn = null;
        target.roleFilledView = null;
        target.roleFilledNameView = null;
        target.roleFilledRoleView = null;
        target.roleFilledContent = null;
    }
}
