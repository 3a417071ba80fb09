/*
 * Lets the user build a fantasy team for one game slot. A two-column grid of sportsmen, paged from
 * the server and narrowed by role, club, search text and sort, sits beside a team view whose role
 * slots the user fills or empties. The slot and team structure come from intent extras or saved
 * state, and teamStructure is the one model that the adapter, team view, toolbar summary and
 * options menu all read. Each user edit to it is followed by a team view refresh, an adapter
 * notify and a summary update. Saving sends the roles in an UpdateSlotRequest and hands the
 * resulting slot back as the activity result, while a one-second countdown shows the time to game
 * start and closes the screen once the game has begun.
 */
package com.torrario.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.api2.TaskResult;
import com.torrario.api.command.ToggleFavouriteRequest;
import com.torrario.api.command.UpdateSlotRequest;
import com.torrario.api.request.AdsClickRequest;
import com.torrario.api.request.AdsListRequest;
import com.torrario.api.request.SportsmenRequest;
import com.torrario.api.request.TeamsRequest;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.Advertisement;
import com.torrario.dto.FantasyTeam;
import com.torrario.dto.FantasyTeamRole;
import com.torrario.dto.Game;
import com.torrario.dto.Item;
import com.torrario.dto.Slot;
import com.torrario.dto.Sportsman;
import com.torrario.dto.SportsmanRole;
import com.torrario.dto.Team;
import com.torrario.dto.User;
import com.torrario.dto.filter.TeamFilter;
import com.torrario.dto.pojo.FantasyTeamStructure;
import com.torrario.ui.activity.base.NotificationActivity;
import com.torrario.ui.adapter.SportsmanListAdapter;
import com.torrario.ui.adapter.holder.TeamSportsmanHolder;
import com.torrario.ui.behavior.FlingBehavior;
import com.torrario.ui.fragments.dialog.SportsmanDetailsFragment;
import com.torrario.ui.view.CountTextView;
import com.torrario.ui.view.team.FilterView;
import com.torrario.ui.view.team.TeamView;
import com.torrario.util.DateUtils;
import com.torrario.util.JsonUtils;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;
import com.torrario.util.task.RepeatingTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Managing with team for game
 */
public class CreateTeamActivity extends NotificationActivity implements SportsmanDetailsFragment.SportsmanSelectionListener {
    /**
     * Set by the generated view binder during ButterKnife.bind in onCreate, so these are null
     * until that call.
     */
    @Bind(R.id.team_structure_view) public TeamView teamView;
    @Bind(R.id.toolbar) protected Toolbar toolbar;
    @Bind(R.id.team_sportsmen) protected RecyclerView sportsmenRecyclerView;
    @Bind(R.id.team_filter) protected FilterView filterView;
    @Bind(R.id.team_appbar) public AppBarLayout appBarLayout;

    /**
     * Shared with the adapter and the team view; list positions from getTeamAsList are the
     * selection and role indexes the team view reports back.
     */
    public FantasyTeamStructure teamStructure;

    /**
     * Taken from the intent or saved state, and replaced by the server copy after an auto-fill.
     */
    protected Slot slot;
    public GridLayoutManager layoutManager;
    protected SportsmanListAdapter sportsmenAdapter;
    protected TextView remainValueView;
    protected CountTextView availableValueView;
    protected CountTextView averageCostView;
    protected com.paginate.Paginate endlessScroller;
    /**
     * Spinner entries for the club filter; once clubs load, index 0 is the "any" item, so spinner
     * positions are list indexes.
     */
    protected List<Item> teams;
    private List<Advertisement> advertisements;

    /**
     * Created in onCancelRejected before any listener or request reads it; sort changes and the
     * club spinner mutate it in place.
     */
    protected TeamFilter teamFilter;
    protected FantasyTeamRole selectedRole;
    protected String searchQuery;

    protected Handler handler = new Handler();
    /**
     * Read by the paginator to skip onLoadMore while a page request is in flight.
     */
    protected boolean loading = false;
    protected boolean filterVisible = true;
    private boolean menuEnabled = true;

    /**
     * Pages are 1-based; paging stops when currentPage reaches pageCount.
     */
    protected int currentPage;
    protected int pageCount;
    /**
     * Unfiltered sportsman total shown in the counter label, filled by loadMaxCount or the first
     * non-empty sportsmen page.
     */
    protected int totalCount;
    protected int fullHeaderHeight;
    protected int shortHeaderHeight;
    protected boolean autoFill;
    /**
     * -1 means no role was requested by the caller.
     */
    protected int roleId;

