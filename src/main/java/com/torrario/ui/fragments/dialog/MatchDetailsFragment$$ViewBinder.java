/*
 * Binds the match details screen's ten view fields on top of those its parent binder handles. bind
 * first lets FullscreenAsyncDialogFragment$$ViewBinder fill the inherited fields, then looks up
 * each match view in the source by resource id. unbind runs in the same order, clearing the
 * parent's fields and then its own. Both methods rely on the target's layout containing every
 * listed id, because each lookup is a required one.
 */
package com.torrario.ui.fragments.dialog;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.ui.view.game.GameMatchScoreView;
import com.torrario.ui.view.game.GameMatchTimeView;

/**
 * The type bound T extends MatchDetailsFragment, which extends FullscreenAsyncDialogFragment, so
 * the parent binder can be reused for the inherited fields.
 */
public class MatchDetailsFragment$$ViewBinder<T extends MatchDetailsFragment> extends FullscreenAsyncDialogFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // Runs first so the parent's fields are set before this class adds its own; the parent decides
    // which views those are.
    super.bind(finder, target, source);

    // matchTeams is typed as plain View, so it only needs a bare cast, unlike the typed fields
    // below that go through castView.
    target.matchTeams = (View) finder.findRequiredView(source, R.id.match_teams, "field 'matchTeams'");
    target.leftTeamLogo = finder.castView((View) finder.findRequiredView(source, R.id.match_left_team_logo, "field 'leftTeamLogo'"), R.id.match_left_team_logo, "field 'leftTeamLogo'");
    target.leftTeamText = finder.castView((View) finder.findRequiredView(source, R.id.match_left_team_name, "field 'leftTeamText'"), R.id.match_left_team_name, "field 'leftTeamText'");
    target.rightTeamLogo = finder.castView((View) finder.findRequiredView(source, R.id.match_right_team_logo, "field 'rightTeamLogo'"), R.id.match_right_team_logo, "field 'rightTeamLogo'");
    target.rightTeamText = finder.castView((View) finder.findRequiredView(source, R.id.match_right_team_name, "field 'rightTeamText'"), R.id.match_right_team_name, "field 'rightTeamText'");
    // castView converts to the field types TabLayout, ViewPager, GameMatchScoreView,
    // GameMatchTimeView and ProgressBar; a view of another type under these ids fails here.
    target.tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.match_tab_layout, "field 'tabLayout'"), R.id.match_tab_layout, "field 'tabLayout'");
    target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.match_view_pager, "field 'viewPager'"), R.id.match_view_pager, "field 'viewPager'");
    target.scoreView = finder.castView((View) finder.findRequiredView(source, R.id.match_scores_view, "field 'scoreView'"), R.id.match_scores_view, "field 'scoreView'");
    target.timeView = finder.castView((View) finder.findRequiredView(source, R.id.match_time_view, "field 'timeView'"), R.id.match_time_view, "field 'timeView'");
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.match_progress_bar, "field 'progressBar'"), R.id.match_progress_bar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    // The parent's fields are cleared before this class's ten.
    super.unbind(target);

    target.matchTeams = null;
    target.leftTeamLogo = null;
    target.leftTeamText = null;
    target.rightTeamLogo = null;
    target.rightTeamText = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.scoreView = null;
    target.timeView = null;
    target.progressBar = null;
  }
}
