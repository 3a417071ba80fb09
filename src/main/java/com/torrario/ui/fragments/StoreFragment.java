/*
 * Shows a prize store: either a vertical list with one row per prize category, or a two-column
 * grid of a filtered subset, under a toolbar header with the bonus balance and basket count. Once
 * the views are bound, the filter options load first, and their success starts the category load.
 * The filter view's sport and team selections then decide which adapter the list shows. When
 * categories arrive, the callback reapplies whatever selection is current. The main list's per-row
 * paging and the grid's Paginate pager both append pages into the same cached category objects,
 * record totals in pageCounts and share the loading flag.
 */
package com.torrario.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.api.request.BasketRequest;
import com.torrario.api.request.PrizesFilterRequest;
import com.torrario.api.request.PrizesListRequest;
import com.torrario.api.request.PrizesRequest;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.RequestCallback;
import com.torrario.util.DimensionUtils;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;
import com.torrario.dto.Basket;
import com.torrario.dto.Filter;
import com.torrario.dto.Merchandise;
import com.torrario.dto.Prize;
import com.torrario.dto.PrizesResponse;
import com.torrario.dto.User;
import com.torrario.ui.activity.BalanceActivity;
import com.torrario.ui.activity.BasketActivity;
import com.torrario.ui.activity.PrizeInfoActivity;
import com.torrario.ui.adapter.PrizeRecyclerAdapter;
import com.torrario.ui.adapter.StoreMainRecyclerAdapter;
import com.torrario.ui.view.StoreFilterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreFragment extends AsyncFragment {
    public static final String TAG = StoreFragment.class.getSimpleName();

    @Bind(R.id.store_recycler_view)
    protected RecyclerView recyclerView;
    @Bind(R.id.progress_bar)
    protected ProgressBar progressBar;
    @Bind(R.id.store_filter_view)
    protected StoreFilterView storeFilterView;
    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    /**
     * Default adapter, one row per category; it also keeps the per-category page numbers that the
     * grid pager reads and updates.
     */
    private StoreMainRecyclerAdapter mainAdapter;
    /**
     * Grid adapter for the current filtered view; a new one is made on each filter change, then
     * refilled when categories or further pages arrive.
     */
    private PrizeRecyclerAdapter categoryAdapter;
    /**
     * One grid shared by every filtered view: two columns, with position 0 taking both.
     */
    private GridLayoutManager gridLayoutManager;
    private Filter filter;
    /**
     * Flat list of every category's prizes as of the last category load; team-only filtering
     * groups this list. Pages appended later go into the category lists only, not here.
     */
    private List<Prize> allPrizes;
    /**
     * Categories from the last successful load; findCategory searches this list, and the main
     * adapter is given the same list.
     */
    private List<PrizesResponse> prizeCategories = new ArrayList<>();
    /**
     * Scroll pager for the grid; at most one is bound, and it is replaced or unbound when the
     * filter changes.
     */
    private com.paginate.Paginate infiniteScroll;
    /**
     * Total page count per category id, taken from each page response's metadata; an id with no
     * entry counts as two pages.
     */
    private HashMap<Integer, Integer> pageCounts = new HashMap<>();
    /**
     * True while a category or page request runs; both pagers report it, so they don't start
     * another load in the meantime.
     */
    private boolean loading = false;

    /**
     * Header views found by setupToolbarViews rather than bound by Butter Knife; they stay null
     * until it runs.
     */
    protected TextView moneyView;
    protected TextView bonusesView;
    protected TextView basketCountView;
    protected View basketLayout;
    protected View balanceLayout;
    protected View headerDivider;

    public static StoreFragment newInstance() {
        StoreFragment fragment = new StoreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared by the main and grid adapters to open a prize's details.
     */
    public interface PrizeClickListener {
        void onPrizeClicked(int prizeId);
    }

    /**
     * Lets the main adapter's rows ask whether a load is running, ask how many pages a category
     * has, and request a page by category id and page index.
     */
    public interface PagingCallback {
        boolean isLoading();

        int getPageCount(int category);

        void loadPage(int category, int index);
    }

    /**
     * Groups prizes by team id, keeping each team's prizes in list order; the lists are new but
     * the prizes are shared. For example, prizes a(team 5), b(7), c(5) give {5: [a, c], 7: [b]}.
     * The input must not be null.
     */
    private HashMap<Integer, List<Prize>> groupPrizesByTeam(List<Prize> allPrizes) {
        HashMap<Integer, List<Prize>> mappedValues = new HashMap<>();

        for (Prize prize : allPrizes) {
            int teamId = prize.getTeamId();
            if (mappedValues.containsKey(teamId)) {
                mappedValues.get(teamId).add(prize);
            } else {
                List<Prize> values = new ArrayList<>();
                values.add(prize);
                mappedValues.put(teamId, values);
            }
        }
        return mappedValues;
    }

    /**
     * A copy of the category with only the team's prizes, so the cached category, which the main
     * list also shows, keeps all of them. With no category or no prizes of the team it holds none.
     */
    private PrizesResponse narrowToTeam(PrizesResponse category, int teamId) {
        PrizesResponse teamPrizes = new PrizesResponse();
        if (category != null) {
            List<Prize> prizes = groupPrizesByTeam(category.getItems()).get(teamId);
            teamPrizes.setCategoryTitle(category.getCategoryTitle());
            // The total count is the whole category's, not the team's.
            teamPrizes.setTotalCount(category.getTotalCount());
            if (prizes != null) {
                teamPrizes.setItems(prizes);
            }
        }
        return teamPrizes;
    }

    /**
     * Inflates the balance and basket header into the toolbar and keeps its views for
     * updateBalance and loadBasketCount. It needs the bound toolbar, so it runs after
     * ButterKnife.bind.
     */
    private void setupToolbarViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View headerContainerView = inflater.inflate(R.layout.layout_store_toolbar, toolbar, false);
        moneyView = (TextView) headerContainerView.findViewById(R.id.store_money_tv);
        bonusesView = (TextView) headerContainerView.findViewById(R.id.store_bonuses_tv);
        basketCountView = (TextView) headerContainerView.findViewById(R.id.store_basket_count);
        basketLayout = headerContainerView.findViewById(R.id.store_basket_layout);
        balanceLayout = headerContainerView.findViewById(R.id.balance_layout);
        headerDivider = headerContainerView.findViewById(R.id.store_header_divider);

        toolbar.addView(headerContainerView);

        // The money text and divider stay hidden, so only the bonuses and basket count show,
        // though updateBalance still fills the money text.
        moneyView.setVisibility(View.GONE);
        headerDivider.setVisibility(View.GONE);

        Context context = getContext();
        // Puts the bonus icon at the right end of the text, 17dp from it.
        bonusesView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_bonuses, 0);
        bonusesView.setCompoundDrawablePadding(DimensionUtils.dpToPx(context, 17.0F));
    }

    /**
     * Loads the filter options and installs the filter change handling. The list stays hidden
     * behind the progress bar until the categories load or either request fails.
     */
    private void setupFilter() {
        showProgress(true);

        asyncExecutor.execute(new PrizesFilterRequest(getContext()), new RequestCallback<Filter>() {
            @Override
            public void handleSuccess(TaskResult<Filter> result) {
                filter = result.getData();
                storeFilterView.setData(filter);
                // Categories are requested only after the filter arrives, so a failed filter
                // request leaves the store empty.
                loadPrizeCategories();
            }

            @Override
            public void handleError(Exception exception) {
                showProgress(false);
            }
        });

        // An id of 0 means nothing is selected, and the selected sport id is used as a category
        // id; every branch except the reset builds a new grid adapter.
        storeFilterView.setOnFilterChangeListener(new StoreFilterView.OnFilterChangeListener() {
            @Override
            public void onFilterChanged(int categoryId, int teamId) {
                if (categoryId != 0 && teamId != 0) {
                    //show single category with filtered teams
                    PrizesResponse category = narrowToTeam(findCategory(categoryId), teamId);

                    // Shows a team-narrowed copy; unlike the other two filtered branches, this one
                    // sets up no scroll pager.
                    categoryAdapter = new PrizeRecyclerAdapter(true);
                    categoryAdapter.setListener(prizeClickListener);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    categoryAdapter.setPrizesResponse(category);
                    recyclerView.setAdapter(categoryAdapter);
                } else if (categoryId != 0) {
                    //show single category
                    PrizesResponse category = findCategory(categoryId);

                    categoryAdapter = new PrizeRecyclerAdapter(true);
                    categoryAdapter.setListener(prizeClickListener);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    // Empty until the categories arrive, whose callback fills it, or for a sport
                    // with no category.
                    categoryAdapter.setPrizesResponse(category != null ? category : new PrizesResponse());
                    recyclerView.setAdapter(categoryAdapter);
                    // Further pages for this sport are appended to the cached category and pushed
                    // into this adapter by the pager's onLoadMore.
                    setupInfiniteScroll();
                } else if (teamId != 0) {
                    //show all categories aggregated
                    HashMap<Integer, List<Prize>> mappedTeams = groupPrizesByTeam(allPrizes);
                    PrizesResponse allCategories = new PrizesResponse();
                    if (mappedTeams.containsKey(teamId)) {
                        allCategories.setItems(mappedTeams.get(teamId));
                    }
                    // Takes the first category's title; with none loaded yet it has none.
                    if (!prizeCategories.isEmpty()) {
                        allCategories.setCategoryTitle(prizeCategories.get(0).getCategoryTitle());
                    }

                    categoryAdapter = new PrizeRecyclerAdapter(true);
                    categoryAdapter.setListener(prizeClickListener);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    categoryAdapter.setPrizesResponse(allCategories);
                    recyclerView.setAdapter(categoryAdapter);
                    // The pager keys its loads on the selected sport id, which is 0 in this
                    // branch.
                    setupInfiniteScroll();
                } else {
                    //reset filter
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setAdapter(mainAdapter);
                    if (infiniteScroll != null) {
                        infiniteScroll.setHasMoreDataToLoad(false);
                        infiniteScroll.unbind();
                    }
                }
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupFilter();
        updateBalance();
        loadBasketCount();
    }

    /**
     * Shows the balances of the user held in preferences, so a stored user must exist; it is
     * called again on each resume.
     */
    private void updateBalance() {
        User user = UserPreferences.getInstance().getUser();
        double balance = user.getBalance();
        double bonusesBalance = user.getBonusBalance();

        bonusesView.setText(TextFormatter.createCoinText(getContext(), bonusesView, bonusesBalance));
        moneyView.setText(TextFormatter.formatCurrency(balance));
    }

    /**
     * Fetches the basket and shows its item count; on error the previous text stays.
     */
    private void loadBasketCount() {
        asyncExecutor.execute(new BasketRequest(getContext()), new RequestCallback<Basket>() {
            @Override
            public void handleSuccess(TaskResult<Basket> result) {
                Basket basket = result.getData();
                List<Merchandise> prizeList = basket.getItems();
                int basketItemsCount = prizeList.size();
                basketCountView.setText(String.valueOf(basketItemsCount));
            }

            @Override
            public void handleError(Exception exception) {

            }
        });
    }

    private void loadPrizeCategories() {
        // Set before the request, so the pagers see a load in progress until the callback clears
        // the flag.
        loading = true;
        asyncExecutor.execute(new PrizesListRequest(getContext()), prizeCategoriesCallback);
    }

    /**
     * Handles the category load: hides the progress bar, stores and shows the categories, rebuilds
     * allPrizes and refills the grid for the current selection.
     */
    RequestCallback<List<PrizesResponse>> prizeCategoriesCallback = new RequestCallback<List<PrizesResponse>>() {
        @Override
        public void handleSuccess(TaskResult<List<PrizesResponse>> result) {
            showProgress(false);
            loading = false;

            List<PrizesResponse> prizesCategories = result.getData();
            // The list is replaced, not merged, so findCategory and the main adapter both work on
            // the new objects.
            StoreFragment.this.prizeCategories = prizesCategories;
            mainAdapter.setCategories(prizeCategories);
            mainAdapter.notifyDataSetChanged();

            //remember newly loaded items
            allPrizes = new ArrayList<>();
            for (PrizesResponse response : prizeCategories) {
                allPrizes.addAll(response.getItems());
            }

            //reapply the selected filter to the loaded items
            if (storeFilterView.getSportSelected() != 0) {
                PrizesResponse category = findCategory(storeFilterView.getSportSelected());

                if (storeFilterView.getTeamSelected() != 0) {
                    category = narrowToTeam(category, storeFilterView.getTeamSelected());
                }

                categoryAdapter.setPrizesResponse(category != null ? category : new PrizesResponse());
                categoryAdapter.notifyDataSetChanged();
            } else if (storeFilterView.getTeamSelected() != 0) {
                // The same team-across-sports grouping as the filter listener, now over the fresh
                // allPrizes.
                HashMap<Integer, List<Prize>> mappedTeams = groupPrizesByTeam(allPrizes);
                PrizesResponse allCategories = new PrizesResponse();
                if (mappedTeams.containsKey(storeFilterView.getTeamSelected())) {
                    allCategories.setItems(mappedTeams.get(storeFilterView.getTeamSelected()));
                }
                if (!prizeCategories.isEmpty()) {
                    allCategories.setCategoryTitle(prizeCategories.get(0).getCategoryTitle());
                }
                categoryAdapter.setPrizesResponse(allCategories);
                categoryAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void handleError(Exception exception) {
            loading = false;
            showProgress(false);
        }
    };

    /**
     * Given to the main adapter for paging its rows.
     */
    StoreFragment.PagingCallback pagingCallback = new StoreFragment.PagingCallback() {
        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public int getPageCount(int categoryId) {
            // Until a page response records the real count, a category is taken to have 2 pages,
            // so a first further page looks available.
            if (pageCounts.containsKey(categoryId)) {
                return pageCounts.get(categoryId);
            } else {
                return 2;
            }
        }

        @Override
        public void loadPage(final int categoryId, final int index) {
            loading = true;
            asyncExecutor.execute(new PrizesRequest(getContext(), categoryId, index), new RequestCallback<List<Prize>>() {
                @Override
                public void handleSuccess(TaskResult<List<Prize>> result) {
                    List<Prize> prizes = result.getData();
                    // The total is recorded even when the category is no longer found.
                    pageCounts.put(categoryId, result.getMetaData().getPaginationPageCount());

                    PrizesResponse category = findCategory(categoryId);
                    loading = false;

                    // A page index beyond the reported total is dropped: with 3 pages, a response
                    // for index 4 adds nothing.
                    if (category != null && index <= result.getMetaData().getPaginationPageCount()) {
                        category.getItems().addAll(prizes);
                        // The row is found by the category's index in prizeCategories, the same
                        // list the main adapter was given.
                        int position = prizeCategories.indexOf(category);
                        mainAdapter.notifyItemChanged(position);
                    }
                }

                @Override
                public void handleError(Exception exception) {
                    loading = false;
                }
            });
        }
    };

    /**
     * Linear search that returns the first category with that id, or null when categories aren't
     * loaded or none matches.
     */
    private PrizesResponse findCategory(int categoryId) {
        for (PrizesResponse category : prizeCategories) {
            if (category.getCategoryId() == categoryId) {
                return category;
            }
        }
        return null;
    }

    private PrizeClickListener prizeClickListener = new PrizeClickListener() {
        @Override
        public void onPrizeClicked(int prizeId) {
            PrizeInfoActivity.start(getContext(), prizeId);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        // Binding comes first, because setupToolbarViews and everything below use the bound
        // fields.
        ButterKnife.bind(this, view);
        setupToolbarViews();
        // Raises the filter view above its siblings, so when expanded it draws over the list.
        storeFilterView.bringToFront();

        //setup main store adapter
        allPrizes = new ArrayList<>();
        mainAdapter = new StoreMainRecyclerAdapter();
        mainAdapter.setPrizeListener(prizeClickListener);
        mainAdapter.setLoader(pagingCallback);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mainAdapter);

        //setup common category view adapter
        int spanCount = 2;
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans both columns and the rest take one each, so positions 1 and 2
                // share the next row.
                return position == 0 ? 2 : 1;
            }
        });

        basketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BasketActivity.start(getActivity());
            }
        });

        //dismiss filter on scroll
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //dismiss filter on scroll
                if (newState != RecyclerView.SCROLL_STATE_IDLE && storeFilterView.isExpanded()) {
                    storeFilterView.collapse();
                }
            }
        });

        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BalanceActivity.start(getContext());
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        // Collapsed before pausing, so the filter isn't left expanded when the fragment comes
        // back.
        storeFilterView.collapse();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Refreshes the basket count and balances each time the fragment resumes; on first start
        // this repeats the loads made in onActivityCreated.
        super.onResume();
        loadBasketCount();
        updateBalance();
    }

    /**
     * Attaches a fresh pager to the list for the selected sport, first stopping and detaching any
     * previous one so only one pager drives it.
     */
    private void setupInfiniteScroll() {
        if (infiniteScroll != null) {
            infiniteScroll.setHasMoreDataToLoad(false);
            infiniteScroll.unbind();
        }

        com.paginate.Paginate.Callbacks infiniteScrollCallbacks = new com.paginate.Paginate.Callbacks() {
            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                // Reads the selection at call time, so the pager follows whichever sport the
                // filter shows.
                int currentCategoryId = storeFilterView.getSportSelected();

                // Compares pages loaded for the sport (1 if none is recorded) with its total. With
                // nothing known, 1 >= 2 is false and more loads; after page 3 of 3, loading stops.
                int current = mainAdapter.getPagesByCategory().containsKey(currentCategoryId) ? mainAdapter.getPagesByCategory().get(currentCategoryId) : 1;
                int total = pagingCallback.getPageCount(currentCategoryId);

                return current >= total;
            }

            @Override
            public void onLoadMore() {
                // Marked before the request, so the pager doesn't call again while this one runs.
                loading = true;
                final int categoryId = storeFilterView.getSportSelected();

                if (mainAdapter != null) {
                    Integer categoryIndex = mainAdapter.getPagesByCategory().get(categoryId);
                    // With no page recorded for the sport, the load ends without a request and
                    // clears the flag.
                    if (categoryIndex == null) {
                        loading = false;
                        return;
                    }

                    // Asks for the page after the last recorded one, so a recorded 2 requests page
                    // 3.
                    final int index = categoryIndex + 1;
                    asyncExecutor.execute(new PrizesRequest(getContext(), categoryId, index), new RequestCallback<List<Prize>>() {
                        @Override
                        public void handleSuccess(TaskResult<List<Prize>> result) {
                            List<Prize> prizes = result.getData();
                            pageCounts.put(categoryId, result.getMetaData().getPaginationPageCount());
                            // Recorded as the main list's rows do, so the next load asks for the
                            // page after it and hasLoadedAllItems sees the end.
                            mainAdapter.getPagesByCategory().put(categoryId, index);

                            PrizesResponse category = findCategory(categoryId);
                            loading = false;

                            // Appends into the cached category, so the main list's row for it also
                            // holds the new prizes; the grid is then given the whole category.
                            if (category != null && index <= result.getMetaData().getPaginationPageCount()) {
                                category.getItems().addAll(prizes);
                                categoryAdapter.setPrizesResponse(category);
                                categoryAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void handleError(Exception exception) {
                            loading = false;
                        }
                    });
                }
            }
        };
        // The loading row at the end of the grid takes both columns.
        infiniteScroll = com.paginate.Paginate
                .with(recyclerView, infiniteScrollCallbacks)
                .addLoadingListItem(true)
                .setLoadingListItemSpanSizeLookup(new com.paginate.recycler.LoadingListItemSpanLookup() {
                    @Override
                    public int getSpanSize() {
                        return 2;
                    }
                })
                .build();
    }

    @Override
    protected void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
