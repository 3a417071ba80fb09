/*
 * Lists the fantasy teams of one game under a single sticky header that shows the game's entry
 * fee, prize pool and player count. Teams are kept in a SortedList whose callback puts the current
 * user's team first and the rest in ascending place order. The callback also forwards each insert,
 * remove, move and change straight to the RecyclerView notifications. setTeams loads an initial
 * list, updateTeams reconciles the list against a fresh one, and toggleSelectedPosition marks at
 * most one row as expanded for GamePlayerHolder to draw.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.stickyheaders.adapter.StickyHeaderAdapter;
import com.khlfantasy.R;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;
import com.torrario.dto.Game;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.ui.adapter.holder.online.GamePlayerHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class GamePlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter {

    private LayoutInflater inflater;
    private SortedList<GameFantasyTeam> teams;
    private Game game;
    private Context context;
    private GamePlayerHolder.PlayerActionListener playerClickListener;
    private int currentUserId;
    private int selectedPosition = -1;
    private int lastPosition = -1;

    public GamePlayersAdapter(Context context, GamePlayerHolder.PlayerActionListener playerActionListener) {
        this.context = context;
        this.playerClickListener = playerActionListener;
        inflater = LayoutInflater.from(context);
        // diffCallback is a field initializer, so it is already set when this constructor body
        // runs, even though it is declared further down.
        teams = new SortedList<>(GameFantasyTeam.class, diffCallback);
        currentUserId = UserPreferences.getInstance().getId();
    }

    /**
     * Teams are added before game is set; game must be non-null by the time rows or the header are
     * bound, since both read it.
     */
    public GamePlayersAdapter(Context context, List<GameFantasyTeam> teams, Game game, GamePlayerHolder.PlayerActionListener playerActionListener) {
        this(context, playerActionListener);
        setTeams(teams);
        this.game = game;
    }

    private boolean containsTeam(GameFantasyTeam team) {
        for (int i = 0; i < teams.size(); i++) {
            if (teams.get(i).getId() == team.getId()) return true;
        }
        return false;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderHolder((PlayersHeaderHolder) holder, position);
    }

    @Override
    public boolean needDrawShadow() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderHolder(parent);
    }

    public PlayersHeaderHolder createHeaderHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_game_details_participants_header, parent, false);
        return new PlayersHeaderHolder(view);
    }

    /**
     * Every row reports header id 0, so all rows share one header.
     */
    @Override
    public long getHeaderId(int position) {
        return 0;
    }

    public void clear() {
        teams.clear();
        notifyDataSetChanged();
    }

    /**
     * Tapping the expanded row again clears the selection, and tapping another row moves it there.
     * Both the old and the new row are notified, so the old one collapses and the new one rebinds
     * expanded; for example, moving from 2 to 5 rebinds rows 2 and 5.
     */
    public void toggleSelectedPosition(int position) {
        int lastSelectedPosition = selectedPosition;
        if (selectedPosition == position) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(selectedPosition);
    }

    public void bindHeaderHolder(PlayersHeaderHolder headerHolder, int position) {
        headerHolder.bindGame(game);
    }

    /**
     * Reconciles in two batches. The first keeps the teams that newTeams contains according to
     * List.contains (and so GameFantasyTeam's equals), re-setting each kept row with the instance
     * already held, and removes the rest. The second adds each new team whose id is absent.
     * Between beginBatchedUpdates and endBatchedUpdates, the SortedList collects its callbacks and
     * dispatches them when the batch ends.
     */
    public void updateTeams(List<GameFantasyTeam> newTeams) {
        teams.beginBatchedUpdates();
        // Walk backwards so removals do not shift teams still to be checked
        for (int i = teams.size() - 1; i >= 0; i--) {
            GameFantasyTeam fantasyTeam = teams.get(i);
            if (newTeams.contains(fantasyTeam)) {
                teams.updateItemAt(i, fantasyTeam);
            } else {
                teams.remove(fantasyTeam);
            }
        }
        teams.endBatchedUpdates();

        teams.beginBatchedUpdates();
        for (int i = 0; i < newTeams.size(); i++) {
            GameFantasyTeam team = newTeams.get(i);
            // containsTeam matches by id and sees the first batch's removals at once, so a team
            // removed because equals found no match, but whose id appears in newTeams, is added
            // back here as the new instance.
            if (!containsTeam(team)) {
                teams.add(team);
            }
        }
        teams.endBatchedUpdates();
    }

    public GameFantasyTeam getTeam(int position) {
        return teams.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_online_player, parent, false);
        return new GamePlayerHolder(view, playerClickListener, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // GamePlayerHolder also receives whether the game is free and whether its status has
        // reached STATUS_NOW, both read from game on every bind.
        boolean isExpanded = position == selectedPosition;
        ((GamePlayerHolder) holder).bindTeam(context, position, getTeam(position),
                isExpanded, currentUserId, game.isFree(), game.getStatus() >= Game.STATUS_NOW);
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    /**
     * Sorts the caller's list in place, then adds it to the SortedList, which orders it again
     * through diffCallback. The comparator puts a team of currentUserId first and orders the
     * others by place; for example, places 3 and 1 give 3 - 1 = 2, so place 1 comes first.
     */
    public void setTeams(List<GameFantasyTeam> teams) {
        Collections.sort(teams, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareTeams((GameFantasyTeam) lhs, (GameFantasyTeam) rhs);
            }

            public int compareTeams(GameFantasyTeam lhs, GameFantasyTeam rhs) {
                return lhs.getUser().getId() == currentUserId ? -1 :
                        rhs.getUser().getId() != currentUserId ? lhs.getPlace() - rhs.getPlace() : 1;
            }
        });
        this.teams.addAll(teams);
    }

    /**
     * Keeps the SortedList in display order and maps each of its change callbacks one to one onto
     * a RecyclerView notification. Its compare treats a team with a null user as not belonging to
     * the current user.
     */
    private SortedList.Callback<GameFantasyTeam> diffCallback = new SortedList.Callback<GameFantasyTeam>() {

        @Override
        public int compare(GameFantasyTeam o1, GameFantasyTeam o2) {
            return compareTeams(o1, o2);
        }

        public int compareTeams(GameFantasyTeam lhs, GameFantasyTeam rhs) {
            return lhs.getUser() != null && lhs.getUser().getId() == currentUserId ? -1 :
                    !(rhs.getUser() != null && rhs.getUser().getId() == currentUserId) ? lhs.getPlace() - rhs.getPlace() : 1;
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
        public boolean areContentsTheSame(GameFantasyTeam oldItem, GameFantasyTeam newItem) {
            return isSameContent(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(GameFantasyTeam oldItem, GameFantasyTeam newItem) {
            return isSameItem(oldItem, newItem);
        }

        // Content equality is judged by id alone, the same test used for item identity.
        public boolean isSameContent(GameFantasyTeam oldItem, GameFantasyTeam newItem) {
            return oldItem.getId() == newItem.getId();
        }

        public boolean isSameItem(GameFantasyTeam oldItem, GameFantasyTeam newItem) {
            return oldItem.getId() == newItem.getId();
        }
    };

    public static class PlayersHeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.game_details_players)
        protected TextView playersTextView;
        @Bind(R.id.game_details_entry)
        protected TextView entryTextView;
        @Bind(R.id.game_details_prize)
        protected TextView prizeTextView;

        public PlayersHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Free games show entry and bank through createCoinText, with the values cast to int,
         * which drops any fraction; other games use formatCoins on the raw values. A STATUS_SOON
         * game shows joined over maximum, for example "7/20", while any other status shows only
         * the joined count.
         */
        public void bindGame(Game game) {
            if (game.isFree()) {
                entryTextView.setText(TextFormatter.createCoinText(entryTextView.getContext(),
                        entryTextView, (int) game.getEntranceSum()));
                prizeTextView.setText(TextFormatter.createCoinText(prizeTextView.getContext(),
                        prizeTextView, (int) game.getBank()));
            } else {
                entryTextView.setText(TextFormatter.formatCoins(game.getEntranceSum()));
                prizeTextView.setText(TextFormatter.formatCoins(game.getBank()));
            }
            if (game.getStatus() == Game.STATUS_SOON) {
                playersTextView.setText(String.format(Locale.getDefault(), "%d/%d",
                        game.getPlayersNumber(), game.getMaxPlayersNumber()));
            } else {
                playersTextView.setText(String.valueOf(game.getPlayersNumber()));
            }
        }
    }

}
