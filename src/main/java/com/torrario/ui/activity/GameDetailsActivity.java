/*
 * Shows one fantasy game as a header of matches above a paged, searchable list of fantasy teams.
 * onCreate reads either an id or a whole Game from the intent, sets up the toolbar and search, and
 * requests the game; on success bindGame fills the header, builds the players adapter and attaches
 * infinite scrolling. The paging state (page, pageCount, loading, searchQuery) is shared by
 * loadNextPage, searchPlayers, teamsCallback and pagingCallbacks. For games with STATUS_NOW or
 * STATUS_SOON it asks the socket service for updates, and each game arriving in onGameUpdate is
 * merged into the held game, standings first, then match scores and timelines. Taps on list rows
 * open lineup, profile or message dialogs, and scrolling slides the search bar away or back.
 */
package com.torrario.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.stickyheaders.StickyHeaderDecoration;
import com.khlfantasy.R;
import com.torrario.api.request.GameInfoRequest;
import com.torrario.api.request.PlayersRequest;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.Game;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.dto.GameMatch;
import com.torrario.dto.GameScoring;
import com.torrario.dto.MatchTeam;
import com.torrario.dto.MatchTimelineAction;
import com.torrario.dto.Sportsman;
import com.torrario.ui.activity.base.NotificationActivity;
import com.torrario.ui.adapter.GamePlayersAdapter;
import com.torrario.ui.adapter.holder.online.GamePlayerHolder;
import com.torrario.ui.behavior.FlingBehavior;
import com.torrario.ui.fragments.dialog.GameRulesDialogFragment;
import com.torrario.ui.fragments.dialog.MatchDetailsFragment;
import com.torrario.ui.fragments.dialog.MessagePlayerDialog;
import com.torrario.ui.fragments.dialog.PlayerTeamDialogFragment;
import com.torrario.ui.fragments.dialog.SportsmanDetailsFragment;
import com.torrario.ui.fragments.dialog.UserProfileDialogFragment;
import com.torrario.ui.view.game.GameMatchesView;
import com.torrario.util.DateUtils;
import com.torrario.util.DimensionUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as the listener for player list rows (row taps, lineup, profile and message) and for
 * sportsman choices, whose two callbacks have empty bodies here.
 */
public class GameDetailsActivity extends NotificationActivity implements GamePlayerHolder.PlayerActionListener, SportsmanDetailsFragment.SportsmanSelectionListener {

    /**
     * Launches with only an id; the game itself is then fetched by loadGame.
     */
    public static void start(Context context, int gameId) {
        Intent intent = new Intent(context, GameDetailsActivity.class);
        intent.putExtra("EXTRA_GAME_ID", gameId);
        context.startActivity(intent);
    }

    /**
     * Launches with a whole Game, read back as a serializable extra; its id takes precedence over
     * EXTRA_GAME_ID in readIntentExtras.
     */
    public static void start(Context context, Game game) {
        Intent intent = new Intent(context, GameDetailsActivity.class);
        intent.putExtra("EXTRA_GAME", game);
        context.startActivity(intent);
    }

    @Bind(R.id.toolbar) protected Toolbar toolbar;
    @Bind(R.id.game_matches_view) public GameMatchesView matchesView;
    @Bind(R.id.game_players_recycler) protected RecyclerView recyclerView;
    @Bind(R.id.game_progress_bar) protected View gameProgressBar;
    @Bind(R.id.game_matches_search) protected SearchView searchView;
    @Bind(R.id.game_appbar) protected AppBarLayout appBarLayout;

    /**
     * Id used by searchPlayers and getSocketPage; readIntentExtras and loadGame overwrite it with
     * the game's id whenever a game is present.
     */
    private int gameId;
    protected Game game;
    /**
     * 1-based page of the players list, reset to 1 by bindGame and by every new search.
     */
    private int page; // paging
    /**
     * Total pages reported by the server; paging stops once page equals it.
     */
    private int pageCount;
    protected String searchQuery; // query string
    protected TextView toolbarTitle;
    protected TextView toolbarSubtitle;
    private LinearLayoutManager layoutManager;
    protected GamePlayersAdapter playersAdapter;
    /**
     * Held so mergeMatches can push live updates into an open match dialog; null until a match is
     * tapped.
     */
    private MatchDetailsFragment matchDetailsFragment;
    /**
     * Starts true because the bar is laid out visible; it lets show and hide animate only on a
     * real change.
     */
    protected boolean searchVisible = true;
    /**
     * True while a players request is in flight; Paginate reads it through isLoading so requests
     * do not stack.
     */
    private boolean loading = false;
    protected com.paginate.Paginate endlessScroll;
    protected Handler handler;

