/*
 * Shows the players of one match in a fantasy game: a panel comparing the top player of each of
 * the two teams, and a list of all players with sticky headers. The match, game id and fantasy
 * team come from the arguments. onCreateView draws the argument match at once, then
 * onActivityCreated shows the progress bar and requests fresh match data, and either outcome of
 * that request hides the progress and redraws. The fantasy team marks which players are in it,
 * both in the panel and through the adapter.
 */
package com.torrario.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.stickyheaders.StickyHeaderDecoration;
import com.khlfantasy.R;
import com.torrario.api.request.MatchRequest;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.dto.GameMatch;
import com.torrario.dto.MatchTeam;
import com.torrario.dto.Sportsman;
import com.torrario.dto.SportsmanRole;
import com.torrario.dto.TeamRole;
import com.torrario.ui.adapter.MatchPlayerAdapter;
import com.torrario.util.PositionColors;
import com.torrario.util.TextFormatter;

public class MatchPlayersFragment extends AsyncFragment {

    public static final String TAG = MatchPlayersFragment.class.getSimpleName();

    @Bind(R.id.match_player_top)
    protected View topPlayers;

    @Bind(R.id.match_player_header_divider)
    protected View topPlayersDivider;

    @Bind(R.id.match_player_avatar_left)
    protected ImageView topPlayerLeftAvatarView;

    @Bind(R.id.match_player_in_team_left)
    protected ImageView topPlayerLeftInTeamView;

    @Bind(R.id.match_player_name_left)
    protected TextView topPlayerLeftNameView;

    @Bind(R.id.match_player_scores_left)
    protected TextView topPlayerLeftScoreView;

    @Bind(R.id.match_player_role_left)
    protected TextView topPlayerLeftRoleView;

    @Bind(R.id.match_player_avatar_right)
    protected ImageView topPlayerRightAvatarView;

    @Bind(R.id.match_player_in_team_right)
    protected ImageView topPlayerRightInTeamView;

    @Bind(R.id.match_player_name_right)
    protected TextView topPlayerRightNameView;

    @Bind(R.id.match_player_scores_right)
    protected TextView topPlayerRightScoreView;

    @Bind(R.id.match_player_role_right)
    protected TextView topPlayerRightRoleView;

    @Bind(R.id.match_player_recycler_view)
    protected RecyclerView recyclerView;

    @Bind(R.id.match_player_progress_bar)
    protected ProgressBar progressBar;

    /**
     * gameId and fantasyTeam are fixed after onCreate, while match may be replaced by the loaded
     * data.
     */
    private int gameId;
    private GameFantasyTeam fantasyTeam;

    private GameMatch match;
    private MatchPlayerAdapter adapter;
    /**
     * Kept so the previous decoration can be removed when the list is rebuilt.
     */
    private StickyHeaderDecoration headerDecoration;

    public static MatchPlayersFragment newInstance(GameMatch match, int gameId, GameFantasyTeam team) {
        MatchPlayersFragment fragment = new MatchPlayersFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_MATCH", match);
        // The id is stored boxed as a Serializable and read back with getInt in onCreate.
        bundle.putSerializable("EXTRA_GAME_ID", gameId);
        bundle.putSerializable("EXTRA_TEAM", team);

        fragment.setArguments(bundle);

        return fragment;
    }

    private void showTopPlayers(Sportsman leftPlayer, Sportsman rightPlayer) {
        // Отобразить левого игрока
        ImageLoader.getInstance().displayImage(leftPlayer.getImage(), topPlayerLeftAvatarView, TextFormatter.createStubImageOptions().build());
        // The in-team marker is shown only when the player's id appears in the fantasy team.
        topPlayerLeftInTeamView.setVisibility((isInTeam(leftPlayer)) ? View.VISIBLE : View.GONE);
        topPlayerLeftNameView.setText(leftPlayer.getShortFullName());

        String text;
        // Players without game data get an empty score rather than a value.
        if (leftPlayer.getGame() != null) {
            text = TextFormatter.formatDecimal(leftPlayer.getGame().getPoints());
            topPlayerLeftScoreView.setText(TextFormatter.createStarPrefixText(getActivity(), topPlayerLeftScoreView, text));
        } else {
            topPlayerLeftScoreView.setText("");
        }

        SportsmanRole sportsmanRole = leftPlayer.getRole();
        // Without a role, the role view keeps whatever text and color it already had.
        if (sportsmanRole != null) {
            topPlayerLeftRoleView.setText(sportsmanRole.getTitle());
            // PositionColors maps the role id to a color resource, which getResources then
            // resolves to the actual color.
            topPlayerLeftRoleView.setTextColor(getResources().getColor(
                    PositionColors.getColor(sportsmanRole.getId())
            ));
        }

        // Отобразить правого игрока
        ImageLoader.getInstance().displayImage(rightPlayer.getImage(), topPlayerRightAvatarView, TextFormatter.createStubImageOptions().build());
        topPlayerRightInTeamView.setVisibility((isInTeam(rightPlayer)) ? View.VISIBLE : View.GONE);
        topPlayerRightNameView.setText(rightPlayer.getShortFullName());

        if (rightPlayer.getGame() != null) {
            text = TextFormatter.formatDecimal(rightPlayer.getGame().getPoints());
            // The right score uses createStarText, while the left one uses createStarPrefixText.
            topPlayerRightScoreView.setText(TextFormatter.createStarText(getActivity(), topPlayerRightScoreView, text));
        } else {
            topPlayerRightScoreView.setText("");
        }

        sportsmanRole = rightPlayer.getRole();
        if (sportsmanRole != null) {
            topPlayerRightRoleView.setText(sportsmanRole.getTitle());
            topPlayerRightRoleView.setTextColor(getResources().getColor(
                    PositionColors.getColor(sportsmanRole.getId())
            ));
        }
    }

