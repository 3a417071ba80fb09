/*
 * Shows two fixed tabs for one match, the timeline at position 0 and players at position 1, with
 * titles from string resources. The adapter keeps references to both fragments so updateMatch can
 * push new data to them. References are recorded both in getItem and in instantiateItem, because
 * FragmentPagerAdapter reuses a fragment already held by the FragmentManager, for example after
 * recreation, without calling getItem.
 */
package com.torrario.ui.adapter.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.khlfantasy.R;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.dto.GameMatch;
import com.torrario.ui.fragments.MatchPlayersFragment;
import com.torrario.ui.fragments.MatchTimelineFragment;

public class MatchDetailsPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = MatchDetailsPagerAdapter.class.getSimpleName();

    private GameMatch match;
    private MatchPlayersFragment playersFragment;
    private GameFantasyTeam fantasyTeam;
    private MatchTimelineFragment timelineFragment;
    private Context context;
    private int teamId;

    public MatchDetailsPagerAdapter(FragmentManager fm,
                                    Context context, GameMatch match, GameFantasyTeam team, int teamId) {
        super(fm);
        this.context = context;
        this.match = match;
        this.fantasyTeam = team;
        this.teamId = teamId;
    }

    @Override
    public int getItemPosition(Object object) {
        // With FragmentPagerAdapter this detaches and reattaches every page on
        // notifyDataSetChanged, finding existing fragments by tag.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                timelineFragment = MatchTimelineFragment.newInstance(teamId, match);
                return timelineFragment;
            case 1:
                playersFragment = MatchPlayersFragment.newInstance(match, teamId, fantasyTeam);
                return playersFragment;
            default:
                return null;
        }
    }

    /**
     * A fragment not yet created is skipped; the timeline receives the new match object, while the
     * players fragment is only told to reload.
     */
    public void updateMatch(GameMatch match) {
        if (timelineFragment != null) {
            timelineFragment.updateMatch(match);
        }
        if (playersFragment != null) {
            playersFragment.loadMatch();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class looks up an existing fragment by tag and calls getItem only when none
        // exists, so the fields are refreshed here.
        Object item = super.instantiateItem(container, position);
        if (position == 0 && item instanceof MatchTimelineFragment) {
            timelineFragment = (MatchTimelineFragment) item;
        } else if (position == 1 && item instanceof MatchPlayersFragment) {
            playersFragment = (MatchPlayersFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the cases handled by getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.timeline);
            case 1:
                return context.getString(R.string.timeline_players);
            default:
                return null;
        }
    }
}
