/*
 * Shows one sportsman's summary (last game date, injury state, up to two penalty counts with card
 * icons) above a list of point statistics. Only pro users get rows beyond last-game points. The
 * sportsman is read from the arguments in `onCreate`. `onCreateView` then binds views, fills the
 * summary, builds the statistic rows for the current pro state and shows either the list or the
 * empty view. The buy-pro button starts `ProAdvertActivity` for a result. A later result with
 * request code 3 and `RESULT_OK` rebuilds the rows against the current pro flag and swaps them
 * into the same adapter.
 */
package com.torrario.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.Sportsman;
import com.torrario.dto.SportsmanAction;
import com.torrario.ui.activity.ProAdvertActivity;
import com.torrario.util.CardIconMapper;
import com.torrario.util.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class TeamPlayerDetailsSummaryFragment extends AsyncFragment {

    private static final String TAG = TeamPlayerDetailsSummaryFragment.class.getSimpleName();
    @Bind(R.id.player_details_summary_last_game)
    protected TextView lastGameTv;
    @Bind(R.id.player_details_summary_injury)
    protected TextView injuriesTv;
    @Bind(R.id.player_details_summary_penalty_1)
    protected TextView penalty1Tv;
    @Bind(R.id.player_details_summary_penalty_2)
    protected TextView penalty2Tv;

    @Bind(R.id.player_details_statistics)
    protected ListView detailStatisticsList;

    @Bind(R.id.player_details_empty_view)
    protected TextView emptyView;

    @Bind(R.id.player_details_nonpro_stub)
    protected View nonProStub;
    @Bind(R.id.profile_details_buy_pro_btn)
    protected TextView buyProBtn;

    private Sportsman sportsman;
    private StatisticsListAdapter adapter;

    /**
     * Penalty slots in display order, `penalty1Tv` then `penalty2Tv`: penalty i is drawn into slot
     * i, so the size of this list caps how many penalties show.
     */
    private List<TextView> penaltyViews;

    /**
     * The sportsman goes in as a Serializable under "extra_sportsman", the same key `onCreate`
     * reads it back from.
     */
    public static TeamPlayerDetailsSummaryFragment newInstance(Sportsman sportsman) {
        TeamPlayerDetailsSummaryFragment fragment = new TeamPlayerDetailsSummaryFragment();

        Bundle args = new Bundle();
        args.putSerializable("extra_sportsman", sportsman);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sportsman = (Sportsman) getArguments().getSerializable("extra_sportsman");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_team_player_details_summary, container, false);
        // Must come before any use of the `@Bind` fields below, since they are null until this
        // call.
        ButterKnife.bind(this, rootView);

        // Built before `populateSummary`, which indexes into this list.
        penaltyViews = new ArrayList<>();
        penaltyViews.add(penalty1Tv);
        penaltyViews.add(penalty2Tv);

        populateSummary();

        // The pro state is read fresh from `UserPreferences` each time the view is created, so a
        // status change shows up when the view is rebuilt.
        boolean nonPro = !UserPreferences.getInstance().isPro();
        ArrayList<SportsmanAction> statistics = new ArrayList<>();

        // Fills `statistics` in place and also sets the non-pro stub visibility and the buy
        // button's listener.
        populateStatistics(nonPro, statistics);

        adapter = new StatisticsListAdapter(getContext(), statistics);
        detailStatisticsList.setAdapter(adapter);
        // Exactly one of the list and the empty view is visible; for example, a non-pro user whose
        // sportsman has no last game gets 0 rows, so only `emptyView` shows.
        detailStatisticsList.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);

        return rootView;
    }

    private void populateSummary() {
        if (sportsman.getLastGame() != null) {
            // Every "-" in the last game's date string becomes "."; with no last game the
            // not-available text is shown instead.
            lastGameTv.setText(sportsman.getLastGame().getDate().replace("-", "."));
        } else {
            lastGameTv.setText(getString(R.string.player_details_na));
        }

        // Any nonzero injury value shows the has-injuries text; only 0 shows "none".
        injuriesTv.setText(sportsman.getInjury() == 0 ? getContext().getString(R.string.none) : getContext().getString(R.string.player_details_has_injuries));

        if (sportsman.getPenalties() != null && !sportsman.getPenalties().isEmpty()) {
            for (int i = 0; i < sportsman.getPenalties().size(); i++) {
                // Penalties beyond the number of slots are skipped: with three penalties the first
                // two are shown and the third is dropped. With only one penalty, `penalty2Tv` is
                // left as the layout set it.
                if (i < penaltyViews.size()) {
                    Sportsman.SportsmanPenalty penalty = sportsman.getPenalties().get(i);
                    TextView tv = penaltyViews.get(i);
                    tv.setText(String.valueOf(penalty.getCount()));
                    tv.setCompoundDrawablesWithIntrinsicBounds(CardIconMapper.getCardIcon(penalty.getAction().getId()), 0, 0, 0);
                }
            }
        } else {
            // With a null or empty penalty list only the first slot is filled, with "none".
            penalty1Tv.setText(R.string.none);
        }
    }

    /**
     * Appends up to four rows to `statistics`. A last-game points row comes first whenever a last
     * game exists, whatever the pro state. Three more follow only for pro users whose sportsman
     * has a summary: last five games, season (label formatted with the season) and all-time (label
     * formatted with the games count). So a pro user with both gets 4 rows.
     */
    private void populateStatistics(boolean nonPro, ArrayList<SportsmanAction> statistics) {
        if (sportsman.getLastGame() != null) {
            statistics.add(new SportsmanAction(getString(R.string.player_details_last_game_points), sportsman.getLastGame().getPoints()));
        }

        if (!nonPro && sportsman.getSummary() != null) {
            statistics.add(new SportsmanAction(getString(R.string.player_details_last_5_games_points), sportsman.getSummary().getLast5GamesPoints()));
            statistics.add(new SportsmanAction(getString(R.string.player_details_last_season_points, sportsman.getSummary().getSeasonRating().getSeason()), sportsman.getSummary().getSeasonRating().getPoints()));
            statistics.add(new SportsmanAction(getString(R.string.player_details_all_points, sportsman.getSummary().getAllRating().getGamesNumber()), sportsman.getSummary().getAllRating().getPoints()));
        }

        // Non-pro users see the stub with the buy button; pro users have it hidden.
        nonProStub.setVisibility(nonPro ? View.VISIBLE : View.GONE);
        // The listener is set again on every call. Starting from the fragment means the result is
        // delivered to this fragment's `onActivityResult`.
        buyProBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProAdvertActivity.startForResultFromFragment(TeamPlayerDetailsSummaryFragment.this);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A fresh list is built with the pro flag read again, then `clear` and `addAll` swap it
        // into the existing adapter, and the list/empty visibility is recomputed. For example, a
        // user who just became pro goes from 1 row to 4.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            ArrayList<SportsmanAction> statistics = new ArrayList<>();
            populateStatistics(!UserPreferences.getInstance().isPro(), statistics);
            adapter.clear();
            adapter.addAll(statistics);
            detailStatisticsList.setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            emptyView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        }

        // Called for every result, handled or not, so other request codes still reach the base
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Row adapter over `SportsmanAction` items; each row shows the title and the award converted
     * to text.
     */
    class StatisticsListAdapter extends ArrayAdapter<SportsmanAction> {

        public StatisticsListAdapter(Context context, List<SportsmanAction> objects) {
            super(context, R.layout.layout_player_details_stats_item, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_player_details_stats_item, parent, false);
            }

            ViewHolder holder;
            // The holder is cached in the row's tag, so `ButterKnife` binding happens once per
            // inflated row; later reuses take it back from the tag.
            if (convertView.getTag() == null) {
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SportsmanAction item = getItem(position);
            holder.bindAction(item);

            // Storing the holder here is what lets the tag check above find it when this row is
            // recycled.
            convertView.setTag(holder);
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.player_details_item_title)
            protected TextView title;
            @Bind(R.id.player_details_item_value)
            protected TextView value;

            ViewHolder(View root) {
                ButterKnife.bind(this, root);
            }

            void bindAction(SportsmanAction action) {
                title.setText(action.getTitle());
                // `String.valueOf` turns the numeric award into text, so `setText` is not handed a
                // number.
                value.setText(String.valueOf(action.getAward()));
            }
        }
    }
}
