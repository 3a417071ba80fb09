/*
 * Recycler adapter for a flat list of games, each drawn by a game holder inflated from one layout.
 * Callers append games with addGames or empty the list with clear, and both redraw the whole list.
 * The click listener and display variant are kept here and handed to holders. The listener is
 * captured when a holder is created, while the variant is read on every bind.
 */
package com.torrario.ui.adapter.play;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.khlfantasy.R;
import com.torrario.dto.Game;
import com.torrario.ui.adapter.holder.play.GameHolder;

import java.util.ArrayList;
import java.util.List;

public class GamesAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Game> games;
    private GameHolder.GameClickListener listener;
    private int variant;

    public GamesAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.games = new ArrayList<>();
    }

    /**
     * The view type is ignored because every row uses the same game layout.
     */
    public GameHolder createGameHolder(ViewGroup parent, int viewType) {
        View gameView = inflater.inflate(R.layout.view_game_variant, parent, false);
        // Holders keep the listener present at creation, so setListener must run before rows are
        // first laid out.
        return new GameHolder(gameView, listener);
    }

    public void clear() {
        games.size();
        games.clear();
        notifyDataSetChanged();
    }

    /**
     * No redraw is triggered here, so the new variant reaches only rows bound after this call.
     */
    public void setVariant(int variant) {
        this.variant = variant;
    }

    public void setListener(GameHolder.GameClickListener listener) {
        this.listener = listener;
    }

    public void bindGameHolder(GameHolder holder, int position) {
        holder.bindGame(getGame(position), context, variant);
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate games, and the same game added
     * twice shows twice.
     */
    public void addGames(List<Game> games) {
        this.games.addAll(games);
        notifyDataSetChanged();
    }

    public Game getGame(int position) {
        return games.get(position);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGameHolder((GameHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGameHolder(parent, viewType);
    }
}
