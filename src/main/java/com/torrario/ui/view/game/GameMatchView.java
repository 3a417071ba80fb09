/*
 * Card for one match that shows both teams' names and logos, the score, the start time or status,
 * and a scrolling timeline of recent actions. init inflates the layout, binds the child views and
 * wires the RecyclerView to a TimelineAdapter. bindMatch fills every part of the card and stores
 * the match, while setMatch only refreshes the score and timeline. A match-click listener set
 * through setOnClickListener is reached from taps on the card, the arrow, the list or any timeline
 * item, and always receives the match last passed to bindMatch.
 */
package com.torrario.ui.view.game;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrario.dto.GameMatch;
import com.torrario.dto.MatchTeam;
import com.torrario.dto.MatchTimelineAction;
import com.torrario.ui.adapter.TimelineAdapter;
import com.torrario.ui.adapter.holder.TimelineViewHolder;
import com.torrario.ui.adapter.pager.GameMatchPagerAdapter;
import com.torrario.ui.state.TimelineState;
import com.torrario.ui.view.layoutmanager.NpaLinearLayoutManager;
import com.torrario.util.Logger;

public class GameMatchView extends RelativeLayout {

    @Bind(R.id.match_left_team_logo)
    protected ImageView leftTeamLogo;
    @Bind(R.id.match_left_team_name)
    protected TextView leftTeamText;
    @Bind(R.id.match_right_team_logo)
    protected ImageView rightTeamLogo;
    @Bind(R.id.match_right_team_name)
    protected TextView rightTeamText;
    @Bind(R.id.match_actions)
    protected RecyclerView recyclerView;
    @Bind(R.id.match_scores_view)
    protected GameMatchScoreView scoreView;
    @Bind(R.id.match_empty_view)
    protected View emptyView;
    @Bind(R.id.match_time_view)
    protected GameMatchTimeView timeView;
    @Bind(R.id.match_card_highlight)
    protected View highlightView;
    @Bind(R.id.arrow_img)
    protected View arrowView;

    /**
     * Feeds the timeline list; setMatch and bindMatch give it the match and prepend its latest
     * actions.
     */
    private TimelineAdapter adapter;
    private GestureDetector gestureDetector;
    private LinearLayoutManager layoutManager;
    private GameMatch match;
    /**
     * Read only by bindMatch, so highlight() shows the highlight view on the next bind, while
     * setHighlightView applies it at once.
     */
    private boolean highlighted = false;
    private TimelineState timelineState;
    /**
     * A single tap up reports the stored match; every other gesture callback declines the event.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            Logger.log("TAG", "onDown");
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            Logger.log("TAG", "onSingleTapUp");
            if (matchClickListener != null) {
                matchClickListener.onMatchClick(match);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            Logger.log("TAG", "onScroll");
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }
    };

    /**
     * Shared by the gesture listener and clickListener; both check it for null because it stays
     * unset until setOnClickListener runs.
     */
    private GameMatchPagerAdapter.OnMatchClickListener matchClickListener;

    /**
     * One instance is attached to the card itself, the arrow and the RecyclerView, so all three
     * report the same match.
     */
    private View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (matchClickListener != null) {
                matchClickListener.onMatchClick(match);
            }
        }
    };

    public GameMatchView(Context context) {
        super(context);
        init();
    }

    /**
     * Inflation and binding must come first, since every later line uses the bound recyclerView.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_game_match, this);
        ButterKnife.bind(this);

        gestureDetector = new GestureDetector(getContext(), gestureListener);

        adapter = new TimelineAdapter(getContext());
        // Set before setAdapter, because RecyclerView rejects a stable-id change once the adapter
        // has observers.
        adapter.setHasStableIds(true);

        timelineState = new TimelineState();

        layoutManager = new NpaLinearLayoutManager(getContext());

        // With no item animator, timeline updates are drawn directly instead of being animated.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void highlight() {
        highlighted = true;
    }

    public void setMatch(GameMatch match) {
        // A match with no teams is ignored entirely; otherwise the highlight is hidden without
        // changing the highlighted flag, and this.match is not replaced.
        if (match.getTeams().size() != 0) {
            highlightView.setVisibility(GONE);
            emptyView.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);

            MatchTeam team1 = match.getTeams().get(0);
            MatchTeam team2 = match.getTeams().get(1);

            String score1 = team1.getScore();
            String score2 = team2.getScore();

            if (!match.isSoon()) {
                // The score view is sized to the longer score, e.g. "10" and "3" give size 2, so
                // both sides use the same width; matches flagged as soon show a reset display
                // instead.
                scoreView.setSize(Math.max(score1.length(), score2.length()));
                scoreView.setScore(score1, score2);
            } else {
                scoreView.resetDisplay();
            }


            adapter.setMatch(match);
            // Unlike bindMatch, the list is made visible and fed even when getLastActions is
            // empty.
            adapter.prependActions(match.getLastActions());
        }
    }

    /**
     * The highlight parameter is not read; the highlight view follows the highlighted field
     * instead. Expects at least two teams, using index 0 for the left side and index 1 for the
     * right.
     */
    public void bindMatch(GameMatch match, boolean highlight) {
        this.match = match;

        MatchTeam team1 = match.getTeams().get(0);
        MatchTeam team2 = match.getTeams().get(1);

        leftTeamText.setText(team1.getTeam().getTitle());
        ImageLoader.getInstance().displayImage(team1.getTeam().getImage(), leftTeamLogo);

        rightTeamText.setText(team2.getTeam().getTitle());
        ImageLoader.getInstance().displayImage(team2.getTeam().getImage(), rightTeamLogo);

        timeView.setState(match.getStartDate(), match.getStatus());

        String score1 = team1.getScore();
        String score2 = team2.getScore();

        if (!match.isSoon()) {
            scoreView.setSize(Math.max(score1.length(), score2.length()));
            scoreView.setScore(score1, score2);
        } else {
            scoreView.resetDisplay();
        }

        // With no actions, the empty placeholder replaces the list and the adapter is left holding
        // whatever it had before.
        if (match.getLastActions().isEmpty()) {
            emptyView.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);

            adapter.setMatch(match);
            adapter.prependActions(this.match.getLastActions());
        }

        highlightView.setVisibility(highlighted ? VISIBLE : GONE);
    }

    /**
     * Returns the RecyclerView's top-left position in window coordinates as {x, y}.
     */
    public int[] getTopItemCoord() {
        layoutManager.getChildAt(0);
        int[] pos = new int[2];
        recyclerView.getLocationInWindow(pos);
        return pos;
    }

    /**
     * Applies the visibility immediately and stores the flag so a later bindMatch keeps the same
     * state.
     */
    public void setHighlightView(boolean value) {
        highlightView.setVisibility(value ? VISIBLE: GONE);
        this.highlighted = value;
    }

    /**
     * Overload taking the pager's listener type; the inner setOnClickListener(clickListener)
     * resolves to View's own method, not back to this one.
     */
    public void setOnClickListener(final GameMatchPagerAdapter.OnMatchClickListener listener) {
        this.matchClickListener = listener;
        setOnClickListener(clickListener);
        arrowView.setOnClickListener(clickListener);
        recyclerView.setOnClickListener(clickListener);
        // Timeline item clicks call the given listener directly and pass the match field as it is
        // at click time.
        adapter.setListener(new TimelineViewHolder.TimelineActionListener() {
            @Override
            public void onActionClicked(MatchTimelineAction action) {
                listener.onMatchClick(match);
            }
        });
    }
}
