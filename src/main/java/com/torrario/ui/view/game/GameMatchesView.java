/*
 * Horizontal pager of match cards for one game, with a circle indicator when there are several
 * matches and a text label when there is one. init inflates and binds the layout; setGame builds a
 * GameMatchPagerAdapter, wraps click handling and configures the pager, and the other setters
 * forward to that adapter or the pager. setCompact must come before setGame to have any effect,
 * and updateGame, setExpanded and getTopAnchor need setGame to have run first, because
 * pagerAdapter is created there.
 */
package com.torrario.ui.view.game;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.Game;
import com.torrario.dto.GameMatch;
import com.torrario.ui.adapter.pager.GameMatchPagerAdapter;
import com.torrario.ui.view.TouchableViewPager;
import com.torrario.util.DimensionUtils;
import com.viewpagerindicator.CirclePageIndicator;

public class GameMatchesView extends LinearLayout {

    @Bind(R.id.game_matches_container)
    protected View container;
    @Bind(R.id.game_matches_view_pager)
    protected TouchableViewPager viewPager;
    @Bind(R.id.game_matches_indicator)
    protected CirclePageIndicator circlePageIndicator;
    @Bind(R.id.game_matches_label)
    protected ImageView label;
    @Bind(R.id.game_one_match)
    protected TextView oneMatchLabel;

    /**
     * Created only by setGame and replaced on each later call.
     */
    protected GameMatchPagerAdapter pagerAdapter;
    protected OnMatchClickListener matchClickListener;
    /**
     * When false, match clicks from the pager are dropped before reaching matchClickListener.
     */
    protected boolean clicksEnabled = true;

    /**
     * Read only when setGame constructs the adapter.
     */
    protected boolean compact = false;

    public GameMatchesView(Context context) {
        super(context);
        init();
    }

    public GameMatchesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameMatchesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so the orientation, background and bound views are
     * identical however the view is created.
     */
    protected void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.game_details_matches_bg));
        inflate(getContext(), R.layout.layout_game_matches, this);
        ButterKnife.bind(this);
    }

    public void setPage(int idx) {
        viewPager.setCurrentItem(idx);
    }

    public void updateGame(Game game) {
        pagerAdapter.setGame(game);
    }

    /**
     * Forwards to the adapter, which sets the highlight on all match pages.
     */
    public void setExpanded(boolean value) {
        pagerAdapter.setAllHighlight(value);
    }

    public void setCompact() {
        compact = true;
    }

    public void disableSwipe() {
        viewPager.setTouchable(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Forwards the adapter's top coordinate, an int pair.
     */
    public int[] getTopAnchor() {
        return pagerAdapter.getTopCoord();
    }

    public void setGame(Game game) {
        pagerAdapter = new GameMatchPagerAdapter(game, compact);
        pagerAdapter.setOnMatchClickListener(new GameMatchPagerAdapter.OnMatchClickListener() {
            @Override
            public void onMatchClick(GameMatch match) {
                // The inner listener checks the outer listener and clicksEnabled at click time, so
                // both can change after setGame.
                if (matchClickListener != null && clicksEnabled) {
                    matchClickListener.onMatchClick(match);
                }
            }
        });
        // Exactly one of the two is visible: with 1 match the indicator turns INVISIBLE, keeping
        // its space, and the one-match label shows; with 3 the reverse.
        circlePageIndicator.setVisibility(pagerAdapter.getCount() > 1 ? VISIBLE : INVISIBLE);
        oneMatchLabel.setVisibility(pagerAdapter.getCount() > 1 ? INVISIBLE : VISIBLE);
        viewPager.setAdapter(pagerAdapter);
        // Padding of 20 dp on each side with clipToPadding off lets neighbouring pages show beside
        // the current one.
        viewPager.setClipToPadding(false);
        viewPager.setPadding(
                DimensionUtils.dpToPx(getContext(), 20.0F),
                0,
                DimensionUtils.dpToPx(getContext(), 20.0F),
                0
        );
        // A limit equal to the page count keeps every match page alive instead of recreating pages
        // while swiping.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        circlePageIndicator.setViewPager(viewPager);
    }

    public void setOnMatchClickListener(OnMatchClickListener listener) {
        this.matchClickListener = listener;
    }

    public interface OnMatchClickListener {
        void onMatchClick(GameMatch match);
    }
}
