/*
 * Shows a player's seasons as an expandable list, where tapping a season row inserts its stat
 * actions directly below it or removes them again. visibleItems is the flat list the RecyclerView
 * sees. It mixes season objects (view type 0) with action objects (view type 1). expandedState
 * records, per season, whether its actions are currently inserted. The click handler edits both
 * together and notifies the exact range inserted or removed. Binding reads expandedState, so
 * recycled rows show the right arrow and divider.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.SportsmanSeasonStat;
import com.torrario.util.TextFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class SeasonsExpandableRecyclerAdapter extends RecyclerView.Adapter {

    class ExpandableItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.player_details_seasons_year_tv)
        TextView titleTv;
        @Bind(R.id.player_details_expanded_ic)
        ImageView iconImg;
        @Bind(R.id.player_details_expanded_divider)
        View divider;

        public ExpandableItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(this);
        }

        public void bindSeason(SportsmanSeasonStat season) {
            Context context = titleTv.getContext();
            String title = new StringBuilder(context.getString(R.string.player_details_season_title))
                    .append(" ").append(season.getYear()).toString();
            titleTv.setText(title);

            // A recycled row may carry another season's rotation, so the arrow snaps without
            // animation to 90 degrees when expanded or 0 when collapsed. The divider is hidden
            // while actions follow the row.
            if (expandedState.get(season)) {
                if (iconImg.getRotation() == 0)
                    iconImg.setRotation(90);
                divider.setVisibility(View.GONE);
            } else {
                if (iconImg.getRotation() == 90)
                    iconImg.setRotation(0);
                divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // The holder can have no adapter position, for example while its row is being removed,
            // and the click is then dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            SportsmanSeasonStat season = (SportsmanSeasonStat) visibleItems.get(getAdapterPosition());
            List<SportsmanSeasonStat.SeasonAction> actions = season.getStats();

            if (!expandedState.get(season)) {
                iconImg.animate().rotation(90).setDuration(120).start();
                // Actions go right after the season row. A season at position 2 with 3 actions
                // fills positions 3 to 5, and notifyItemRangeInserted(3, 3) reports it. An insert
                // below the holder leaves its own position unchanged.
                visibleItems.addAll(getAdapterPosition() + 1, actions);
                notifyItemRangeInserted(getAdapterPosition() + 1, actions.size());
                expandedState.put(season, true);
                divider.setVisibility(View.GONE);
            } else {
                iconImg.animate().rotation(0).setDuration(120).start();
                // Collapsing removes as many rows as the action list holds now, so that list must
                // keep the size it had when expanded.
                visibleItems.subList(getAdapterPosition() + 1, getAdapterPosition() + 1 + actions.size()).clear();
                notifyItemRangeRemoved(getAdapterPosition() + 1, actions.size());
                expandedState.put(season, false);
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.player_details_seasons_title)
        TextView titleTv;
        @Bind(R.id.player_details_seasons_value)
        TextView valueTv;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindAction(SportsmanSeasonStat.SeasonAction action) {
            titleTv.setText(action.getAction().getTitle());
            String actionTitle = TextFormatter.formatDecimal(action.getAverage());

            // Zero and negative averages stay red; only a positive average turns green and gets a
            // leading "+".
            int color = R.color.player_details_season_value_red;
            if (action.getAverage() > 0) {
                color = R.color.player_details_season_value_green;
                actionTitle = "+" + actionTitle;
            }
            valueTv.setTextColor(ContextCompat.getColor(valueTv.getContext(), color));
            valueTv.setText(TextFormatter.createStarText(valueTv.getContext(), valueTv, actionTitle));
        }
    }


    private List<Object> visibleItems;
    private List<SportsmanSeasonStat> seasons;
    /**
     * Keyed by the season objects themselves, so lookups rely on SportsmanSeasonStat equality and
     * hashing. The LinkedHashMap keeps the seasons in list order.
     */
    private HashMap<SportsmanSeasonStat, Boolean> expandedState;

    public SeasonsExpandableRecyclerAdapter(List<SportsmanSeasonStat> seasons) {
        this.seasons = seasons;
        // The visible list starts as a copy of the seasons. Every season therefore begins
        // collapsed, and expanding never alters the passed list.
        visibleItems = new ArrayList<>(this.seasons);

        expandedState = new LinkedHashMap<>();
        for (SportsmanSeasonStat season : this.seasons)
            expandedState.put(season, false);
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a season row and 1 an action row; onCreateViewHolder uses the same codes.
        return visibleItems.get(position) instanceof SportsmanSeasonStat ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder w, int position) {
        if (w instanceof ExpandableItemViewHolder)
            ((ExpandableItemViewHolder) w).bindSeason((SportsmanSeasonStat) visibleItems.get(position));
        else if (w instanceof ItemViewHolder)
            ((ItemViewHolder) w).bindAction((SportsmanSeasonStat.SeasonAction) visibleItems.get(position));
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        if (i == 0) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_team_player_details_seasons_expandable_item, viewGroup, false);
            viewHolder = new ExpandableItemViewHolder(view);
        } else if (i == 1) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_team_player_details_seasons_item, viewGroup, false);
            viewHolder = new ItemViewHolder(view);
        } else
            throw new RuntimeException("there is no type that matches " + i);
        return viewHolder;
    }

}
