/*
 * Shows a match's timeline actions in a RecyclerView. Each row uses the left or the right layout
 * depending on whether the acting sportsman belongs to the match's first team. The adapter keeps
 * the full list and, while a sportsman is selected, a filtered copy holding only that sportsman's
 * actions. getAction and getItemCount read whichever list applies. Methods that add actions finish
 * by calling setSelectedSportsman with the current selection, which rebuilds the filtered list and
 * notifies the view.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.khlfantasy.R;
import com.torrario.dto.GameMatch;
import com.torrario.dto.MatchTimelineAction;
import com.torrario.dto.Sportsman;
import com.torrario.ui.adapter.holder.TimelineViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter {

    private Context context;
    private GameMatch match;
    private LayoutInflater inflater;
    private TimelineViewHolder.TimelineActionListener listener;

    /**
     * A non-null value switches the displayed list to filteredActions.
     */
    private Sportsman selectedSportsman;

    private List<MatchTimelineAction> actions;
    private List<MatchTimelineAction> filteredActions;

    public TimelineAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        actions = new ArrayList<>();
        filteredActions = new ArrayList<>();
    }

    private MatchTimelineAction getAction(int position) {
        if (selectedSportsman != null) {
            return filteredActions.get(position);
        } else {
            return actions.get(position);
        }
    }

    /**
     * Matches by id against the full list only.
     */
    private boolean containsAction(MatchTimelineAction action) {
        boolean contains = false;
        for (int i = 0; i < actions.size(); ++i) {
            MatchTimelineAction current = actions.get(i);
            if (current.getId() == action.getId()) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * With no team on the sportsman, no match, or a match without teams, the action counts as
     * same-team and goes to the left layout.
     */
    private boolean isSameTeam(MatchTimelineAction action, GameMatch match) {
        if (action.getSportsman().getTeam() != null && match != null && !match.getTeams().isEmpty()) {
            return action.getSportsman().getTeam().getId() == match.getTeams().get(0).getTeam().getId();
        }
        return true;
    }

    /**
     * Type 0 inflates the left layout and type 1 the right one, the same types getItemViewType
     * returns.
     */
    public TimelineViewHolder createTimelineHolder(ViewGroup parent, int type) {
        View view = null;
        switch (type) {
            case 0:
                view = inflater.inflate(R.layout.layout_timeline_left, parent, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.layout_timeline_right, parent, false);
                break;
        }
        return new TimelineViewHolder(context, view, listener);
    }

    public void clear() {
        actions.size();
        actions.clear();
        filteredActions.clear();
        notifyDataSetChanged();
    }

    public void setMatch(GameMatch match) {
        this.match = match;
    }

    /**
     * Passing null shows the full list again. The filtered list is left as it was but is not read
     * while nothing is selected.
     */
    public void setSelectedSportsman(Sportsman selectedPlayer) {
        this.selectedSportsman = selectedPlayer;
        if (selectedPlayer != null) {
            filteredActions.clear();
            // Matches on sportsman id and keeps the timeline order.
            for (MatchTimelineAction action : actions) {
                if (action.getSportsman().getId() == selectedPlayer.getId()) {
                    filteredActions.add(action);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(TimelineViewHolder.TimelineActionListener listener) {
        this.listener = listener;
    }

    public void bindTimelineHolder(TimelineViewHolder holder, int position) {
        MatchTimelineAction action = getAction(position);
        holder.bind(action, isSameTeam(action, match));
    }

    public void prependActions(List<MatchTimelineAction> actions) {
        // From last to first because adding first and removing last.
        for (int i = actions.size() - 1; i >= 0; --i) {
            MatchTimelineAction action = actions.get(i);
            // Actions already present by id are skipped, so repeats add nothing.
            if (!containsAction(action)) {
                this.actions.add(0, action);
                // When the list grows past two, the action at the tail is dropped, so above that
                // size each insert leaves the count unchanged. For example, 5 actions become 6 and
                // then 5 again.
                if (this.actions.size() > 2) {
                    this.actions.remove(this.actions.size() - 1);
                }
            }
        }
        setSelectedSportsman(selectedSportsman);
    }

    public void addMatchLastActions(GameMatch match) {
        // Walks the match's last actions from last to first and puts each at the front, so the
        // first of them ends on top. An action is skipped only when its id equals the current
        // head; ids deeper in the list are not checked.
        for (int i = match.getLastActions().size() - 1; i >= 0; --i) {
            MatchTimelineAction action = match.getLastActions().get(i);
            if (actions.size() != 0 && actions.get(0).getId() != action.getId() || actions.size() == 0) {
                this.actions.add(0, action);
                // Runs after every insert, so the view is notified once per added action.
                setSelectedSportsman(selectedSportsman);
            }
        }
    }

    public void appendActions(List<MatchTimelineAction> actions) {
        // Appends without a duplicate check.
        this.actions.addAll(actions);
        setSelectedSportsman(selectedSportsman);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTimelineHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTimelineHolder((TimelineViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return selectedSportsman != null ? filteredActions.size() : actions.size();
    }

    @Override
    public long getItemId(int position) {
        return actions.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        MatchTimelineAction action = getAction(position);
        // Returns 0 for the left layout and 1 for the right layout.
        return isSameTeam(action, match) ? 0 : 1;
    }
}
