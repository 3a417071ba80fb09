/*
 * Binds the views of the match-players screen onto MatchPlayersFragment: the top-players panel and
 * divider, a matching set of views for each side's top player, the player list and the progress
 * bar. bind resolves each id against the source and stores the view, and unbind clears the same
 * fourteen fields.
 */
package com.torrario.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class MatchPlayersFragment$$ViewBinder<T extends MatchPlayersFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.match_player_top, "field 'topPlayers'");
    // The panel and divider fields are typed as plain View, so the found view is stored without a
    // cast.
    target.topPlayers = view;
    view = finder.findRequiredView(source, R.id.match_player_header_divider, "field 'topPlayersDivider'");
    target.topPlayersDivider = view;
    view = finder.findRequiredView(source, R.id.match_player_avatar_left, "field 'topPlayerLeftAvatarView'");
    // castView converts the found view to the field's declared type; a layout element of another
    // type makes binding fail here with the quoted field description.
    target.topPlayerLeftAvatarView = finder.castView(view, R.id.match_player_avatar_left, "field 'topPlayerLeftAvatarView'");
    view = finder.findRequiredView(source, R.id.match_player_in_team_left, "field 'topPlayerLeftInTeamView'");
    target.topPlayerLeftInTeamView = finder.castView(view, R.id.match_player_in_team_left, "field 'topPlayerLeftInTeamView'");
    view = finder.findRequiredView(source, R.id.match_player_name_left, "field 'topPlayerLeftNameView'");
    target.topPlayerLeftNameView = finder.castView(view, R.id.match_player_name_left, "field 'topPlayerLeftNameView'");
    view = finder.findRequiredView(source, R.id.match_player_scores_left, "field 'topPlayerLeftScoreView'");
    target.topPlayerLeftScoreView = finder.castView(view, R.id.match_player_scores_left, "field 'topPlayerLeftScoreView'");
    view = finder.findRequiredView(source, R.id.match_player_role_left, "field 'topPlayerLeftRoleView'");
    target.topPlayerLeftRoleView = finder.castView(view, R.id.match_player_role_left, "field 'topPlayerLeftRoleView'");
    // The right-side lookups mirror the left-side ones, id for id.
    view = finder.findRequiredView(source, R.id.match_player_avatar_right, "field 'topPlayerRightAvatarView'");
    target.topPlayerRightAvatarView = finder.castView(view, R.id.match_player_avatar_right, "field 'topPlayerRightAvatarView'");
    view = finder.findRequiredView(source, R.id.match_player_in_team_right, "field 'topPlayerRightInTeamView'");
    target.topPlayerRightInTeamView = finder.castView(view, R.id.match_player_in_team_right, "field 'topPlayerRightInTeamView'");
    view = finder.findRequiredView(source, R.id.match_player_name_right, "field 'topPlayerRightNameView'");
    target.topPlayerRightNameView = finder.castView(view, R.id.match_player_name_right, "field 'topPlayerRightNameView'");
    view = finder.findRequiredView(source, R.id.match_player_scores_right, "field 'topPlayerRightScoreView'");
    target.topPlayerRightScoreView = finder.castView(view, R.id.match_player_scores_right, "field 'topPlayerRightScoreView'");
    view = finder.findRequiredView(source, R.id.match_player_role_right, "field 'topPlayerRightRoleView'");
    target.topPlayerRightRoleView = finder.castView(view, R.id.match_player_role_right, "field 'topPlayerRightRoleView'");
    // The list and the progress bar are looked up last; the fragment's showProgress toggles them.
    view = finder.findRequiredView(source, R.id.match_player_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.match_player_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.match_player_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.match_player_progress_bar, "field 'progressBar'");
  }

  /**
   * Clearing every field lets the fragment release the views; any access to a field after this
   * sees null.
   */
  @Override public void unbind(T target) {
    target.topPlayers = null;
    target.topPlayersDivider = null;
    target.topPlayerLeftAvatarView = null;
    target.topPlayerLeftInTeamView = null;
    target.topPlayerLeftNameView = null;
    target.topPlayerLeftScoreView = null;
    target.topPlayerLeftRoleView = null;
    target.topPlayerRightAvatarView = null;
    target.topPlayerRightInTeamView = null;
    target.topPlayerRightNameView = null;
    target.topPlayerRightScoreView = null;
    target.topPlayerRightRoleView = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