    private boolean isInTeam(Sportsman sportsman) {
        // Scans the team's roles in order and returns at the first id match; an empty team yields
        // false.
        for (TeamRole teamRole : fantasyTeam.getTeam()) {
            Sportsman current = teamRole.getSportsman();

            if (current.getId() == sportsman.getId()) {
                return true;
            }
        }

        return false;
    }

    private void updateView() {
        // Needs at least two teams: index 0 is drawn on the left and index 1 on the right.
        MatchTeam leftTeam = match.getTeams().get(0);
        MatchTeam rightTeam = match.getTeams().get(1);

        // The panel is hidden when either team has no sportsmen or isSoon is true; otherwise each
        // team's top sportsman fills one side.
        if (!leftTeam.getTeam().hasSportsmen() || !rightTeam.getTeam().hasSportsmen() || match.isSoon()) {
            topPlayers.setVisibility(View.GONE);
            topPlayersDivider.setVisibility(View.GONE);
        } else {
            showTopPlayers(leftTeam.getTeam().getTopSportsmen(), rightTeam.getTeam().getTopSportsmen());

            topPlayers.setVisibility(View.VISIBLE);
            topPlayersDivider.setVisibility(View.VISIBLE);
        }

        // The list is rebuilt on every call, whether or not the panel is shown.
        setupRecycler();
    }

    private void setupRecycler() {
        // A new adapter is made on each call, so selection state from an earlier adapter is not
        // carried over.
        adapter = new MatchPlayerAdapter(
                getActivity(),
                fantasyTeam,
                match.isSoon(),
                new MatchPlayerAdapter.OnPlayerSelectedListener() {
                    @Override
                    public void onPlayerSelected(int position, Sportsman sportsman) {
                        // The callback reads the adapter field at click time, so it toggles on
                        // whichever adapter the field holds then.
                        adapter.toggleSelection(position);
                    }
                }
        );
        adapter.setTeams(match.getTeams());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // updateView runs once from onCreateView and again after the request, so without removing
        // the old decoration the headers would be drawn by two decorations.
        if (headerDecoration != null) {
            recyclerView.removeItemDecoration(headerDecoration);
        }
        headerDecoration = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(headerDecoration);
    }

    public void loadMatch() {
        // On success the loaded match replaces the one from the arguments. On failure the progress
        // bar is hidden and the current match is shown.
        asyncExecutor.execute(new MatchRequest(getActivity(), gameId, match.getId()), new RequestCallback<GameMatch>() {
            @Override
            public void handleSuccess(TaskResult<GameMatch> result) {
                match = result.getData();

                // Progress is hidden before updateView because showProgress(false) makes the panel
                // visible, and updateView must then be able to hide it again when isSoon is true
                // or a team is empty.
                showProgress(false);
                updateView();
            }

            @Override
            public void handleError(Exception error) {
                // Show the match already held instead of leaving the progress bar up
                showProgress(false);
                updateView();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the bound views exist when the progress bar is shown.
        showProgress(true);

        loadMatch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the arguments written by newInstance, so the keys must match and the fragment has
        // to be created through it.
        gameId = getArguments().getInt("EXTRA_GAME_ID");
        fantasyTeam = (GameFantasyTeam) getArguments().getSerializable("EXTRA_TEAM");

        match = (GameMatch) getArguments().getSerializable("EXTRA_MATCH");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_match_players, container, false);
        ButterKnife.bind(this, fragmentView);

        // Draws the match from the arguments right away; loadMatch later redraws it with fresh
        // data.
        updateView();

        return fragmentView;
    }

    @Override
    protected void showProgress(boolean flag) {
        // While loading, the progress bar replaces the panel, its divider and the list; when
        // loading ends, all three are made visible.
        progressBar.setVisibility(flag ? View.VISIBLE : View.GONE);

        topPlayers.setVisibility(flag ? View.GONE : View.VISIBLE);
        topPlayersDivider.setVisibility(flag ? View.GONE : View.VISIBLE);

        recyclerView.setVisibility(flag ? View.GONE : View.VISIBLE);
    }
}
