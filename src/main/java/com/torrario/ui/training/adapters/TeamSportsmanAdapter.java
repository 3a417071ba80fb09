/*
 * Extends the sportsman list adapter so that, when enabled, the first row is drawn as a training
 * card with its own view type, holder and layout, while every other row keeps the parent's
 * behavior. getItemViewType picks the type, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it. Binding uses the parent's team, selection, budget and role checks
 * plus two local flags that control card actions and the choose animation.
 */
package com.torrario.ui.training.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.khlfantasy.R;
import com.torrario.dto.Sportsman;
import com.torrario.dto.pojo.FantasyTeamStructure;
import com.torrario.ui.adapter.SportsmanListAdapter;
import com.torrario.ui.training.holder.TrainingTeamSportsmanHolder;
import com.torrario.util.Logger;

public class TeamSportsmanAdapter extends SportsmanListAdapter {

    /**
     * Returned only for position 0 while highlightFirst is set.
     */
    private static final int TYPE_TRAINING = 10;
    private boolean highlightFirst = false;
    private boolean actionsEnabled = false;
    private boolean animateChoose = false;

    public TeamSportsmanAdapter(Context context, FantasyTeamStructure structure) {
        super(context, structure);
    }

    /**
     * Does not notify the adapter, so the change shows only when rows are next typed and bound.
     */
    public void setHighlightFirst(boolean highlightFirst) {
        this.highlightFirst = highlightFirst;
    }

    public void setActionsEnabled(boolean enabled) {
        actionsEnabled = enabled;
        // Only row 0 is refreshed, because only the training card reads this flag.
        notifyItemChanged(0);
    }

    public void setAnimateChoose(boolean animate) {
        animateChoose = animate;
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (highlightFirst && position == 0) {
            return TYPE_TRAINING;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position so binding takes the same branch that created
        // the holder.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TRAINING:
                // The cast holds because onCreateViewHolder builds a TrainingTeamSportsmanHolder
                // for TYPE_TRAINING.
                TrainingTeamSportsmanHolder teamHolder = (TrainingTeamSportsmanHolder)holder;
                Sportsman sportsman = getSportsmanAt(position);
                Logger.log("TAG", "position = " + position + " sportsman = " + sportsman);
                teamHolder.bindSportsman(position, sportsman,
                        isInTeam(sportsman),
                        selectedPosition == position,
                        isAffordable(sportsman),
                        actionsEnabled, animateChoose,
                        isRoleAvailable(sportsman.getRole())
                );
                break;

            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        TrainingTeamSportsmanHolder cardHolder;
        RecyclerView.ViewHolder result = null;

        View v;
        // Only TYPE_TRAINING is handled here; every other type, including the parent's own, is
        // created by the superclass.
        switch (i) {
            case TYPE_TRAINING:
                v = inflater.inflate(R.layout.layout_team_sportsman_card, parent, false);
                cardHolder = new TrainingTeamSportsmanHolder(v, cardListener);
                result = cardHolder;
                break;

            default:
                result = super.onCreateViewHolder(parent, i);
                break;
        }
        return result;
    }
}
