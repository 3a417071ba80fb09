/*
 * Shows three tabs about one player: summary, seasons and matches, each built from the same
 * Sportsman, with titles from string resources. No fragment references are kept;
 * FragmentPagerAdapter holds created fragments in the FragmentManager and calls getItem only for a
 * position it has not yet added.
 */
package com.torrario.ui.adapter.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.khlfantasy.R;
import com.torrario.dto.Sportsman;
import com.torrario.ui.fragments.TeamPlayerDetailsSeasonsFragment;
import com.torrario.ui.fragments.TeamPlayerDetailsSummaryFragment;
import com.torrario.ui.fragments.TeamPlayersDetailsMatchesFragment;

public class PlayerDetailsPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = PlayerDetailsPagerAdapter.class.getSimpleName();

    private Sportsman player;
    private Context context;

    public PlayerDetailsPagerAdapter(FragmentManager fm,
                                     Context context, Sportsman player) {
        super(fm);
        this.player = player;
        this.context = context;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager detach and reattach every page on notifyDataSetChanged; existing
        // fragments are found by tag, so getItem is not called again for them.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return TeamPlayerDetailsSummaryFragment.newInstance(player);
            case 1:
                return TeamPlayerDetailsSeasonsFragment.newInstance(player);
            case 2:
                return TeamPlayersDetailsMatchesFragment.newInstance(player);
            default:
                // Positions outside 0 to 2 are never requested while getCount returns 3.
                return null;
        }
    }

    @Override
    public int getCount() {
        // Must stay in step with the cases in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.player_details_summary);
            case 1:
                return context.getString(R.string.player_details_season);
            case 2:
                return context.getString(R.string.player_details_match);
            default:
                return null;
        }
    }
}
