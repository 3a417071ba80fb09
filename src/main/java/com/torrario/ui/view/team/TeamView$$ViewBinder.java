/*
 * Looks up each child view of a TeamView by resource id and stores it in the matching protected
 * field of the target, then clears those same fields when unbinding. bind uses a required lookup
 * for every id, so a layout lacking any of them makes the Finder fail rather than leave a field
 * null. The typed fields go through castView, while the four plain View fields take the found view
 * directly. unbind sets all fourteen fields back to null so the target no longer holds the views.
 */
package com.torrario.ui.view.team;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

/**
 * Works for TeamView or any subclass, since the fields it writes are protected and live in the
 * same package.
 */
public class TeamView$$ViewBinder<T extends TeamView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is what the Finder reports in its error if the view is
        // absent or of the wrong type.
        view = finder.findRequiredView(source, R.id.team_count_label, "field 'counterTextView'");
        target.counterTextView = finder.castView(view, R.id.team_count_label, "field 'counterTextView'");
        view = finder.findRequiredView(source, R.id.team_sportsman_count_label, "field 'counterSportsmanLabel'");
        target.counterSportsmanLabel = finder.castView(view, R.id.team_sportsman_count_label, "field 'counterSportsmanLabel'");
        view = finder.findRequiredView(source, R.id.team_role_1, "field 'teamRoleView1'");
        target.teamRoleView1 = finder.castView(view, R.id.team_role_1, "field 'teamRoleView1'");
        view = finder.findRequiredView(source, R.id.team_role_2, "field 'teamRoleView2'");
        target.teamRoleView2 = finder.castView(view, R.id.team_role_2, "field 'teamRoleView2'");
        view = finder.findRequiredView(source, R.id.team_role_3, "field 'teamRoleView3'");
        target.teamRoleView3 = finder.castView(view, R.id.team_role_3, "field 'teamRoleView3'");
        view = finder.findRequiredView(source, R.id.team_role_4, "field 'teamRoleView4'");
        target.teamRoleView4 = finder.castView(view, R.id.team_role_4, "field 'teamRoleView4'");
        view = finder.findRequiredView(source, R.id.team_role_5, "field 'teamRoleView5'");
        target.teamRoleView5 = finder.castView(view, R.id.team_role_5, "field 'teamRoleView5'");
        view = finder.findRequiredView(source, R.id.team_role_6, "field 'teamRoleView6'");
        target.teamRoleView6 = finder.castView(view, R.id.team_role_6, "field 'teamRoleView6'");
        view = finder.findRequiredView(source, R.id.team_role_7, "field 'teamRoleView7'");
        target.teamRoleView7 = finder.castView(view, R.id.team_role_7, "field 'teamRoleView7'");
        view = finder.findRequiredView(source, R.id.team_role_8, "field 'teamRoleView8'");
        target.teamRoleView8 = finder.castView(view, R.id.team_role_8, "field 'teamRoleView8'");
        // teamTable and the three fields after it are declared as plain View, so no cast step is
        // needed.
        view = finder.findRequiredView(source, R.id.team_table, "field 'teamTable'");
        target.teamTable = view;
        view = finder.findRequiredView(source, R.id.team_table_first_line, "field 'teamTable1Line'");
        target.teamTable1Line = view;
        view = finder.findRequiredView(source, R.id.team_table_second_line, "field 'teamTable2Line'");
        target.teamTable2Line = view;
        view = finder.findRequiredView(source, R.id.team_label, "field 'teamLabel'");
        target.teamLabel = view;
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind field for field; a field added to one method has to be added to the other.
        target.counterTextView = null;
        target.counterSportsmanLabel = null;
        target.teamRoleView1 = null;
        target.teamRoleView2 = null;
        target.teamRoleView3 = null;
        target.teamRoleView4 = null;
        target.teamRoleView5 = null;
        target.teamRoleView6 = null;
        target.teamRoleView7 = null;
        target.teamRoleView8 = null;
        target.teamTable = null;
        target.teamTable1Line = null;
        target.teamTable2Line = null;
        target.teamLabel = null;
    }
}
