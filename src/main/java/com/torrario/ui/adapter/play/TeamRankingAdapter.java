/*
 * Adapter for team rankings kept in a SortedList ordered by place, so rows stay in ascending place
 * order and change notifications come from the list's callback instead of full redraws. setTeams
 * merges a new list into the current one inside a batch. Teams still present are updated, missing
 * ones removed and new ones added. Identity in both the callback and the merge is the team id, and
 * the click listener given to the constructor goes to every holder.
 */
package com.torrario.ui.adapter.play;

import android.content.Context;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.khlfantasy.R;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.ui.adapter.holder.play.PlayPlayerHolder;

import java.util.List;

public class TeamRankingAdapter extends RecyclerView.Adapter {

    private Context context;
    private PlayPlayerHolder.PlayerClickListener listener;
    private LayoutInflater inflater;
    private SortedList<GameFantasyTeam> teams;

    /**
     * Forwards SortedList changes to the adapter as range notifications. Item sameness and content
     * sameness both compare only ids.
     */
    private SortedList.Callback<GameFantasyTeam> callback = new SortedList.Callback<GameFantasyTeam>() {
        @Override
        public boolean areContentsTheSame(GameFantasyTeam oldItem, GameFantasyTeam newItem) {
            return isSameContent(oldItem, newItem);
        }

        public boolean isSameItem(GameFantasyTeam oldItem, GameFantasyTeam newItem) {
            return oldItem.getId() == newItem.getId();
        }

        public boolean isSameContent(GameFantasyTeam oldItem, GameFantasyTeam newItem) {
            return oldItem.getId() == newItem.getId();
        }

        public int comparePlace(GameFantasyTeam item1, GameFantasyTeam item2) {
            // Subtraction orders teams by ascending place, so places 2 and 5 compare as -3 and
            // place 2 sorts first.
            return item1.getPlace() - item2.getPlace();
        }

        @Override
        public int compare(GameFantasyTeam o1, GameFantasyTeam o2) {
            return comparePlace(o1, o2);
        }

        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onChanged(int position, int count) {
            notifyItemRangeChanged(position, count);
        }

        @Override
        public boolean areItemsTheSame(GameFantasyTeam oldItem, GameFantasyTeam newItem) {
            return isSameItem(oldItem, newItem);
        }
    };

    public TeamRankingAdapter(Context context, PlayPlayerHolder.PlayerClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        // The list needs the element class and this callback, which defines both the sort order
        // and the notifications.
        teams = new SortedList<>(GameFantasyTeam.class, callback);
    }

    /**
     * Linear scan matching by id, one pass per call, so the add loop in setTeams costs the product
     * of both list sizes.
     */
    private boolean containsTeam(GameFantasyTeam team){
        boolean contains = false;

        for (int i = 0; i < teams.size(); i++){
            if (teams.get(i).getId() == team.getId()){
                contains = true;
                break;
            }
        }

        return contains;
    }

    public GameFantasyTeam getTeam(int position) {
        return teams.get(position);
    }

    public PlayPlayerHolder createPlayerHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_play_online_place, parent, false);
        return new PlayPlayerHolder(view, listener);
    }

    public void bindPlayerHolder(PlayPlayerHolder holder, int position) {
        GameFantasyTeam team = getTeam(position);
        holder.bindPlayer(context, team);
    }

    public void setTeams(List<GameFantasyTeam> teams) {
        // Batching gathers the removals, updates and additions below into grouped notifications,
        // which are sent at endBatchedUpdates.
        this.teams.beginBatchedUpdates();

        // Walk backwards so a removal does not shift the teams still to be checked
        for (int i = this.teams.size() - 1; i >= 0; i--){
             GameFantasyTeam team = this.teams.get(i);

            // Presence is checked with the incoming list's contains, and the existing object is
            // handed back to updateItemAt.
            if (teams.contains(team))
                this.teams.updateItemAt(i, team);
            else
                this.teams.remove(team);
        }

        // Adds each incoming team whose id is not yet present, and SortedList inserts it at the
        // position its place value gives.
        for (int i = 0; i < teams.size(); i++){
             GameFantasyTeam team = teams.get(i);

            if (!containsTeam(team))
                this.teams.add(team);
        }

        // Ends the batch opened above and sends the pending notifications. Each begin must be
        // matched by an end.
        this.teams.endBatchedUpdates();
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlayerHolder((PlayPlayerHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPlayerHolder(parent, viewType);
    }
}
