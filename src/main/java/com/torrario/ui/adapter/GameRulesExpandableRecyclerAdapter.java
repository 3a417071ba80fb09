/*
 * Shows scoring rules as a one-level accordion: each group is a player role, and opening a group
 * lists the points each scoring event is worth for that role. The constructor regroups the
 * per-event scorings into per-role groups. displayItems holds the flat list the RecyclerView sees:
 * the groups, plus the open group's scores placed right after it. ExpandableViewHolder edits
 * displayItems and expandedPosition on click and notifies the matching ranges, while
 * getItemViewType tells the two row kinds apart by class.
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
import com.torrario.util.PositionColors;
import com.torrario.util.TextFormatter;
import com.torrario.dto.GameScoring;
import com.torrario.dto.GameScoringAward;
import com.torrario.dto.pojo.GameRoleScore;
import com.torrario.dto.pojo.GameRoleScoring;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameRulesExpandableRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GameRoleScoring> roleScorings;
    private List<Object> displayItems;
    /**
     * Adapter position of the open group, or -1 when every group is closed; at most one group is
     * open at a time.
     */
    private int expandedPosition = -1;

    public GameRulesExpandableRecyclerAdapter(List<GameScoring> scorings) {
        roleScorings = buildRoleScorings(scorings);
        displayItems = new ArrayList<>(roleScorings);
    }

    /**
     * Turns event-to-role data into role-to-event groups. For example, event A with awards role 1:
     * +2 and role 2: +1, and event B with role 1: -1, give role 1 → [A +2, B -1] and role 2 → [A
     * +1]. A group's title comes from the first award seen for its role, and each group holds at
     * least one score. Group order follows HashMap iteration, not input order.
     */
    private List<GameRoleScoring> buildRoleScorings(List<GameScoring> scorings) {
        Map<Integer, GameRoleScoring> roleScoringsMap = new HashMap<>();
        List<GameRoleScore> roleScores = new ArrayList<>();

        for (GameScoring gameScoring : scorings) {
            GameRoleScore roleScore = new GameRoleScore();
            roleScore.setId(gameScoring.getId());
            roleScore.setTitle(gameScoring.getTitle());
            roleScores.add(roleScore);

            for (GameScoringAward award : gameScoring.getAwards()) {
                int awardRoleId = award.getRoleId();
                // Each role gets its own score entry, as the award differs per role
                GameRoleScore awardScore = new GameRoleScore();
                awardScore.setId(gameScoring.getId());
                awardScore.setTitle(gameScoring.getTitle());
                awardScore.setAward(award.getAward());
                GameRoleScoring gameRoleScoring = roleScoringsMap.get(awardRoleId);
                if (gameRoleScoring != null) {
                    List<GameRoleScore> scoresList = gameRoleScoring.getScores();
                    scoresList.add(awardScore);
                } else {
                    gameRoleScoring = new GameRoleScoring();
                    gameRoleScoring.setTitle(award.getTitle());
                    gameRoleScoring.setRoleId(awardRoleId);
                    gameRoleScoring.getScores().add(awardScore);
                    roleScoringsMap.put(awardRoleId, gameRoleScoring);
                }
            }
        }
        return new ArrayList<>(roleScoringsMap.values());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_game_rules_expandable_item, parent, false);
            holder = new ExpandableViewHolder(view);
        } else if (viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_game_rules_item, parent, false);
            holder = new ItemViewHolder(view);
        }
        if (holder != null) {
            return holder;
        }
        // getItemViewType yields only 0 or 1, so this is reached only if the two methods fall out
        // of step.
        throw new RuntimeException("there is no type that matches " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExpandableViewHolder) {
            ((ExpandableViewHolder) holder).bindScoring((GameRoleScoring) displayItems.get(position));
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bindScore((GameRoleScore) displayItems.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a group header and 1 a score row; onCreateViewHolder inflates by the same
        // numbers.
        return displayItems.get(position) instanceof GameRoleScoring ? 0 : 1;
    }

    class ExpandableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.game_rules_expandable_title)
        TextView title;
        @Bind(R.id.game_rules_expandable_ic)
        ImageView icon;

        public ExpandableViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        private void expand() {
            // When onClick has just closed a group above this one, getAdapterPosition already
            // accounts for the removed rows, so the scores land right after the clicked group.
            List<GameRoleScore> scoresList = ((GameRoleScoring) displayItems.get(getAdapterPosition())).getScores();

            // Show rotation animation of the icon
            icon.animate().rotation(90).setDuration(120).start();

            // Insert score items after the selected item
            displayItems.addAll(getAdapterPosition() + 1, scoresList);
            notifyItemRangeInserted(getAdapterPosition() + 1, scoresList.size());
            expandedPosition = getAdapterPosition();
            // An open group drops the item background; collapse restores it.
            itemView.setBackgroundResource(0);
        }

        /**
         * May run on a holder other than the group being closed, when onClick closes the
         * previously open group. The icon animation then targets this holder, and
         * notifyItemChanged(position) makes the closed group rebind, where bindScoring resets its
         * icon and background.
         */
        private void collapse(int position) {
            List<GameRoleScore> scoresList = ((GameRoleScoring) displayItems.get(position)).getScores();
            icon.animate().rotation(0).setDuration(120).start();
            // Removes exactly the rows that expand inserted, which assumes the group's score list
            // has not changed since.
            displayItems.subList(position + 1, position + 1 + scoresList.size()).clear();
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, scoresList.size());
            expandedPosition = -1;
            itemView.setBackgroundResource(R.drawable.game_rules_expandable_item_background);
        }

        public void bindScoring(GameRoleScoring gameRoleScoring) {
            title.setText(gameRoleScoring.getTitle());
            title.setTextColor(ContextCompat.getColor(title.getContext(), PositionColors.getColor(gameRoleScoring.getRoleId())));

            // Holders are recycled, so rotation and background are set from expandedPosition on
            // every bind instead of being carried over from an earlier row.
            if (getAdapterPosition() == expandedPosition) {
                // Restore the icon rotation when the view is bound in expanded state
                if (icon.getRotation() == 0) {
                    icon.setRotation(90);
                }
                itemView.setBackgroundResource(0);
            } else {
                if (icon.getRotation() == 90) {
                    icon.setRotation(0);
                }
                itemView.setBackgroundResource(R.drawable.game_rules_expandable_item_background);
            }
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the row is being removed or is not yet laid out, so the click is
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Clicking a closed group first closes the open one, then opens the clicked one. For
            // example, with group 0 open and its 3 scores at rows 1 to 3, clicking the group at 4
            // removes rows 1 to 3; the clicked group becomes row 1, its scores go to row 2 onward,
            // and expandedPosition becomes 1. Clicking the open group only closes it.
            if (getAdapterPosition() != expandedPosition) {
                int expandedPosition = GameRulesExpandableRecyclerAdapter.this.expandedPosition;
                if (expandedPosition != -1) {
                    // Collapsing last opened item
                    collapse(expandedPosition);
                }
                // Expanding new item
                expand();
            } else {
                collapse(getAdapterPosition());
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.game_rules_item_title)
        TextView title;
        @Bind(R.id.game_rules_item_value)
        TextView value;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindScore(GameRoleScore score) {
            title.setText(score.getTitle());

            Context context = value.getContext();
            // Only awards above zero count as positive. A zero award takes the negative color and,
            // like negative awards, gets no "+" prefix; for example, an award of 2 shows "+"
            // followed by formatDecimal(2).
            if (score.getAward() > 0) {
                value.setTextColor(ContextCompat.getColor(context, R.color.game_rules_positive));
            } else {
                value.setTextColor(ContextCompat.getColor(context, R.color.game_rules_negative));
            }

            String displayValue = TextFormatter.formatDecimal(score.getAward());
            if (score.getAward() > 0) {
                displayValue = "+" + displayValue;
            }
            value.setText(TextFormatter.createStarText(context, value, displayValue));
        }
    }

}
