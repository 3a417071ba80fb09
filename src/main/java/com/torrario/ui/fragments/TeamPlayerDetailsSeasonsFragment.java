/*
 * Shows one player's season statistics as an expandable list, with a text shown in its place when
 * the list has no items. The player arrives serialized in the arguments from newInstance and is
 * read back in onCreate. Its season stats then feed the adapter built in onCreateView after the
 * views are bound.
 */
package com.torrario.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.Sportsman;
import com.torrario.ui.adapter.SeasonsExpandableRecyclerAdapter;

/**
 * A simple {@link Fragment} subclass.
 */
public class TeamPlayerDetailsSeasonsFragment extends Fragment {
    @Bind(R.id.player_details_seasons_list)
    protected RecyclerView seasonsList;
    @Bind(R.id.player_details_seasons_empty_view)
    protected TextView emptyView;

    private Sportsman sportsman;
    private SeasonsExpandableRecyclerAdapter seasonsAdapter;

    /**
     * Stores the player under the key that onCreate reads; this is how the player is supplied, and
     * onCreateView needs a non-null player.
     */
    public static TeamPlayerDetailsSeasonsFragment newInstance(Sportsman sportsman) {
        TeamPlayerDetailsSeasonsFragment fragment = new TeamPlayerDetailsSeasonsFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_sportsman", sportsman);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read from the arguments on every creation, including when the system recreates the
            // fragment.
            sportsman = (Sportsman) getArguments().getSerializable("extra_sportsman");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_player_details_seasons, container, false);
        ButterKnife.bind(this, view);

        // The adapter is built once per view from the player's season stats; nothing in the
        // fragment updates it afterwards.
        seasonsAdapter = new SeasonsExpandableRecyclerAdapter(sportsman.getSeasonStats());
        seasonsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Registered before setAdapter. onChanged fires only on full data set changes, so range
        // notifications leave the empty view as it was. Its initial visibility is set once the
        // adapter is attached.
        seasonsAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                emptyView.setVisibility(seasonsAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        seasonsList.setAdapter(seasonsAdapter);
        emptyView.setVisibility(seasonsAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        return view;
    }
}
