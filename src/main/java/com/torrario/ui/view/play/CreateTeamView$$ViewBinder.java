/*
 * Extends the PlayView binding with the views CreateTeamView declares: its container, hint and
 * role views, corner spaces, buttons and panels. bind resolves each id as a required view from the
 * source and stores it in the target's field. unbind clears the same fields.
 */
package com.torrario.ui.view.play;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class CreateTeamView$$ViewBinder<T extends CreateTeamView> extends PlayView$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base fields are bound first, so a failed PlayView lookup stops binding before any
        // field here is set.
        super.bind(finder, target, source);

        // Each findRequiredView fails with the quoted field description when the id is absent from
        // the source, so every id below must exist in the inflated layout.
        View view;
        view = finder.findRequiredView(source, R.id.play_team_container, "field 'teamContainer'");
        // Fields declared as plain View take the looked-up view directly. The others go through
        // castView, which converts it to the field's declared type.
        target.teamContainer = view;
        // The four top-sportsman views are stored in order 1 to 4. CreateTeamView fills them in
        // that order from a slot's recommended list.
        view = finder.findRequiredView(source, R.id.hint_top_1, "field 'topSportsmanView1'");
        target.topSportsmanView1 = finder.castView(view, R.id.hint_top_1, "field 'topSportsmanView1'");
        view = finder.findRequiredView(source, R.id.hint_top_2, "field 'topSportsmanView2'");
        target.topSportsmanView2 = finder.castView(view, R.id.hint_top_2, "field 'topSportsmanView2'");
        view = finder.findRequiredView(source, R.id.hint_top_3, "field 'topSportsmanView3'");
        target.topSportsmanView3 = finder.castView(view, R.id.hint_top_3, "field 'topSportsmanView3'");
        view = finder.findRequiredView(source, R.id.hint_top_4, "field 'topSportsmanView4'");
        target.topSportsmanView4 = finder.castView(view, R.id.hint_top_4, "field 'topSportsmanView4'");
        // Role views 1 to 8 become list indexes 0 to 7 in CreateTeamView. When the grid is sized,
        // even indexes are counted as rows and odd indexes as columns.
        view = finder.findRequiredView(source, R.id.play_team_role_1, "field 'roleView1'");
        target.roleView1 = finder.castView(view, R.id.play_team_role_1, "field 'roleView1'");
        view = finder.findRequiredView(source, R.id.play_team_role_2, "field 'roleView2'");
        target.roleView2 = finder.castView(view, R.id.play_team_role_2, "field 'roleView2'");
        view = finder.findRequiredView(source, R.id.play_team_role_3, "field 'roleView3'");
        target.roleView3 = finder.castView(view, R.id.play_team_role_3, "field 'roleView3'");
        view = finder.findRequiredView(source, R.id.play_team_role_4, "field 'roleView4'");
        target.roleView4 = finder.castView(view, R.id.play_team_role_4, "field 'roleView4'");
        view = finder.findRequiredView(source, R.id.play_team_role_5, "field 'roleView5'");
        target.roleView5 = finder.castView(view, R.id.play_team_role_5, "field 'roleView5'");
        view = finder.findRequiredView(source, R.id.play_team_role_6, "field 'roleView6'");
        target.roleView6 = finder.castView(view, R.id.play_team_role_6, "field 'roleView6'");
        view = finder.findRequiredView(source, R.id.play_team_role_7, "field 'roleView7'");
        target.roleView7 = finder.castView(view, R.id.play_team_role_7, "field 'roleView7'");
        view = finder.findRequiredView(source, R.id.play_team_role_8, "field 'roleView8'");
        target.roleView8 = finder.castView(view, R.id.play_team_role_8, "field 'roleView8'");
        // CreateTeamView shows or hides these four spaces according to whether its row and column
        // counts are odd.
        view = finder.findRequiredView(source, R.id.play_team_top_left_space, "field 'topLeftSpace'");
        target.topLeftSpace = finder.castView(view, R.id.play_team_top_left_space, "field 'topLeftSpace'");
        view = finder.findRequiredView(source, R.id.play_team_top_right_space, "field 'topRightSpace'");
        target.topRightSpace = finder.castView(view, R.id.play_team_top_right_space, "field 'topRightSpace'");
        view = finder.findRequiredView(source, R.id.play_team_bottom_left_space, "field 'bottomLeftSpace'");
        target.bottomLeftSpace = finder.castView(view, R.id.play_team_bottom_left_space, "field 'bottomLeftSpace'");
        view = finder.findRequiredView(source, R.id.play_team_bottom_right_space, "field 'bottomRightSpace'");
        target.bottomRightSpace = finder.castView(view, R.id.play_team_bottom_right_space, "field 'bottomRightSpace'");
        // These buttons receive their click listeners after binding, through CreateTeamView's
        // setters and bindTeam.
        view = finder.findRequiredView(source, R.id.play_team_edit, "field 'editButton'");
        target.editButton = finder.castView(view, R.id.play_team_edit, "field 'editButton'");
        view = finder.findRequiredView(source, R.id.play_team_create, "field 'createButton'");
        target.createButton = finder.castView(view, R.id.play_team_create, "field 'createButton'");
        view = finder.findRequiredView(source, R.id.play_team_auto, "field 'autoButton'");
        target.autoButton = finder.castView(view, R.id.play_team_auto, "field 'autoButton'");
        view = finder.findRequiredView(source, R.id.play_team_buttons, "field 'buttonsView'");
        target.buttonsView = view;
        view = finder.findRequiredView(source, R.id.play_team_buttons_divider, "field 'buttonsDividerView'");
        target.buttonsDividerView = view;
        view = finder.findRequiredView(source, R.id.play_team_hint, "field 'hintTextView'");
        target.hintTextView = finder.castView(view, R.id.play_team_hint, "field 'hintTextView'");
        // hintView and teamView are the two panels CreateTeamView swaps between: when one is
        // shown, the other is gone.
        view = finder.findRequiredView(source, R.id.team_hints_view, "field 'hintView'");
        target.hintView = view;
        view = finder.findRequiredView(source, R.id.play_team_view, "field 'teamView'");
        target.teamView = view;
    }

    @Override
    public void unbind(T target) {
        // Clears the PlayView fields first, then this class's own. After that, no view field on
        // the target is usable until bind runs again.
        super.unbind(target);

        target.teamContainer = null;
        target.topSportsmanView1 = null;
        target.topSportsmanView2 = null;
        target.topSportsmanView3 = null;
        target.topSportsmanView4 = null;
        target.roleView1 = null;
        target.roleView2 = null;
        target.roleView3 = null;
        target.roleView4 = null;
        target.roleView5 = null;
        target.roleView6 = null;
        target.roleView7 = null;
        target.roleView8 = null;
        target.topLeftSpace = null;
        target.topRightSpace = null;
        target.bottomLeftSpace = null;
        target.bottomRightSpace = null;
        target.editButton = null;
        target.createButton = null;
        target.autoButton = null;
        target.buttonsView = null;
        target.buttonsDividerView = null;
        target.hintTextView = null;
        target.hintView = null;
        target.teamView = null;
    }
}
