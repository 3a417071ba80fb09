/*
 * Shows a match's timeline of actions as a paged list inside a full-screen dialog, with an
 * optional filter on one sportsman. The adapter is seeded with the match's last actions, then
 * reload asks for page 1, and each later page comes from the Paginate scroller through
 * loadNextPage; every response lands in actionsCallback. The fields loading, currentPage and
 * pageCount are shared by the request methods, the callback and the scroller callbacks, which read
 * them to decide whether another page is due. Views must be bound and setupViews run before
 * reload, since the callback writes to the adapter and the views.
 */
package com.torrario.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.api2.TaskResult;
import com.torrario.api.request.MatchTimelineRequest;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.GameMatch;
import com.torrario.dto.MatchTimelineAction;
import com.torrario.dto.Sportsman;
import com.torrario.ui.adapter.TimelineAdapter;
import com.torrario.ui.adapter.holder.TimelineViewHolder;
import com.torrario.ui.fragments.dialog.FullscreenAsyncDialogFragment;

import java.util.List;

public class MatchTimelineFragment extends FullscreenAsyncDialogFragment {

    public static final String logTag = MatchTimelineFragment.class.getSimpleName();
    private TimelineAdapter timelineAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Set by tapping an action and cleared by the filter's close view; while it is non-null, each
     * successful page triggers the next one until the last.
     */
    private Sportsman selectedSportsman;

    @Bind(R.id.match_timeline_recycler_view)
    protected RecyclerView recyclerView;

    @Bind(R.id.match_timeline_filter_view)
    protected View filterView;

    @Bind(R.id.match_empty_view)
    protected View emptyView;

    @Bind(R.id.match_filter_name)
    protected TextView nameView;

    @Bind(R.id.match_filter_close)
    protected TextView closeView;

    private GameMatch match;
    private int gameId;

    /**
     * True from the moment a request is sent until actionsCallback handles it, so the scroller
     * asks for no second page meanwhile.
     */
    private boolean loading = false;

    /**
     * Both counters start at 0, so before reload runs, hasLoadedAllItems returns true and the
     * scroller requests nothing.
     */
    private int currentPage;
    private int pageCount;
    private com.paginate.Paginate scroller;

    public static MatchTimelineFragment newInstance(int gameId, GameMatch match) {
        MatchTimelineFragment fragment = new MatchTimelineFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("EXTRA_MATCH", match);
        arguments.putSerializable("EXTRA_GAME_ID", gameId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameId = getArguments().getInt("EXTRA_GAME_ID");
        match = (GameMatch) getArguments().getSerializable("EXTRA_MATCH");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and the adapter built before reload, because the response callback
        // writes into both.
        View content = inflater.inflate(R.layout.fragment_match_timeline, container, false);
        ButterKnife.bind(this, content);
        setupViews();
        reload();
        return content;
    }

    private void setupViews() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the filter only tells the adapter there is no selected sportsman and
                // hides the filter bar; no request is sent.
                selectedSportsman = null;
                timelineAdapter.setSelectedSportsman((Sportsman) null);
                filterView.setVisibility(View.GONE);
            }
        });
        timelineAdapter = new TimelineAdapter(getActivity());
        timelineAdapter.setMatch(match);
        // Seeding with the match's last actions gives the list content before page 1 arrives;
        // handleSuccess clears them when page 1 comes back with data.
        timelineAdapter.appendActions(match.getLastActions());

        timelineAdapter.setListener(new TimelineViewHolder.TimelineActionListener() {

            @Override
            public void onActionClicked(MatchTimelineAction action) {
                // Picking a filter sends no request itself; further pages are pulled in by
                // handleSuccess once the next response arrives.
                selectedSportsman = action.getSportsman();
                timelineAdapter.setSelectedSportsman(selectedSportsman);
                nameView.setText(selectedSportsman.getShortFullName());
                filterView.setVisibility(View.VISIBLE);
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setAdapter(timelineAdapter);
        recyclerView.setLayoutManager(layoutManager);
        updateEmptyState();
        setupScroller();
    }


    private void setupScroller() {
        // Unbinding the earlier scroller keeps a single Paginate instance listening to the
        // RecyclerView if setupViews runs again.
        if (scroller != null) {
            scroller.unbind();
        }
        scroller = com.paginate.Paginate.with(recyclerView, scrollListener)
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

    private void updateEmptyState() {
        if (timelineAdapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void updateMatch(GameMatch match) {
        // Adds the given match's last actions through the adapter and scrolls to the top; the
        // match field itself stays as first passed in.
        timelineAdapter.addMatchLastActions(match);
        recyclerView.smoothScrollToPosition(0);
    }


    private void loadNextPage() {
        // The page number moves before the request, and handleError steps it back. For example,
        // with page 2 loaded this asks for page 3; a failure returns currentPage to 2.
        loading = true;
        currentPage += 1;

        MatchTimelineRequest request = new MatchTimelineRequest(getActivity(), match.getId(), gameId, currentPage);
        executor.execute(request, actionsCallback);
    }

    private RequestCallback<List<MatchTimelineAction>> actionsCallback = new RequestCallback<List<MatchTimelineAction>>() {
        @Override
        public void handleError(Exception e) {
            // Page 1 is never rolled back, so a failed reload leaves currentPage at 1.
            if (currentPage > 1) {
                currentPage -= 1;
            }
            loading = false;
        }

        @Override
        public void handleSuccess(TaskResult<List<MatchTimelineAction>> result) {
            // Null or empty data leaves the adapter untouched, so the initial last actions stay
            // visible. An empty page marks the current page as the last one.
            if (result.getData() != null && !result.getData().isEmpty()) {
                // The server's page numbers replace the local ones; for example, pageCount 4 and
                // current page 1 make hasLoadedAllItems false, so the scroller may load page 2.
                pageCount = result.getMetaData().getPaginationPageCount();
                currentPage = result.getMetaData().getPaginationCurrentPage();
                if (currentPage == 1) {
                    // Page 1 replaces everything, including the seeded last actions, while later
                    // pages append.
                    timelineAdapter.clear();
                }
                timelineAdapter.appendActions(result.getData());
                updateEmptyState();
            } else if (result.getData() != null) {
                pageCount = currentPage;
            }
            loading = false;
            // With a sportsman selected, the pages load one after another: after page 2 of 4 this
            // calls loadNextPage for 3, then 4, and stops when currentPage equals pageCount.
            if (selectedSportsman != null && currentPage < pageCount) {
                loadNextPage();
            }
        }
    };

    private com.paginate.Paginate.Callbacks scrollListener = new com.paginate.Paginate.Callbacks() {
        @Override
        public boolean hasLoadedAllItems() {
            // Equality, not less-than, ends paging, which is why an empty page sets pageCount to
            // currentPage.
            return currentPage == pageCount;
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public void onLoadMore() {
            loadNextPage();
        }
    };

    public void reload() {
        // Resets to page 1 without clearing the adapter; handleSuccess clears it only when page 1
        // returns data.
        loading = true;
        currentPage = 1;

        MatchTimelineRequest request = new MatchTimelineRequest(getActivity(), match.getId(), gameId, currentPage);
        executor.execute(request, actionsCallback);
    }
}
