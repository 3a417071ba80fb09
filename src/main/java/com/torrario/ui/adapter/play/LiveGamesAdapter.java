/*
 * Recycler adapter that shows live games through one holder type, keeping its own list that
 * setGames refills from the caller's list. Each call to setGames replaces the contents and redraws
 * every row.
 */
package com.torrario.ui.adapter.play;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.khlfantasy.R;
import com.torrario.dto.Game;
import com.torrario.ui.adapter.holder.play.PlayLiveGameHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveGamesAdapter extends RecyclerView.Adapter {

    private List<Game> games = new ArrayList<>();

    public Game getGame(int position) {
        return games.get(position);
    }

    public PlayLiveGameHolder createLiveGameHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so this adapter needs no context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_game_live, parent, false);
        return new PlayLiveGameHolder(view);
    }

    public void bindLiveGameHolder(PlayLiveGameHolder holder, int position) {
        Game game = getGame(position);
        holder.bindGame(game);
    }

    /**
     * Clearing before the check means a null or empty argument leaves the adapter empty instead of
     * failing.
     */
    public void setGames(List<Game> games) {
        this.games.clear();

        if (games != null && !games.isEmpty()) {
            this.games.addAll(games);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLiveGameHolder((PlayLiveGameHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLiveGameHolder(parent, viewType);
    }
}