    /**
     * Gives each action the title of the scoring rule whose id matches its action id. Actions with
     * no match keep their title, and if several rules share an id the last one wins.
     */
    private void applyActionTitles(List<MatchTimelineAction> newActions) {
        for (MatchTimelineAction oldAction : newActions) {
            for (GameScoring scoring : game.getScoring()) {
                if (scoring.getId() == oldAction.getAction().getId())
                    oldAction.getAction().setTitle(scoring.getTitle());
            }
        }
    }

    /**
     * Copies award, place and score from incoming teams onto held teams with the same id. Held
     * teams missing from the update keep their old values, and incoming teams not already held are
     * not added.
     */
    private void mergeTeams(Game game) {
        for (GameFantasyTeam team : this.game.getTeams()) {
            for (GameFantasyTeam newTeam : game.getTeams()) {
                // Copy the updated standings.
                if (team.getId() == newTeam.getId()) {
                    team.setAward(newTeam.getAward());
                    team.setPlace(newTeam.getPlace());
                    team.setScore(newTeam.getScore());
                }
            }
        }
        // Sort by place.
        Collections.sort(this.game.getTeams(), new Comparator<GameFantasyTeam>() {
            @Override
            public int compare(GameFantasyTeam lhs, GameFantasyTeam rhs) {
                // Ascending by place, so places 3, 1, 2 sort to 1, 2, 3; equal places compare as
                // 0.
                return lhs.getPlace() > rhs.getPlace() ? 1 : (lhs.getPlace() < rhs.getPlace() ) ? -1 : 0;
            }
        });

        // And notify the adapter.
        playersAdapter.updateTeams(game.getTeams());
    }

