/*
 * Shows live games in one frame that switches between three overlaid children: a recycler list, a
 * centred empty-state text and a centred spinner. Callers call showLoading while a request runs
 * and setGames with its result. Each call sets the visibility of all three children, so only one
 * of them shows afterwards. The adapter is created once and receives every new list through
 * setGames.
 */
package com.torrario.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.khlfantasy.R;
import com.torrario.dto.Game;
import com.torrario.ui.adapter.play.LiveGamesAdapter;
import com.torrario.util.ProgressBarUtils;

import java.util.List;

public class LiveGamesView extends FrameLayout {

    private LiveGamesAdapter gamesAdapter;

    private RecyclerView gamesList;

    private TextView emptyText;

    private ProgressBar progressBar;

    public LiveGamesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Children are added list first, then empty text, then progress bar, so the later ones draw on
     * top. Before any call only the empty text is visible, because it keeps its default visibility
     * while the other two start GONE.
     */
    private void initViews() {
        gamesAdapter = new LiveGamesAdapter();

        gamesList = new RecyclerView(getContext());
        gamesList.setLayoutManager(new LinearLayoutManager(getContext()));
        gamesList.setAdapter(gamesAdapter);
        gamesList.setVisibility(View.GONE);
        addView(gamesList, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        emptyText = new TextView(getContext());
        emptyText.setText(R.string.live_game_empty);
        emptyText.setTextColor(Color.WHITE);
        emptyText.setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(emptyText, layoutParams);

        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        ProgressBarUtils.setTint(progressBar, Color.WHITE);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(progressBar, progressParams);
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        gamesList.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
    }

    public void setGames(List<Game> data) {
        progressBar.setVisibility(View.GONE);
        gamesAdapter.setGames(data);
        // A null list counts as empty: setGames(null) hides the list and shows the empty text,
        // though the adapter still receives the null.
        boolean gamesEmpty = (data == null || data.isEmpty());
        gamesList.setVisibility(gamesEmpty ? View.GONE : View.VISIBLE);
        emptyText.setVisibility(gamesEmpty ? View.VISIBLE : View.GONE);
    }
}
