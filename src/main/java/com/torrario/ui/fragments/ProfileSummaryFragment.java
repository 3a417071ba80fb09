/*
 * Shows a user profile's achievements in a two-column grid with sticky headers. The profile comes
 * from the arguments in onCreate. onCreateView binds the list, sets a GridLayoutManager with two
 * spans, builds the adapter from the profile and adds a StickyHeaderDecoration over that same
 * adapter before setting it. onCreate must run first so the adapter gets the profile.
 */
package com.torrario.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.stickyheaders.StickyHeaderDecoration;
import com.khlfantasy.R;
import com.torrario.dto.UserProfile;
import com.torrario.ui.adapter.ProfileAchievementsRecyclerAdapter;

public class ProfileSummaryFragment extends Fragment {

    @Bind(R.id.achievement_list)
    protected RecyclerView achievementList;

    private ProfileAchievementsRecyclerAdapter achievementAdapter;
    private UserProfile profile;

    public static ProfileSummaryFragment newInstance(UserProfile profile) {
        ProfileSummaryFragment fragment = new ProfileSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_profile", profile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read with the generic get and cast, so a missing key leaves profile null, as do
            // missing arguments.
            profile = (UserProfile) getArguments().get("extra_profile");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_profile_summary2, container, false);
        ButterKnife.bind(this, content);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // The first item spans the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Asking the manager for its span count keeps this in step if the column count
                // changes from 2.
                return position == 0 ? layoutManager.getSpanCount() : 1;
            }
        });
        achievementList.setLayoutManager(layoutManager);
        setupAchievements();
        achievementAdapter = new ProfileAchievementsRecyclerAdapter(profile);
        // The decoration is given the same adapter instance that the list displays.
        achievementList.addItemDecoration(new StickyHeaderDecoration(achievementAdapter, 2));
        achievementList.setAdapter(achievementAdapter);
        return content;
    }

    private void setupAchievements() {
    }
}