    /**
     * Progress bar and content are shown exclusively: while loading only the bar is visible,
     * otherwise only the matches header and the list.
     */
    private void setLoadingState(boolean loading) {
        gameProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        matchesView.setVisibility(loading ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    private void mergeMatches(Game game) {
        // Only the game-level action list gets titles here; per-match timelines below are taken as
        // received.
        applyActionTitles(game.getLastActions());

        for (GameMatch match : this.game.getMatches()) {
            for (GameMatch newMatch : game.getMatches()) {
                if (match.getId() == newMatch.getId()) {
                    // --- Teams update
                    for (MatchTeam team : match.getTeams()) {
                        // Merge scores and titles.
                        for (MatchTeam newTeam : newMatch.getTeams()) {
                            // Teams are matched by their nested team id, and an empty incoming
                            // title does not erase the known one.
                            if (team.getTeam().getId() == newTeam.getTeam().getId()) {
                                team.setScore(newTeam.getScore());
                                if (!TextUtils.isEmpty(newTeam.getTeam().getTitle()))
                                    team.getTeam().setTitle(newTeam.getTeam().getTitle());
                            }
                        }
                    }
                    // --- Status and timeline update, latest actions first
                    match.setStatus(newMatch.getStatus());
                    Collections.sort(newMatch.getLastActions(), new Comparator<MatchTimelineAction>() {
                        @Override
                        public int compare(MatchTimelineAction lhs, MatchTimelineAction rhs) {
                            // Newest first by a minutes*100+seconds key: 12:05 gives 1205 and 3:15
                            // gives 315, so rhs minus lhs is positive and 12:05 comes ahead.
                            // Minutes dominate as long as seconds stay under 100.
                            return (rhs.getMinutes() * 100) + rhs.getSeconds() - (lhs.getMinutes() * 100 + lhs.getSeconds());
                        }
                    });
                    // The held match's timeline is replaced by the incoming sorted one rather than
                    // merged.
                    match.setLastActions(newMatch.getLastActions());
                }
            }
        }
        // Header and any open match dialog are refreshed from the held game, which now carries the
        // merged data.
        matchesView.updateGame(this.game);
        if (matchDetailsFragment != null) {
            matchDetailsFragment.updateMatch(this.game);
        }
    }

    private void readIntentExtras() {
        // getExtras must be non-null, so the screen has to be started through one of the start
        // methods. With only a Game extra, getInt yields 0, which the game's id then replaces.
        gameId = getIntent().getExtras().getInt("EXTRA_GAME_ID");
        game = ((Game) getIntent().getExtras().getSerializable("EXTRA_GAME"));
        if (game != null) {
            gameId = game.getId();
        }
    }

    /**
     * Hides the action bar's own title in favour of the toolbar_title and toolbar_subtitle views
     * that bindGame fills.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarSubtitle = (TextView) toolbar.findViewById(R.id.toolbar_subtitle);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Installs a FlingBehavior with a 50dp offset on the app bar; requestLayout makes the
        // coordinator pick up the changed behavior.
        FlingBehavior behavior = new FlingBehavior(this);
        behavior.setOffset(DimensionUtils.dpToPx(this, 50));
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        params.setBehavior(behavior);
        appBarLayout.requestLayout();
    }

    private void setupSearch() {
        // Both submitting and typing restart the search from page 1, so every keystroke sends a
        // request; submit also hides the keyboard. Returning true marks each event as handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                searchQuery = newText;
                page = 1; // Reset paging
                searchPlayers();
                DimensionUtils.hideKeyboard(GameDetailsActivity.this);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchQuery = newText;
                page = 1; // Reset paging
                searchPlayers();
                return true;
            }
        });
    }

    /**
     * Shows the progress bar and fetches the game. On success it replaces the held game with the
     * server's version before binding it.
     */
    private void loadGame() {
        // Show the progress bar.
        setLoadingState(true);
        if (game != null) {
            gameId = game.getId();
        }
        asyncExecutor.execute(new GameInfoRequest(this, gameId), new RequestCallback<Game>() {
            @Override
            public void handleSuccess(TaskResult<Game> result) {
                game = result.getData();
                bindGame();
                // Socket updates are requested only for STATUS_NOW or STATUS_SOON games; others
                // are shown as fetched.
                if (game.getStatus() == Game.STATUS_NOW
                        || game.getStatus() == Game.STATUS_SOON) {
                    requestSocketUpdate();
                }
                // The bar is hidden after bindGame, so the content appears already filled; on
                // error it is hidden as well, leaving the views empty.
                setLoadingState(false);
            }

            @Override
            public void handleError(Exception e) {
                setLoadingState(false);
            }
        });
    }

    @Override
    public void onSportsmanChosen(Sportsman sportsman) {
    }

    @Override
    public void onSportsmanRemoved(Sportsman sportsman) {
    }

    // Infinite scrolling over the players list.
    private void setupPaging() {
        // Unbinding first means repeated calls leave one paginator on the list rather than
        // several.
        if (endlessScroll != null) {
            endlessScroll.unbind();
        }
        endlessScroll = com.paginate.Paginate.with(recyclerView, pagingCallbacks)
                .addLoadingListItem(true)
                .setLoadingListItemCreator((com.paginate.recycler.LoadingListItemCreator) null)
                .setLoadingListItemSpanSizeLookup(new com.paginate.recycler.LoadingListItemSpanLookup() {
                    @Override
                    public int getSpanSize() {
                        return 1;
                    }
                })
                .build();
    }

    // Request a game update for a particular game.
    private void requestSocketUpdate() {
        // The bundle carries the event name and the game id as a string; message code 3 is passed
        // to sendMessageToSocketService unchanged.
        Bundle bundle = new Bundle();
        bundle.putString("SOCKET_MESSAGE_EVENT", "update_game");
        bundle.putString("SOCKET_MESSAGE_CLIENT_ID", String.valueOf(game.getId()));
        sendMessageToSocketService(3, bundle);
    }

    // Load next page in paging
    private void loadNextPage() {
        // Advances page before the request; teamsCallback rolls it back on error, and otherwise
        // sets it to the server's current page. It uses game.getId(), so the game must already be
        // bound.
        loading = true;
        page += 1;
        PlayersRequest request = new PlayersRequest(this, game.getId(), page);
        asyncExecutor.execute(request, teamsCallback);
    }

    // Load the current page of players matching the search query.
    private void searchPlayers() {
        // Requests page as it stands, without advancing it.
        loading = true;
        PlayersRequest request = new PlayersRequest(this, gameId, page, searchQuery);
        asyncExecutor.execute(request, new RequestCallback<List<GameFantasyTeam>>() {
            @Override
            public void handleSuccess(TaskResult<List<GameFantasyTeam>> result) {
                // The list is cleared even when the result is empty, so a query with no matches
                // shows nothing and leaves pageCount as it was.
                playersAdapter.clear();
                if(result.getData() != null && !result.getData().isEmpty()) {
                    pageCount = result.getMetaData().getPaginationPageCount();
                    playersAdapter.setTeams(result.getData());
                }
                loading = false;
            }

            @Override
            public void handleError(Exception e) {
                loading = false;
            }
        });
    }

    protected void bindGame() {
        page = 1; // We're on the first page.
        // Allows at least one more page to load until the server reports the real count.
        pageCount = 2;
        toolbarTitle.setText(game.getTitle());
        // Retro games get a replay subtitle built around the formatted start date; other games get
        // a fixed label followed by the date.
        String formattedDate = DateUtils.getFormat("dd.MM yyyy @ HH:mm").format(game.getStartDate());
        String subtitle = game.isRetro() ? getString(R.string.game_details_subtitle_replay, formattedDate) : getString(R.string.play_game_real_matches) + " " + formattedDate;
        toolbarSubtitle.setText(subtitle);
        matchesView.setGame(game);
        matchesView.setOnMatchClickListener(new GameMatchesView.OnMatchClickListener() {
            @Override
            public void onMatchClick(GameMatch match) {
                // A match dialog opens only when the game has teams, and it always receives the
                // first team in list order together with the game.
                if (game.getTeams().size() != 0) {
                    matchDetailsFragment = MatchDetailsFragment.newInstance(match, game.getTeams().get(0), game);
                    matchDetailsFragment.show(getSupportFragmentManager(), MatchDetailsFragment.TAG);
                }
            }
        });

        // Scrolling down hides the search bar, scrolling up shows it again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any upward or zero vertical delta shows the bar; repeated calls are absorbed by
                // searchVisible.
                if (dy > 0) {
                    hideSearchBar();
                } else {
                    showSearchBar();
                }
            }
        });