    /**
     * Turns the integer money values of the toolbar counters into dollar text.
     */
    public CountTextView.ValueFormatter valueFormatter = new CountTextView.ValueFormatter() {
        @Override
        public String format(int value) {
            return TextFormatter.formatDollars((float) value);
        }
    };

    /**
     * Receives the result of saveTeam.
     */
    protected RequestCallback<Slot> slotCallback = new RequestCallback<Slot>() {
        @Override
        public void handleError(Exception exception) {
            // The save failure is only logged to analytics with the game id; the screen stays
            // open.
            com.amplitude.api.Amplitude.getInstance().logEvent(
                    "MakeTeam_Save_Error",
                    JsonUtils.put("Game id", slot.getGame().getId())
            );
        }

        @Override
        public void handleSuccess(TaskResult<Slot> taskResult) {
            logGameType();
            // A complete, affordable, non-reserve team gets a second slot update before the screen
            // closes; every other saved result is returned as is.
            if (teamStructure.isFilled() && hasEnoughBalance() && slot.getTeam() != null && !slot.getTeam().isReserve()) {
                loadSlotAndFinish();
            } else {
                finishWithSlot(taskResult);
            }
        }
    };

    /**
     * Scheduled by postHideRunnable with a one-second start delay and a one-second period; it
     * drives the countdown in the toolbar.
     */
    protected RepeatingTask hideRunnable = new RepeatingTask(handler, new RepeatingTask.RepeatCallback() {
        @Override
        public boolean onTick(RepeatingTask repeatingTask) {
            boolean result = false;
            // While the start is ahead it shows the remaining time and returns true; once it has
            // passed it shows a notice, finishes the activity and returns false.
            if (DateUtils.isFuture(slot.getGame().getStartDate())) {
                long seconds = DateUtils.secondsUntil(slot.getGame().getStartDate());
                remainValueView.setVisibility(View.VISIBLE);
                remainValueView.setText(DateUtils.formatDuration(seconds));
                result = true;
            } else {
                Toast.makeText(CreateTeamActivity.this, R.string.team_game_started, Toast.LENGTH_SHORT).show();
                finish();
            }

            return result;
        }
    }, 1000);

    /**
     * Replaces the list with page 1 of a fresh query started by reloadSportsmen.
     */
    protected RequestCallback<List<Sportsman>> sportsmenCallback = new RequestCallback<List<Sportsman>>() {
        @Override
        public void handleError(Exception exception) {

        }

        @Override
        public void handleSuccess(TaskResult<List<Sportsman>> taskResult) {
            // An empty first page empties the list and updates the counter; the loading flag stays.
            if (taskResult.getData() == null || taskResult.getData().isEmpty()) {
                sportsmenAdapter.updateSportsmen(new ArrayList<Sportsman>());
                updateSportsmen(taskResult);
                return;
            }
            sportsmenAdapter.updateSportsmen(taskResult.getData());
            // Only the first non-empty result sets the total, so a later filtered reload cannot
            // overwrite the unfiltered count from loadMaxCount.
            if (totalCount == 0) {
                totalCount = taskResult.getMetaData().getPaginationTotalCount();
            }
            // Taken from the server metadata; with pageCount 3 the paginator can request pages 2
            // and 3 before hasLoadedAllItems turns true.
            pageCount = taskResult.getMetaData().getPaginationPageCount();
            loading = false;

            updateSportsmen(taskResult);
        }
    };

    /**
     * Appends the next page. loading is cleared whenever the response arrives.
     */
    protected RequestCallback<List<Sportsman>> loadMoreCallback = new RequestCallback<List<Sportsman>>() {
        @Override
        public void handleError(Exception e) {
            loading = false;
        }

        @Override
        public void handleSuccess(TaskResult<List<Sportsman>> result) {
            if (result.getData() == null || result.getData().isEmpty()) {
                loading = false;
                return;
            }

            sportsmenAdapter.appendSportsmen(result.getData());
            loading = false;
        }
    };

