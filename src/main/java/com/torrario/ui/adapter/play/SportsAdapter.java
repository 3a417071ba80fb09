/*
 * Adapter for the sport picker that can collapse a long list to four sports plus a show-all row.
 * When more than four sports are set, the list starts collapsed, and the show-all button expands
 * it by clearing the flag. The row count and each row's view type are derived from that flag. A
 * sport row is marked selected when its id matches the selected sport, and the selected position
 * is passed to every sport holder.
 */
package com.torrario.ui.adapter.play;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.khlfantasy.R;
import com.torrario.dto.Sport;
import com.torrario.ui.adapter.holder.play.PlaySportHolder;
import com.torrario.ui.adapter.holder.play.PlaySportMoreHolder;

import java.util.ArrayList;
import java.util.List;

public class SportsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SPORT_ITEM = 0;
    private static final int MORE_ITEM = 1;

    private Context context;
    private LayoutInflater inflater;

    private Sport selectedSport;
    private int selectedPosition;
    private List<Sport> sports;

    private PlaySportHolder.SportClickListener listener;

    /**
     * True only while collapsed with more than four sports. getItemCount and getItemViewType both
     * depend on it.
     */
    private boolean showMore;

    public SportsAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sports = new ArrayList<>();
    }

    private Sport getSport(int position) {
        return sports.get(position);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setSelectedSport(Sport selectedSport) {
        this.selectedSport = selectedSport;
        notifyDataSetChanged();
    }

    public void setListener(PlaySportHolder.SportClickListener listener) {
        this.listener = listener;
    }

    public void setSports(List<Sport> sports) {
        // A new list resets the collapse state, so setting seven sports collapses the list even if
        // the previous list was expanded.
        this.showMore = sports.size() > 4;
        this.sports = sports;
        notifyDataSetChanged();
    }

    public void setShowMore(boolean showMore) {
        // Collapsing is refused for four or fewer sports, since nothing would be hidden.
        this.showMore = showMore && sports.size() > 4;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // When collapsed the list shows four sports plus the show-all row, so seven sports give
        // five rows.
        return showMore ? 5 : sports.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row of a collapsed list is the show-all row, for example index 4 of 5
        // rows.
        if (showMore && position == getItemCount() - 1)
            return MORE_ITEM;

        return SPORT_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case MORE_ITEM:
                PlaySportMoreHolder sportMoreHolder = (PlaySportMoreHolder) holder;
                // The label counts the hidden sports, so seven sports give 3. A click expands the
                // list in place.
                sportMoreHolder.bindShowAllButton(context, sports.size() - 4, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setShowMore(false);
                    }
                });
                break;
            default:
                PlaySportHolder sportHolder = (PlaySportHolder) holder;
                Sport sport = getSport(position);
                // Matched by id, so a different instance of the same sport still counts as
                // selected.
                boolean isSelected = selectedSport != null && sport.getId() == selectedSport.getId();
                sportHolder.bindSport(context, sport, isSelected, selectedPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case MORE_ITEM:
                View moreView = inflater.inflate(R.layout.view_sports_more_item, parent, false);
                return new PlaySportMoreHolder(moreView);
            default:
                View sportView = inflater.inflate(R.layout.view_sports_item, parent, false);
                // The listener is captured at creation, so setListener must run before rows are
                // first laid out.
                return new PlaySportHolder(sportView, listener);
        }
    }

}
