/*
 * Shows two tabs for a user profile, a summary and that user's games, both built from the
 * UserProfile given at construction. FragmentPagerAdapter keeps created fragments in the
 * FragmentManager, so getItem normally runs once per position.
 */
package com.torrario.ui.adapter.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.khlfantasy.R;
import com.torrario.dto.UserProfile;
import com.torrario.ui.fragments.ProfileGamesFragment;
import com.torrario.ui.fragments.ProfileSummaryFragment;

public class ProfilePagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private UserProfile profile;

    public ProfilePagerAdapter(FragmentManager fragmentManager, Context context, UserProfile profile) {
        super(fragmentManager);
        this.profile = profile;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return ProfileSummaryFragment.newInstance(profile);
            case 1:
                // The games page receives only the nickname, the game list and the isMe flag, not
                // the whole profile.
                return ProfileGamesFragment.newInstance(
                        profile.getNickname(), profile.getGames(), profile.isMe());
        }
        // Any position other than 0 or 1 falls back to the summary page.
        return ProfileSummaryFragment.newInstance(profile);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.user_profile_page_summary);
        }
        // Every position other than 0 gets the games title.
        return context.getString(R.string.user_profile_games);
    }
}