    /**
     * Paginate asks these callbacks whether to show the loading row and when to fetch the next
     * page.
     */
    protected com.paginate.Paginate.Callbacks endlessCallbacks = new com.paginate.Paginate.Callbacks() {
        @Override
        public boolean hasLoadedAllItems() {
            // After reloadSportsmen both values are 1, so no further page is requested until
            // sportsmenCallback stores the real page count.
            return currentPage == pageCount;
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public void onLoadMore() {
            loading = true;
            // The page is advanced before the request is sent, and loadMoreCallback does not step
            // it back on failure.
            currentPage++;

            SportsmenRequest request = new SportsmenRequest(
                    CreateTeamActivity.this,
                    teamStructure.getSportId(),
                    selectedRole,
                    slot.getGame().getId(),
                    searchQuery,
                    teamFilter,
                    currentPage
            );

            asyncExecutor.execute(request, loadMoreCallback);
        }
    };

    /**
     * Fills the launch parameters; autoFill defaults to false and roleId to -1 when the caller did
     * not pass them.
     */
    private void readIntentExtras(Intent intent) {
        slot = (Slot) intent.getSerializableExtra("extra_slot");
        teamStructure = (FantasyTeamStructure) intent.getSerializableExtra("extra_team_structure");
        autoFill = intent.getBooleanExtra("extra_auto", false);
        roleId = intent.getIntExtra("extra_role", -1);
    }

    /**
     * Overrides the intent values with the copies written in onSaveInstanceState, under the same
     * keys.
     */
    private void restoreState(Bundle savedInstanceState) {
        slot = (Slot) savedInstanceState.getSerializable("extra_slot");
        teamStructure = (FantasyTeamStructure) savedInstanceState.getSerializable("extra_team_structure");
        autoFill = savedInstanceState.getBoolean("extra_auto", false);
        roleId = savedInstanceState.getInt("extra_role", -1);
    }

    /**
     * Opens the screen in auto-fill mode with request code 1, so onCreate asks the server to fill
     * the team.
     */
    public static void start(Fragment fragment, Slot slot, FantasyTeamStructure teamStructure) {
        Intent intent = new Intent(fragment.getActivity(), CreateTeamActivity.class);
        intent.putExtra("extra_slot", slot);
        intent.putExtra("extra_team_structure", teamStructure);
        intent.putExtra("extra_auto", true);
        fragment.startActivityForResult(intent, 1);
    }

    /**
     * Opens the screen with request code 1 and the role id that onCancelConfirmed preselects in
     * the team view.
     */
    public static void startWithRole(Fragment fragment,
                                     Slot slot,
                                     FantasyTeamStructure teamStructure,
                                     int roleId) {
        Intent intent = new Intent(fragment.getActivity(), CreateTeamActivity.class);
        intent.putExtra("extra_slot", slot);
        intent.putExtra("extra_team_structure", teamStructure);
        intent.putExtra("extra_role", roleId);
        fragment.startActivityForResult(intent, 1);
    }

    /**
     * Resets the club list and, when a game is given, fetches its clubs for the filter spinner.
     */
    private void loadTeams(final Game game) {
        // A new empty list is assigned at once, so spinner handlers never see a null list even
        // when game is null.
        teams = new ArrayList<>();
        if (game != null) {
            asyncExecutor.execute(
                    new TeamsRequest(this, game.getId()),
                    new RequestCallback<List<Team>>() {
                        @Override
                        public void handleError(Exception e) {

                        }

                        @Override
                        public void handleSuccess(TaskResult<List<Team>> listTaskResult) {
                            // The "any" entry goes first so spinner position 0 clears the club
                            // filter in setupFilterListeners.
                            teams.add(0, Item.getAnyItem(CreateTeamActivity.this, R.string.prize_filter_any));
                            teams.addAll(listTaskResult.getData());
                            filterView.setSpinnerData(teams);
                            teamView.updateCounterLabel(null, selectedRole, teamFilter, searchQuery, totalCount, teams);
                        }
                    }
            );
        }
    }

    /**
     * Sets RESULT_OK with the slot under "extra_slot"; the caller reads it after this activity
     * finishes.
     */
    private void returnSlot(Slot theSlot) {
        Intent intent = new Intent();
        intent.putExtra("extra_slot", theSlot);
        setResult(RESULT_OK, intent);
    }

    private void finishWithSlot(TaskResult<Slot> taskResult) {
        returnSlot(taskResult.getData());
        finish();
    }

    /**
     * The flag is inverted: passing true disables the first menu item and false enables it, and
     * invalidating the menu applies it through onPrepareOptionsMenu.
     */
    private void setMenuEnabled(boolean status) {
        menuEnabled = !status;
        invalidateOptionsMenu();
    }

    /**
     * Preselects the role the caller asked for, so the first sportsmen query is already filtered
     * by it.
     */
    private void onCancelConfirmed() {
        if (roleId != -1) {
            new FantasyTeamRole().setRoleId(roleId);
            int selection = 0;
            List<FantasyTeamRole> roles = teamStructure.getTeamAsList();
            // Linear search for the first role with a matching id; with role ids [1, 2, 2, 3] and
            // roleId 2, selection ends at 1.
            for (selection = 0; selection < roles.size() && roles.get(selection).getRoleId() != roleId; selection++) ;
            selectedRole = roles.get(selection);
            teamView.setSelectedRole(selection);
        }
    }

    /**
     * Builds the default filter from the team price and starts the club request; onCreate runs it
     * first so teamFilter and teams exist before anything reads them.
     */
    private void onCancelRejected() {
        teamFilter = new TeamFilter(teamStructure.getTeamPrice());
        loadTeams(slot.getGame());
    }

    /**
     * Disables the menu during the auto-fill request and enables it again on either outcome.
     */
    private void loadSlotAndFill() {
        setMenuEnabled(true);
        asyncExecutor.execute(
                new UpdateSlotRequest(this, slot.getNum(), 4),
                new RequestCallback<Slot>() {
                    @Override
                    public void handleError(Exception e) {
                        setMenuEnabled(false);
                    }

                    @Override
                    public void handleSuccess(TaskResult<Slot> slotTaskResult) {
                        setMenuEnabled(false);
                        slot = slotTaskResult.getData();
                        // The structure is emptied before refilling, so only the server's team is
                        // shown, not the one passed in.
                        teamStructure.clear();
                        teamStructure.fillSportsmen(slotTaskResult.getData().getTeam().getTeam());
                        // Summary and list are refreshed only after the fill animation ends.
                        teamView.animateTeamFill(slot.getGame().getSport().getId(), teamStructure,
                                new TeamView.AnimationDoneListener() {
                                    @Override
                                    public void onDone() {
                                        updateSummary();
                                        sportsmenAdapter.notifyDataSetChanged();
                                    }
                                });
                    }
                });
    }

    /**
     * layoutManager must be created before setupAdapter, which attaches it to the RecyclerView.
     */
    private void setupRecyclerView() {
        // Two columns; pro-info rows take the span from layoutManager.getSpanCount(), every other cell takes
        // one column.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (sportsmenAdapter.isProInfoPosition(position))
                        ? layoutManager.getSpanCount()
                        : 1;
            }
        });

        setupAdapter();
        sportsmenRecyclerView.setAdapter(sportsmenAdapter);
        sportsmenRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Free games are paid from the bonus balance, others from the main balance; with an entrance
     * sum of 100 and a bonus balance of 150, a free game passes.
     */
    private boolean hasEnoughBalance() {
        User user = UserPreferences.getInstance().getUser();
        boolean enoughMoney = slot.getGame().isFree()
                ? user.getBonusBalance() >= slot.getGame().getEntranceSum()
                : user.getBalance() >= slot.getGame().getEntranceSum();
        return enoughMoney;
    }

    /**
     * Sends a second slot update after a successful save and closes with the returned slot; on
     * failure the screen stays open.
     */
    private void loadSlotAndFinish() {
        UpdateSlotRequest request = new UpdateSlotRequest(this, slot.getNum(), 1, 3);
        asyncExecutor.execute(request, new RequestCallback<Slot>() {
            @Override
            public void handleError(Exception e) {

            }

            @Override
            public void handleSuccess(TaskResult<Slot> slotTaskResult) {
                finishWithSlot(slotTaskResult);
            }
        });
    }

    /**
     * The list object is created before setupAdapter hands it to the adapter, and the request
     * later adds its results into that same instance.
     */
    private void loadAdvertisements() {
        advertisements = new ArrayList<>();

        asyncExecutor.execute(new AdsListRequest(this), new RequestCallback<List<Advertisement>>() {
            @Override
            public void handleError(Exception exception) {

            }

            @Override
            public void handleSuccess(TaskResult<List<Advertisement>> result) {
                advertisements.addAll(result.getData());
            }
        });
    }

    protected FantasyTeam buildTeam(List<FantasyTeamRole> roles) {
        FantasyTeam team = new FantasyTeam();
        team.setTeamSportsmen(roles);
        return team;
    }

    @Override
    public String getSocketPage() {
        return "team/create/";
    }

    /**
     * Game ids 1 and 2 are reported as "testgame", other free games as "bonusgame" and all
     * remaining ones as "paidgame".
     */
    protected void logGameType() {
        if (slot.getGame().getId() == 1 || slot.getGame().getId() == 2) {
            com.appsflyer.AppsFlyerLib.trackEvent(this,"testgame", new HashMap<String, Object>());
        } else if(slot.getGame().isFree()) {
            com.appsflyer.AppsFlyerLib.trackEvent(this, "bonusgame", new HashMap<String, Object>());
        } else {
            com.appsflyer.AppsFlyerLib.trackEvent(this, "paidgame", new HashMap<String, Object>());
        }
    }

    /**
     * Starts a fresh query from page 1 with the current role, search text and filter; resetting
     * pageCount to 1 keeps the paginator from asking for more until the reply arrives.
     */
    protected void reloadSportsmen() {
        sportsmenAdapter.clearSelection();
        currentPage = 1;
        pageCount = 1;
        SportsmenRequest request = new SportsmenRequest(
                CreateTeamActivity.this,
                teamStructure.getSportId(),
                selectedRole,
                slot.getGame().getId(),
                searchQuery,
                teamFilter,
                currentPage
        );

        asyncExecutor.execute(request, sportsmenCallback);
    }

    /**
     * Queries page 1 with no role, search text or filter only to read the overall total for the
     * counter label.
     */
    protected void loadMaxCount() {
        currentPage = 1;
        pageCount = 1;

        // Without a structure or game there is nothing to count; page counters are still reset.
        if (teamStructure == null || slot.getGame() == null) {
            return;
        }

        SportsmenRequest request = new SportsmenRequest(
                CreateTeamActivity.this,
                teamStructure.getSportId(),
                null,
                slot.getGame().getId(),
                null,
                null,
                currentPage
        );

        asyncExecutor.execute(request, new RequestCallback<List<Sportsman>>() {
            @Override
            public void handleError(Exception exception) {

            }

            @Override
            public void handleSuccess(TaskResult<List<Sportsman>> taskResult) {
                if (taskResult.getData() == null || taskResult.getData().isEmpty()) {
                    return;
                }

                totalCount = taskResult.getMetaData().getPaginationTotalCount();
            }
        });
    }

    /**
     * Adds a loading row at the end of the list and triggers endlessCallbacks as the user nears
     * the end.
     */
    protected void setupEndlessScroll() {
        endlessScroller = com.paginate.Paginate.with(sportsmenRecyclerView, endlessCallbacks)
                .addLoadingListItem(true)
                .setLoadingListItemSpanSizeLookup(new com.paginate.recycler.LoadingListItemSpanLookup() {
                    @Override
                    public int getSpanSize() {
                        // The loading row spans both grid columns.
                        return 2;
                    }
                })
                .build();
    }

    /**
     * The flag check makes repeated scroll events start only one animation per state change.
     */
    protected void showFilter() {
        if (!filterVisible) {
            filterVisible = !filterVisible;
            animateFilter(filterVisible);
        }
    }

    protected void hideFilter() {
        if (filterVisible) {
            filterVisible = !filterVisible;
            animateFilter(filterVisible);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 refreshes the list when the screen returns successfully.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            sportsmenAdapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // In auto-fill mode the slot is handed back even when the user leaves without saving.
        if (autoFill) {
            returnSlot(slot);
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_team);

        // Views must be bound before any setup step below touches them.
        ButterKnife.bind(this);
        readIntentExtras(getIntent());

        // A non-empty saved state wins over the intent extras.
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            restoreState(savedInstanceState);
        }

        fullHeaderHeight = getResources().getDimensionPixelSize(R.dimen.create_team_full_header);
        shortHeaderHeight = getResources().getDimensionPixelSize(R.dimen.create_team_short_header);
        // Creates the filter and starts the club request before listeners and sportsmen queries
        // can use them.
        onCancelRejected();
        setupToolbar();
        // Must come before setupRecyclerView so the advertisement list handed to the adapter is
        // not null.
        loadAdvertisements();
        setupRecyclerView();
        setupFilterListeners();
        // The slot's existing team is loaded only when not auto-filling, since auto-fill replaces
        // the team from the server.
        if (slot.getTeam() != null && !autoFill) {
            teamStructure.fillSportsmen(slot.getTeam().getTeam());
        }
        // Runs after setupToolbar, which creates the remaining-time view the countdown writes to.
        postHideRunnable();
        updateSummary();
        setupTeamView();
        loadMaxCount();
        // Runs after setupTeamView so the team view already shows the roles being selected.
        onCancelConfirmed();
        setupEndlessScroll();
        // The paginator is built first so the first page lands in a list that already pages.
        reloadSportsmen();
        if (autoFill) {
            loadSlotAndFill();
        }

        // The filter starts open and slides away after one second; onDestroy cancels this if the
        // screen closes sooner.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideFilter();
            }
        }, 1000);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case R.id.action_save:
                saveTeam();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on each invalidation, switching to the filled-team layout once every
        // role is taken.
        menu.clear();
        if (teamStructure.isFilled()) {
            getMenuInflater().inflate(R.menu.menu_team_filled, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_team, menu);
        }

        // Item 0 follows menuEnabled, which setMenuEnabled toggles around the auto-fill request.
        menu.getItem(0).setEnabled(menuEnabled);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // roleId is stored as a boxed value; restoreState reads it back with getInt under the same
        // key.
        outState.putSerializable("extra_slot", slot);
        outState.putSerializable("extra_team_structure", teamStructure);
        outState.putSerializable("extra_role", roleId);
    }

    /**
     * Called from the sportsman details dialog; the sportsman goes into the first empty role of
     * its kind that the current selection allows.
     */
    @Override
    public void onSportsmanChosen(Sportsman sportsman) {
        List<FantasyTeamRole> roles = teamStructure.getTeamAsList();
        SportsmanRole role = sportsman.getRole();

        for (FantasyTeamRole teamRole : roles) {
            boolean roleEmpty = teamRole.getSportsman() == null;
            boolean roleOk = teamRole.getRoleId() == role.getId();
            // The check passes when no role is selected, when the selected role is already
            // occupied, or when this is the selected role; with two empty defender slots and the
            // second one selected, only the second passes.
            boolean roleNotFilled =  selectedRole == null
                    || selectedRole.getSportsman() != null
                    || teamRole.hashCode() == selectedRole.hashCode();

            if (roleEmpty && roleOk && roleNotFilled) {
                teamRole.setSportsman(sportsman);
                teamView.setTeam(slot.getGame().getSport().getId(), teamStructure);
                sportsmenAdapter.notifyDataSetChanged();
                updateSummary();
                return;
            }
        }

        // Reached when no role qualifies.
        showMessage(R.string.team_role_is_filled);
    }

    /**
     * Clears the first role holding a sportsman with the same id, then refreshes view, list and
     * summary.
     */
    @Override
    public void onSportsmanRemoved(Sportsman sportsman) {
        for (FantasyTeamRole teamRole : teamStructure.getTeamAsList()) {
            if (teamRole.getSportsman() != null
                    && teamRole.getSportsman().getId() == sportsman.getId()) {
                teamRole.setSportsman(null);
                teamView.setTeam(slot.getGame().getSport().getId(), teamStructure);
                sportsmenAdapter.notifyDataSetChanged();
                updateSummary();
                return;
            }
        }
    }

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        View customView = View.inflate(this, R.layout.layout_team_toolbar, null);

        availableValueView = (CountTextView) customView.findViewById(R.id.toolbar_available_value_tv);
        averageCostView = (CountTextView) customView.findViewById(R.id.toolbar_average_cost_value_tv);
        remainValueView = (TextView) customView.findViewById(R.id.toolbar_remain_value_tv);

        availableValueView.setFormatter(valueFormatter);
        averageCostView.setFormatter(valueFormatter);

        // The app bar gets a custom fling behavior before the toolbar content is added.
        CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        params.setBehavior(new FlingBehavior(this));
        appBarLayout.requestLayout();

        toolbar.addView(customView);
        toolbar.setNavigationIcon(R.drawable.ic_team_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result handling as onBackPressed for the toolbar back arrow.
                if (autoFill) {
                    returnSlot(slot);
                }

                finish();
            }
        });
    }

    protected void updateSportsmen(TaskResult<List<Sportsman>> taskResult) {
        teamView.updateCounterLabel(taskResult.getMetaData(), selectedRole, teamFilter, searchQuery, totalCount, teams);
    }

    /**
     * Slides the filter by animating its bottom margin over 300 ms.
     */
    protected void animateFilter(final boolean opening) {
        int height = filterView.getHeight();

        // With a height of 120 px, opening runs from -120 to 0 and closing from 0 to -120.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(
                opening ? -height : 0,
                !opening ? -height : 0
        );

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams lp =
                        (RelativeLayout.LayoutParams) filterView.getLayoutParams();
                lp.bottomMargin = value;
                filterView.setLayoutParams(lp);
            }
        });

        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.start();

    }

    protected void setupAdapter() {
        sportsmenAdapter = new SportsmanListAdapter(this, teamStructure);
        // The card listener ties list actions to teamStructure with the same refresh sequence as
        // the dialog callbacks.
        sportsmenAdapter.setCardListener(new TeamSportsmanHolder.SportsmanActionListener() {
            @Override
            public void onItemClicked(int i) {
                sportsmenAdapter.toggleSelection(i);
            }

            @Override
            public void onRemoveClicked(int i, Sportsman sportsman) {
                for (FantasyTeamRole teamRole : teamStructure.getTeamAsList()) {
                    // Sportsmen are matched by id, not by object, so a copy from another page
                    // still clears the right role.
                    if (teamRole.getSportsman() != null && teamRole.getSportsman().getId() == sportsman.getId()) {
                        teamRole.setSportsman(null);
                        teamView.setTeam(slot.getGame().getSport().getId(), teamStructure);
                        sportsmenAdapter.notifyDataSetChanged();
                        updateSummary();
                        return;
                    }
                }
            }

            @Override
            public void onInfoClicked(Sportsman sportsman) {
                SportsmanDetailsFragment.newInstance(
                        sportsman,
                        teamStructure.getAvailableMoney(),
                        slot.getGame().getId(),
                        sportsmenAdapter.isInTeam(sportsman),
                        sportsmenAdapter.isRoleAvailable(sportsman.getRole()))
                        .show(getSupportFragmentManager(), SportsmanDetailsFragment.TAG);
            }

            @Override
            public void onChooseClicked(int i, Sportsman sportsman) {
                List<FantasyTeamRole> roles = teamStructure.getTeamAsList();
                SportsmanRole role = sportsman.getRole();
                for (FantasyTeamRole teamRole : roles) {
                    boolean roleEmpty = teamRole.getSportsman() == null;
                    // Like onSportsmanChosen but also guards against a sportsman without a role
                    // and clears the list selection.
                    boolean roleOk = role != null && teamRole.getRoleId() == role.getId();
                    boolean roleThisOne = selectedRole == null
                            || selectedRole.getSportsman() != null
                            || teamRole.hashCode() == selectedRole.hashCode();
                    if (roleEmpty && roleOk && roleThisOne) {
                        teamRole.setSportsman(sportsman);
                        teamView.setTeam(slot.getGame().getSport().getId(), teamStructure);
                        sportsmenAdapter.clearSelection();
                        sportsmenAdapter.notifyDataSetChanged();
                        updateSummary();
                        return;
                    }
                }

                showMessage(R.string.team_role_is_filled);
            }

            @Override
            public void onFavoriteClicked(final Sportsman sportsman) {
                asyncExecutor.execute(
                        new ToggleFavouriteRequest(CreateTeamActivity.this, sportsman.getId()),
                        new RequestCallback<Void>() {
                            @Override
                            public void handleError(Exception e) {

                            }

                            @Override
                            public void handleSuccess(TaskResult<Void> voidTaskResult) {
                                // The local favourite flag is flipped only after the server
                                // confirms the toggle.
                                sportsman.setFavorite(!sportsman.isFavorite());
                                sportsmenAdapter.notifySportsmanChanged(sportsman);
                            }
                        }
                );
            }
        });

        sportsmenAdapter.setOnProInfoClickListener(new SportsmanListAdapter.OnProInfoClickListener() {
            @Override
            public void onProInfoClick() {
                ProAdvertActivity.startForResult(CreateTeamActivity.this);
            }
        });

        // The ad click request is sent before the tag URL is opened, and a URL no activity can
        // open is ignored.
        sportsmenAdapter.setAds(advertisements);
        sportsmenAdapter.setAdsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateTeamActivity.this.asyncExecutor.execute(new AdsClickRequest(CreateTeamActivity.this, 3));
                String url = (String) view.getTag();

                if (!TextUtils.isEmpty(url)) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                        // can't open url
                    }
                }
            }
        });

        sportsmenRecyclerView.setAdapter(sportsmenAdapter);
        sportsmenRecyclerView.setLayoutManager(layoutManager);

        ((SimpleItemAnimator) sportsmenRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        sportsmenRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down hides the filter; scrolling up or a zero offset shows it.
                if (dy > 0) {
                    hideFilter();
                } else {
                    showFilter();
                }
            }
        });
    }

    protected void setupFilterListeners() {
        filterView.setOnSearchCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is cleared and the list reloaded only when the search field still held
                // text; the list is scrolled to the top in all cases.
                if (!TextUtils.isEmpty(filterView.getQuery())) {
                    searchQuery = null;
                    reloadSportsmen();
                }

                sportsmenRecyclerView.smoothScrollToPosition(0);
            }
        });

        filterView.setOnSortChangedListener(new FilterView.SortListener() {
            @Override
            public void onSortChanged(int sort) {
                teamFilter.setSortType(sort);
                reloadSportsmen();
            }
        });

        filterView.setOnSortDirectionChangedListener(new FilterView.SortDirectionListener() {
            @Override
            public void onSortDirectionChanged(int sort) {
                teamFilter.setSortDirection(sort);
                reloadSportsmen();
            }
        });

        filterView.setOnSearchQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                reloadSportsmen();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke starts a new reload from page 1.
                searchQuery = newText;
                reloadSportsmen();
                return true;
            }
        });

        filterView.setOnSpinnerItemSelected(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Item item = teams.get(position);

                // Club items have ids above 0; the "any" item does not, so it removes the club
                // filter and jumps to the top.
                if (item.getId() > 0) {
                    teamFilter.setTeam((Team) item);
                } else {
                    teamFilter.setTeam(null);
                    sportsmenRecyclerView.scrollToPosition(0);
                }

                reloadSportsmen();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        filterView.setSearchCallback(new FilterView.SearchCallback() {
            @Override
            public void onSearchClick() {
            }
        });
    }

    protected void setupTeamView() {
        if (slot.getGame() != null) {
            // Without a game the team view is laid out with a fixed sport id of 3.
            teamView.showTeam(slot.getGame().getSport().getId(), teamStructure, autoFill);
        } else {
            teamView.showTeam(3, teamStructure, autoFill);
        }

        teamView.setCallback(new TeamView.RoleSelectionCallback() {
            @Override
            public void onContentsChanged() {
                invalidateOptionsMenu();
            }

            @Override
            public void onSelectionChanged(int selection) {
                // A negative selection removes the role filter from the next query.
                if (selection >= 0) {
                    selectedRole = teamStructure.getTeamAsList().get(selection);
                } else {
                    selectedRole = null;
                }

                reloadSportsmen();
            }

            @Override
            public void onRoleAdded(int role) {
                FantasyTeamRole teamRole = teamStructure.getTeamAsList().get(role);

                // Tapping an occupied role opens its details marked as already in the team, with
                // the role not available.
                if (teamRole.getSportsman() != null) {
                    SportsmanDetailsFragment.newInstance(
                            teamRole.getSportsman(),
                            teamStructure.getAvailableMoney(),
                            slot.getGame().getId(),
                            true,
                            false)
                            .show(getSupportFragmentManager(), SportsmanDetailsFragment.TAG);
                }
            }

            @Override
            public void onRoleRemoved(int role) {
                FantasyTeamRole teamRole = teamStructure.getTeamAsList().get(role);

                teamRole.getSportsman();
                teamRole.setSportsman(null);
                teamView.setTeam(slot.getGame().getSport().getId(), teamStructure);
                sportsmenAdapter.notifyDataSetChanged();
                updateSummary();
            }
        });
    }

    /**
     * Reads available money and average cost from the structure; valueFormatter renders both as
     * dollars.
     */
    protected void updateSummary() {
        int available = teamStructure.getAvailableMoney();
        int average = teamStructure.getAverageCost();

        availableValueView.setValue(available);
        averageCostView.setValue(average);
    }

    /**
     * Sends the current roles wrapped in a FantasyTeam; slotCallback decides how the screen
     * closes.
     */
    protected void saveTeam() {
        UpdateSlotRequest request = new UpdateSlotRequest(
                this,
                slot.getNum(),
                buildTeam(teamStructure.getTeamAsList())
        );

        asyncExecutor.execute(request, slotCallback);
    }

    /**
     * The first countdown tick runs one second after this call.
     */
    protected void postHideRunnable() {
        handler.postDelayed(hideRunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        // Clears every pending post, so neither the countdown nor the delayed filter hide runs on
        // a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
