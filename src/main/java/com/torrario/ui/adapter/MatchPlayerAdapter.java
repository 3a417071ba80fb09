/*
 * Lists the players of a match's teams in a RecyclerView with sticky team headers. setTeams
 * rebuilds a flat player list and a map from team id to MatchTeam. The header id of a row is its
 * player's team id, so adjacent rows of one team share a header whose title is looked up in that
 * map. Each player row is marked when the player appears in the given fantasy team. When
 * selectable is set, one row can be toggled as selected, and every SportsmanViewHolder is handed
 * the listener.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stickyheaders.adapter.StickyHeaderAdapter;
import com.khlfantasy.R;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.dto.MatchTeam;
import com.torrario.dto.Sportsman;
import com.torrario.dto.TeamRole;
import com.torrario.ui.adapter.holder.SportsmanViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchPlayerAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter {

    private final List<Sportsman> players;
    private final LayoutInflater inflater;

    private Context context;

    private Map<Integer, MatchTeam> teamsById;
    private GameFantasyTeam fantasyTeam;

    private OnPlayerSelectedListener listener;

    /**
     * Adapter position of the highlighted row, or NO_POSITION when no row is highlighted.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    private boolean selectable;

    public MatchPlayerAdapter(Context context, GameFantasyTeam fantasyTeam, boolean selectable, OnPlayerSelectedListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.teamsById = new HashMap<>();
        this.players = new ArrayList<>();
        this.fantasyTeam = fantasyTeam;
        this.context = context;
        this.listener = listener;
        this.selectable = selectable;
    }

    /**
     * Copies the owning team's id into each sportsman's own team object, so getHeaderId and
     * bindHeader can group and title rows from the sportsman alone. Each sportsman's getTeam()
     * must be non-null here.
     */
    private void assignTeamId(MatchTeam team) {
        int teamId = team.getTeam().getId();
        if (team.getTeam().getSportsmen() != null) {
            for (Sportsman sportsman : team.getTeam().getSportsmen()) {
                sportsman.getTeam().setId(teamId);
            }
        }
    }

    /**
     * Linear scan of the fantasy team's roles comparing sportsman ids. It stops at the first
     * match, so the work per bound row grows with the size of the team.
     */
    private boolean isInFantasyTeam(Sportsman sportsman) {
        boolean isInTeam = false;
        for (TeamRole role : fantasyTeam.getTeam()) {
            if (sportsman.getId() == role.getSportsman().getId()) {
                isInTeam = true;
                break;
            }
        }
        return isInTeam;
    }

    public TeamHeaderViewHolder createHeaderHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_game_history_header, parent, false);
        return new TeamHeaderViewHolder(view);
    }

    public SportsmanViewHolder createPlayerHolder(ViewGroup parent, int position) {
        View view = inflater.inflate(R.layout.layout_match_player_item, parent, false);
        return new SportsmanViewHolder(view, context, listener);
    }

    /**
     * Toggling the selected row again clears the selection; any other row replaces it. Both the
     * old and the new positions are redrawn, so the old highlight goes away. For example, with 2
     * selected, toggle(5) redraws rows 2 and 5.
     */
    public void toggleSelection(int layoutPosition) {
        int prevPosition = selectedPosition;
        if (selectedPosition == layoutPosition) {
            selectedPosition = RecyclerView.NO_POSITION;
        } else {
            selectedPosition = layoutPosition;
        }
        notifyItemChanged(prevPosition);
        notifyItemChanged(selectedPosition);
    }

    /**
     * A team id missing from teamsById gives null, which bindTeam shows as an empty title.
     */
    public void bindHeader(TeamHeaderViewHolder holder, int position) {
        Sportsman sportsman = players.get(position);
        int teamId = sportsman.getTeam().getId();
        holder.bindTeam(teamsById.get(teamId));
    }

    public void bindPlayer(SportsmanViewHolder holder, int position) {
        Sportsman player = players.get(position);
        // A row counts as selected only when its position equals selectedPosition, so positions
        // must be refreshed if the list changes.
        holder.bind(position, player, isInFantasyTeam(player), selectable, selectedPosition == position);
    }

    public void setTeams(List<MatchTeam> teams) {
        // Both collections are cleared first, so each call replaces the previous teams. If two
        // teams share an id, the map keeps the later one.
        teamsById.clear();
        players.clear();

        for (MatchTeam team : teams) {
            assignTeamId(team);
            teamsById.put(team.getTeam().getId(), team);
            if (team.getTeam().hasSportsmen()) {
                List<Sportsman> sportsmen = team.getTeam().getSportsmen();
                for (int i = 1; i < sportsmen.size(); ++i) {
                    Sportsman player = sportsmen.get(i);
                    players.add(player);
                }
            }
        }

        notifyDataSetChanged();
    }

    protected class TeamHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public TeamHeaderViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.team_title);
        }

        public void bindTeam(MatchTeam team) {
            if (team == null) {
                titleView.setText("");
            } else {
                titleView.setText(team.getTeam().getTitle());
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal ids that sit next to each other share one header. The player list keeps
        // each team's players together because setTeams adds them team by team.
        Sportsman sportsman = players.get(position);
        return sportsman.getTeam().getId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((TeamHeaderViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so viewType is always 0 here, and createPlayerHolder
        // does not use it.
        return createPlayerHolder(parent, viewType);
    }

    @Override
    public boolean needDrawShadow() {
        // Tells the sticky header library to draw a shadow under the pinned header.
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlayer((SportsmanViewHolder) holder, position);
    }

    /**
     * Handed to each player holder when it is created.
     */
    public interface OnPlayerSelectedListener {

        void onPlayerSelected(int position, Sportsman sportsman);
    }
}