        // The adapter starts from the held game's teams; later pages and searches pass their lists
        // in through setTeams.
        playersAdapter = new GamePlayersAdapter(this, game.getTeams(), game, this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(playersAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new StickyHeaderDecoration(playersAdapter));
        // Paging is attached only after the adapter has been set on the list.
        setupPaging();
    }

    @Override
    public void onItemClick(int position) {
        // A row tap toggles that position's selected state in the adapter.
        playersAdapter.toggleSelectedPosition(position);
    }

    /**
     * Standings are merged before matches, and both write into the held game rather than replacing
     * it.
     */
    protected void updateGame(Game game) {
        mergeTeams(game);
        mergeMatches(game);
    }

    @Override
    public void onLineupClick(GameFantasyTeam team) {
        // Hidden is checked before reserve, so a team that is both shows the hidden hint.
        // Otherwise the lineup dialog opens, with edit set for game status 2 or 3, live for status
        // 1, and isMe from the team's user.
        if (team.isHidden()) {
            Snackbar.make(toolbar, R.string.player_team_hidden_hint, Snackbar.LENGTH_SHORT).show();
        } else if (team.isReserve()) {
            Snackbar.make(toolbar, R.string.player_team_not_exist_hint, Snackbar.LENGTH_SHORT).show();
        } else {
            boolean edit = game.getStatus() == 2 || game.getStatus() == 3;
            boolean live = game.getStatus() == 1;
            PlayerTeamDialogFragment.newInstance(team.getId(), team.getUser().isMe(), edit, live)
                    .show(getSupportFragmentManager(), PlayerTeamDialogFragment.TAG);
        }
    }

