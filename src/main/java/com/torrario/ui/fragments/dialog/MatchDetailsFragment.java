/*
 * Shows one match full screen: both teams' names and logos, start time and status, the score, and
 * a tabbed pager of details. newInstance packs the match, fantasy team and game into arguments,
 * and onCreate reads them back. onCreateView binds the views, fills them through setupViews and
 * then reveals the content with showProgress(false). Later, updateMatch(Game) finds the match with
 * the same id in newer game data and swaps it in. refreshMatch then redraws the time, the score
 * and the pager, but only while the fragment is added.
 */
package com.torrario.ui.fragments.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.Game;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.dto.GameMatch;
import com.torrario.dto.MatchTeam;
import com.torrario.ui.adapter.pager.MatchDetailsPagerAdapter;
import com.torrario.ui.view.game.GameMatchScoreView;
import com.torrario.ui.view.game.GameMatchTimeView;

public class MatchDetailsFragment extends FullscreenAsyncDialogFragment {

    public static final String TAG = MatchDetailsFragment.class.getSimpleName();

    @Bind(R.id.match_teams)
    protected View matchTeams;
    @Bind(R.id.match_left_team_logo)
    protected ImageView leftTeamLogo;
    @Bind(R.id.match_left_team_name)
    protected TextView leftTeamText;
    @Bind(R.id.match_right_team_logo)
    protected ImageView rightTeamLogo;
    @Bind(R.id.match_right_team_name)
    protected TextView rightTeamText;
    @Bind(R.id.match_tab_layout)
    protected TabLayout tabLayout;
    @Bind(R.id.match_view_pager)
    protected ViewPager viewPager;
    @Bind(R.id.match_scores_view)
    protected GameMatchScoreView scoreView;
    @Bind(R.id.match_time_view)
    protected GameMatchTimeView timeView;
    @Bind(R.id.match_progress_bar)
    protected ProgressBar progressBar;

    /**
     * Replaced by updateMatch when newer data arrives; team and game keep their argument values.
     */
    private GameMatch match;
    private GameFantasyTeam team;
    private Game game;
    /**
     * Null until setupViews runs, which is why refreshMatch checks it.
     */
    private MatchDetailsPagerAdapter adapter;

    /**
     * The whole Game object is stored under "EXTRA_GAME_ID". onCreate reads each key back with the
     * same string and casts it, so the keys and types here and there must match.
     */
    public static MatchDetailsFragment newInstance(GameMatch match, GameFantasyTeam team, Game game) {
        MatchDetailsFragment fragment = new MatchDetailsFragment();
        Bundle extras = new Bundle();
        extras.putSerializable("EXTRA_MATCH", match);
        extras.putSerializable("EXTRA_TEAM", team);
        extras.putSerializable("EXTRA_GAME_ID", game);
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * The score view is sized to the longer score string; for example, scores "3" and "10" give
     * size 2, so both sides share one width. A match that isSoon has no score yet, so the display
     * is reset instead.
     */
    private void updateScores(MatchTeam leftTeam, MatchTeam rightTeam) {
        timeView.setState(match.getStartDate(), match.getStatus());
        String leftScore = leftTeam.getScore();
        String rightScore = rightTeam.getScore();
        if(!match.isSoon()) {
            scoreView.setSize(Math.max(leftScore.length(), rightScore.length()));
            scoreView.setScore(leftScore, rightScore);
        } else {
            scoreView.resetDisplay();
        }
    }

    /**
     * Index 0 of getTeams() is the left team and index 1 the right, so the match must carry at
     * least two teams. The pager adapter gets only the game's id, plus the match and fantasy team,
     * for its tabs.
     */
    private void setupViews() {
        final MatchTeam leftTeam = match.getTeams().get(0);
        final MatchTeam rightTeam = match.getTeams().get(1);

        leftTeamText.setText(leftTeam.getTeam().getTitle());
        ImageLoader.getInstance().displayImage(leftTeam.getTeam().getImage(), leftTeamLogo);
        rightTeamText.setText(rightTeam.getTeam().getTitle());
        ImageLoader.getInstance().displayImage(rightTeam.getTeam().getImage(), rightTeamLogo);
        timeView.setState(match.getStartDate(), match.getStatus());
        updateScores(leftTeam, rightTeam);
        adapter = new MatchDetailsPagerAdapter(getChildFragmentManager(), getActivity(), match, team, game.getId());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void refreshMatch() {
        // updateMatch can arrive when the fragment isn't attached and its views may not be bound,
        // so nothing is redrawn then. The stored match is still replaced, so setupViews will show
        // it.
        if(isAdded()) {
            final MatchTeam leftTeam = match.getTeams().get(0);
            final MatchTeam rightTeam = match.getTeams().get(1);
            timeView.setState(match.getStartDate(), match.getStatus());
            updateScores(leftTeam, rightTeam);
            if(adapter != null) {
                adapter.updateMatch(match);
            }
        }
    }

    /**
     * The loop variable shadows the field, hence this.match. Only the first game match whose id
     * equals the current one is taken. If none matches, or the current match is null, nothing
     * changes.
     */
    public void updateMatch(Game game) {
        for (GameMatch match : game.getMatches()) {
            if(this.match != null && match != null && this.match.getId() == match.getId()) {
                this.match = match;
                refreshMatch();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only filled when the fragment was built through newInstance.
        match = (GameMatch) getArguments().getSerializable("EXTRA_MATCH");
        team = (GameFantasyTeam) getArguments().getSerializable("EXTRA_TEAM");
        game = (Game) getArguments().getSerializable("EXTRA_GAME_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the layout's own background show. requestFeature
        // must run before the dialog's content is set, so the window is configured here, before
        // inflation.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_match_info, container, false);
        ButterKnife.bind(this, view);
        // The first color is for unselected tabs, the second for the selected tab.
        tabLayout.setTabTextColors(
                ContextCompat.getColor(getContext(), R.color.player_details_tab),
                ContextCompat.getColor(getContext(), R.color.player_details_tab_selected)
        );
        // Needs the bound views and the arguments read in onCreate, so it follows
        // ButterKnife.bind.
        setupViews();
        showProgress(false);
        return view;
    }

    /**
     * Each branch sets all six views, so the visible state depends only on the flag: the progress
     * bar alone, or the five content views without it.
     */
    @Override
    protected void showProgress(boolean show) {
        if(show) {
            progressBar.setVisibility(View.VISIBLE);
            matchTeams.setVisibility(View.GONE);
            scoreView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            matchTeams.setVisibility(View.VISIBLE);
            scoreView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
        }
    }
}
