/*
 * Shows a sportsman's match history in a paged `RecyclerView` with sticky headers. After the view
 * is built, `onActivityCreated` requests page 1 when the adapter is empty. After that, Paginate
 * callbacks ask for the next page while the list scrolls, as long as no request is in flight and
 * the last known page is below the page count. Both load paths send a `SportsmanHistoryRequest`
 * through `asyncExecutor` and share `matchesCallback`. That callback clears the `loading` flag,
 * takes `page` and `pageCount` from the server's metadata on success, and steps `page` back when a
 * later page fails.
 */
package com.torrario.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.stickyheaders.StickyHeaderDecoration;
import com.khlfantasy.R;
import com.torrario.api2.TaskResult;
import com.torrario.api.request.SportsmanHistoryRequest;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.Sportsman;
import com.torrario.dto.SportsmanHistoryMatch;
import com.torrario.ui.adapter.MatchesRecyclerAdapter;

import java.util.List;

public class TeamPlayersDetailsMatchesFragment extends AsyncFragment {
    @Bind(R.id.player_matches_list)
    protected RecyclerView matchList;
    /**
     * Paginate instance driving load-more on `matchList`; kept so it can be unbound before another
     * is built.
     */
    private com.paginate.Paginate endlessScroll;

    private Sportsman sportsman;

    private MatchesRecyclerAdapter adapter;

    /**
     * True from the moment a request is sent until `onLoadFinished`; Paginate reads it through
     * `isLoading` so it does not start a second request.
     */
    private boolean loading = false;
    /**
     * Number of the page last requested, or the current page the server reported on the last
     * success.
     */
    private int page;

    /**
     * Stays 0 until the first successful response, so `hasLoadedAllItems` is true (1 >= 0) and no
     * load-more runs before page 1 arrives.
     */
    private int pageCount;

    private RequestCallback<List<SportsmanHistoryMatch>> matchesCallback = new RequestCallback<List<SportsmanHistoryMatch>>() {
        @Override
        public void handleError(Exception e) {
            onLoadFinished();
            // A failed later page is stepped back and asked for again on the next scroll; a notify
            // here would make the paginator ask for it again at once.
            if (page > 1) {
                page--;
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void handleSuccess(TaskResult<List<SportsmanHistoryMatch>> result) {
            onLoadFinished();

            // A null result or empty data leaves `page` and `pageCount` as they were and only
            // notifies the adapter.
            if (result == null || result.getData().isEmpty()) {
                adapter.notifyDataSetChanged();
                return;
            }

            // The server's values replace the local ones; for example, after "page 2 of 5" more
            // pages are requested until `page` reaches 5.
            pageCount = result.getMetaData().getPaginationPageCount();
            page = result.getMetaData().getPaginationCurrentPage();
            adapter.addMatches(result.getData());
        }
    };

    /**
     * Fragments need a public no-argument constructor so the system can re-create them; the
     * arguments then come from the `Bundle`.
     */
    public TeamPlayersDetailsMatchesFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TeamPlayersDetailsMatchesFragment.
     */
    public static TeamPlayersDetailsMatchesFragment newInstance(Sportsman sportsman) {
        TeamPlayersDetailsMatchesFragment fragment = new TeamPlayersDetailsMatchesFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_sportsman", sportsman);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sportsman = (Sportsman) getArguments().getSerializable("extra_sportsman");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_team_players_details_matches, container, false);
        ButterKnife.bind(this, rootView);

        setupList();

        return rootView;
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        matchList.setLayoutManager(layoutManager);
        adapter = new MatchesRecyclerAdapter();
        ((SimpleItemAnimator) matchList.getItemAnimator()).setSupportsChangeAnimations(false);
        // The sticky header decoration takes its headers from the same adapter that supplies the
        // rows.
        matchList.addItemDecoration(new StickyHeaderDecoration(adapter));
        matchList.setAdapter(adapter);

        // Load-more is attached after the adapter is set on the list.
        setupLoadMore();
    }

    private void setupLoadMore() {
        // An existing endlessScroll gets unbind() called before a new one is built on the same list.
        if (endlessScroll != null) {
            endlessScroll.unbind();
        }

        // Adds a loading row at the end of the list. The item creator is passed as null, and the
        // loading row is given a span size of 1.
        endlessScroll = com.paginate.Paginate.with(matchList, loadMoreListener)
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

    private com.paginate.Paginate.Callbacks loadMoreListener = new com.paginate.Paginate.Callbacks() {

        @Override
        public boolean hasLoadedAllItems() {
            // For example, with page 3 and pageCount 3 this returns true and scrolling asks for
            // nothing more.
            return page >= pageCount;
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public void onLoadMore() {
            // page advances before the request is sent, and handleError steps it back.
            page++;
            loading = true;

            // Uses the page number just incremented, so scrolling from page 1 asks for page 2.
            SportsmanHistoryRequest matchHistoryRequest = new SportsmanHistoryRequest(getActivity(), sportsman.getId(), page);

            asyncExecutor.execute(matchHistoryRequest, matchesCallback);

        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reads `adapter`, so it relies on `onCreateView` having run `setupList` first. An empty
        // adapter starts the first load; otherwise the progress view is hidden.
        if (adapter.getItemCount() == 0) {
            loadFirstPage();
        } else {
            showProgress(false);
        }
    }

    private void loadFirstPage() {
        // Without a sportsman, no request is sent and progress is not shown.
        if (sportsman != null) {
            showProgress(true);
            // Restarts the count at 1 for the first request.
            page = 1;
            loading = true;

            SportsmanHistoryRequest matchHistoryRequest = new SportsmanHistoryRequest(getActivity(), sportsman.getId(), page);

            asyncExecutor.execute(matchHistoryRequest, matchesCallback);
        }
    }

    /**
     * Shared by success and error, so the `loading` flag is cleared whichever way a request ends.
     */
    private void onLoadFinished() {
        loading = false;
        showProgress(false);
    }
}