    @Override
    public void onProfileClick(GameFantasyTeam team) {
        UserProfileDialogFragment.newInstance(team.getUser().getId()).show(getSupportFragmentManager(), UserProfileDialogFragment.TAG);
    }

    /**
     * Slides the bar by animating its bottom margin linearly over 300 ms: up runs from minus its
     * height to 0, down from 0 to minus its height. With a 120 px bar, hiding goes from 0 to -120.
     * The parent must be a RelativeLayout for the cast to hold, and a bar not yet measured has
     * height 0 and does not move.
     */
    protected void animateSearchBar(boolean up) {
        int clientHeight = searchView.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(up ? - clientHeight : 0, !up ? - clientHeight : 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchView.getLayoutParams();
                layoutParams.bottomMargin = value;
                searchView.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    protected void showSearchBar() {
        if (!searchVisible) {
            searchVisible = true;
            animateSearchBar(true);
        }
    }

    protected void hideSearchBar() {
        if (searchVisible) {
            searchVisible = false;
            animateSearchBar(false);
            // Focus is cleared only on hide; showing leaves focus as it is.
            searchView.clearFocus();
        }
    }

    @Override
    public void onMessageClick(GameFantasyTeam team) {
        MessagePlayerDialog.newInstance(team).show(getSupportFragmentManager(), MessagePlayerDialog.TAG);
    }

    /**
     * Handles loadNextPage results. Success with data takes the page count and current page from
     * the metadata, while an empty list leaves page at its advanced value. Error undoes the
     * increment, so the next onLoadMore asks for the same page.
     */
    private RequestCallback<List<GameFantasyTeam>> teamsCallback = new RequestCallback<List<GameFantasyTeam>>() {

        @Override
        public void handleSuccess(TaskResult<List<GameFantasyTeam>> result) {
            if(result.getData() != null && !result.getData().isEmpty()) {
                pageCount = result.getMetaData().getPaginationPageCount();
                page = result.getMetaData().getPaginationCurrentPage();
                playersAdapter.setTeams(result.getData());
            }
            loading = false;
        }

        @Override
        public void handleError(Exception e) {
            page -= 1;
            loading = false;
        }
    };

    private com.paginate.Paginate.Callbacks pagingCallbacks = new com.paginate.Paginate.Callbacks() {

        @Override
        public boolean hasLoadedAllItems() {
            // After bindGame, page 1 against pageCount 2 keeps loading; once page reaches the
            // server's count, for example 2 of 2, Paginate stops calling onLoadMore.
            return page == pageCount;
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public void onLoadMore() {
            // Without a query this pages through all players; with one, the search request runs
            // instead.
            if (TextUtils.isEmpty(searchQuery)) {
                loadNextPage();
            } else {
                searchPlayers();
            }
        }
    };

    @Override
    public String getSocketPage() {
        // An id of 17, for example, gives games/17.
        return "games/" + gameId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_details);
        // Views must be bound before setupToolbar and setupSearch use them, and extras must be
        // read before loadGame uses gameId.
        ButterKnife.bind(this);

        readIntentExtras();
        setupToolbar();
        setupSearch();

        loadGame();
        handler = new Handler();
        // Leaves the search field unfocused at start.
        searchView.clearFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_game, menu);
        // The inflated menu holds the rules action handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onGameUpdate(Game game) {
        // Halts any fling in progress before the merged data reaches the list.
        recyclerView.stopScroll();
        updateGame(game);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_rules:
                // The rules item is consumed even before the game has loaded; the dialog gets the
                // scoring list, the title and the league image.
                if (game != null) {
                    GameRulesDialogFragment.newInstance(game.getScoring(), game.getTitle(), game.getLeague().getImage()).show(getSupportFragmentManager(), GameRulesDialogFragment.TAG);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onCreate has already asked for the game; binding it uses this new players adapter. If
        // game is set, a later loadGame takes the id from it instead of this restored value.
        gameId = savedInstanceState.getInt("SAVE_GAME_ID");
        playersAdapter = new GamePlayersAdapter(this, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id is saved, not the game object.
        outState.putInt("SAVE_GAME_ID", gameId);
    }
}
