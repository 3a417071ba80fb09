/*
 * Lists a user's games in a paged RecyclerView, showing a buy-pro stub instead when viewing
 * another user without pro. The first games come from the arguments; setupList builds the adapter,
 * picks which views are visible and attaches the Paginate scroller, whose onLoadMore sends a
 * UserGamesRequest by nickname for the next page. gamesCallback appends each page to games and
 * refreshes the empty state, and currentPage, totalPages and loading are the state shared between
 * the scroller and that callback. setupList runs again after an OK result with request code 3.
 */
package com.torrario.ui.fragments;

import android.app.Activity;
import android.content.Intent;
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
import com.torrario.api.request.UserGamesRequest;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.Game;
import com.torrario.ui.activity.ProAdvertActivity;
import com.torrario.ui.adapter.ProfileGamesRecyclerAdapter;
import com.torrario.util.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class ProfileGamesFragment extends AsyncFragment {

    @Bind(R.id.games_list)
    protected RecyclerView gamesList;

    @Bind(R.id.games_non_pro_stub)
    protected View nonProStub;

    @Bind(R.id.games_buy_pro_btn)
    protected TextView buyProBtn;

    @Bind(R.id.games_empty_view)
    protected View emptyView;

    /**
     * True when the profile is the current user's, in which case the pro check is skipped.
     */
    private boolean isMe;

    private ProfileGamesRecyclerAdapter adapter;
    private ArrayList<Game> games;
    private String nickname;
    private com.paginate.Paginate scroller;
    /**
     * 0 means no page loaded yet; the first onLoadMore turns it into 1.
     */
    private int currentPage = 0;
    private int totalPages = 1;
    private boolean loading = false;

    public static ProfileGamesFragment newInstance(String nickname, List<Game> games, boolean me) {
        ProfileGamesFragment fragment = new ProfileGamesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_nickname", nickname);
        // The list is copied into an ArrayList so it can be stored as a Serializable; onCreate
        // casts it back.
        bundle.putSerializable("extra_games", new ArrayList<>(games));
        bundle.putBoolean("extra_me", me);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_profile_summary, container, false);
        ButterKnife.bind(this, content);
        return content;
    }

    /**
     * The list asks for its first page as soon as it is set up, so this waits for the executor,
     * which is attached only now.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A matching OK result rebuilds the whole list, so the pro check and visibility are
        // recomputed; the page counters are kept.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            setupList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            games = (ArrayList<Game>) getArguments().getSerializable("extra_games");
            nickname = getArguments().getString("extra_nickname");
            isMe = getArguments().getBoolean("extra_me");
        }
    }

    private void setupList() {
        gamesList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProfileGamesRecyclerAdapter(games);
        gamesList.setAdapter(adapter);

        // setNonProVisible and setEmptyVisible both set the list's visibility, so the later call
        // wins. For example, on another user's profile with a pro viewer and no games, the first
        // call shows the list and the second hides it behind the empty view. For a non-pro viewer
        // the empty view stays hidden, so only the stub shows.
        if (isMe) {
            setNonProVisible(false);
            setEmptyVisible(adapter.getItemCount() == 0);
        } else {
            setNonProVisible(!UserPreferences.getInstance().isPro());
            if (UserPreferences.getInstance().isPro()) {
                setEmptyVisible(adapter.getItemCount() == 0);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        setupScroller();

        buyProBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProAdvertActivity.startForResultFromFragment(ProfileGamesFragment.this);
            }
        });
        gamesList.smoothScrollToPosition(0);
    }

    private void setNonProVisible(boolean show) {
        nonProStub.setVisibility(show ? View.VISIBLE : View.GONE);
        gamesList.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void setupScroller() {
        if (scroller != null) {
            scroller.unbind();
        }
        scroller = com.paginate.Paginate.with(gamesList, scrollListener)
                .addLoadingListItem(true)
                .setLoadingListItemSpanSizeLookup(new com.paginate.recycler.LoadingListItemSpanLookup() {
                    @Override
                    public int getSpanSize() {
                        return 1;
                    }
                })
                .build();
    }

    private com.paginate.Paginate.Callbacks scrollListener = new com.paginate.Paginate.Callbacks() {
        @Override
        public boolean hasLoadedAllItems() {
            // totalPages starts at 1, so the first page is always asked for; a result then sets
            // totalPages.
            if (scroller != null) {
                // Keeps the scroller's loading row in step with the page counters on each check.
                scroller.setHasMoreDataToLoad(currentPage != totalPages);
            }
            return currentPage == totalPages;
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public void onLoadMore() {
            // The page number moves before the request, and handleError moves it back. For
            // example, currentPage 1 of totalPages 3 asks for page 2; a failure returns
            // currentPage to 1, so the next scroll retries page 2.
            currentPage += 1;
            loading = true;

            UserGamesRequest request = new UserGamesRequest(getActivity(), nickname, currentPage);
            asyncExecutor.execute(request, gamesCallback);
        }
    };


    private RequestCallback<List<Game>> gamesCallback = new RequestCallback<List<Game>>() {
        @Override
        public void handleSuccess(TaskResult<List<Game>> result) {
            // An empty page leaves totalPages and the list unchanged. For example, page 1
            // reporting 3 pages sets currentPage 1 and totalPages 3, which keeps hasLoadedAllItems
            // false, so more pages follow.
            if (result != null && !result.getData().isEmpty()) {
                ProfileGamesFragment.this.totalPages = result.getMetaData().getPaginationPageCount();
                currentPage = result.getMetaData().getPaginationCurrentPage();
                games.addAll(result.getData());
                adapter.notifyDataSetChanged();
            }
            // For another user's profile without pro, the empty view is never shown, matching
            // setupList.
            if (isMe || UserPreferences.getInstance().isPro()) {
                setEmptyVisible(adapter.getItemCount() == 0);
            }
            showProgress(false);
            loading = false;
        }

        @Override
        public void handleError(Exception e) {
            currentPage -= 1;
            loading = false;
            showProgress(false);
        }
    };

    /**
     * The empty view and the list are shown in turn, never both.
     */
    private void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        gamesList.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
