/*
 * Shows one raffle. It loads the raffle by the id in the intent, sets the title, the slide pager
 * and the adapter, and only then binds the list to Paginate. Each further page is appended to the
 * adapter, and paging ends on an empty page, on a failed request, or when the list reaches the
 * raffle's player count.
 */
package com.torrario.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.khlfantasy.R;
import com.stickyheaders.StickyHeaderDecoration;
import com.torrario.api.request.RafflePlayersRequest;
import com.torrario.api.request.RaffleRequest;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.User;
import com.torrario.dto.raffles.Raffle;
import com.torrario.dto.raffles.RafflePlayer;
import com.torrario.ui.activity.base.UpdatableActivity;
import com.torrario.ui.adapter.RaffleParticipantsRecyclerAdapter;
import com.torrario.ui.fragments.dialog.MessagePlayerDialog;
import com.torrario.ui.view.RafflePagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One raffle: its slides and its participants, paged, each with a profile and a message action.
 * The raffle brings the first page of participants; the next pages load while scrolling.
 */
public class RaffleDetailsActivity extends UpdatableActivity {

    private static final String EXTRA_RAFFLE_ID = "EXTRA_RAFFLE_ID";

    /**
     * Given to the adapter through setListener; onCreate implements it to open the profile screen
     * or the message dialog for that user.
     */
    public interface ParticipantActionListener {
        void onProfileClick(User user);

        void onMessageClick(User user);
    }

    private int raffleId;
    private Raffle raffle;
    private RaffleParticipantsRecyclerAdapter adapter;
    /**
     * Last participant page on screen: 1 if the raffle came with players, else 0, so the first
     * load asks for page 2 or page 1.
     */
    private int page;
    /**
     * True while a page request runs, so Paginate does not start a second one.
     */
    private boolean loading;
    /**
     * Set by an empty page or a failed request; after that no more pages are asked for.
     */
    private boolean allLoaded;
    /**
     * Kept so that a second setupList can unbind the old one first.
     */
    private com.paginate.Paginate paginate;

    public static void start(Context context, int raffleId) {
        Intent intent = new Intent(context, RaffleDetailsActivity.class);
        intent.putExtra(EXTRA_RAFFLE_ID, raffleId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle_details);
        // 0 when the extra is missing.
        raffleId = getIntent().getIntExtra(EXTRA_RAFFLE_ID, 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adapter = new RaffleParticipantsRecyclerAdapter(this);
        adapter.setListener(new ParticipantActionListener() {
            @Override
            public void onProfileClick(User user) {
                UserProfileActivity.start(RaffleDetailsActivity.this, user.getId());
            }

            @Override
            public void onMessageClick(User user) {
                MessagePlayerDialog.newInstance(user).show(getSupportFragmentManager(), MessagePlayerDialog.TAG);
            }
        });
        // The list is bound only after the raffle arrives, because hasLoadedAllItems reads its
        // player count.
        loadRaffle();
    }

    private void loadRaffle() {
        asyncExecutor.execute(new RaffleRequest(this, raffleId), new RequestCallback<Raffle>() {
            @Override
            public void handleSuccess(TaskResult<Raffle> result) {
                raffle = result.getData();
                // A missing list becomes empty, so the page check below and the adapter never meet
                // null.
                if (raffle.getUserList() == null) {
                    raffle.setUserList(new ArrayList<RafflePlayer>());
                }
                page = raffle.getUserList().isEmpty() ? 0 : 1;
                setTitle(raffle.getTitle());
                ((RafflePagerView) findViewById(R.id.raffle_details_pager)).setData(raffle.getSlides());
                adapter.setRaffle(raffle);
                setupList();
            }

            @Override
            public void handleError(Exception e) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void setupList() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.raffle_details_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
        // Unbinds the previous Paginate so only one watches the list.
        if (paginate != null) {
            paginate.unbind();
        }
        paginate = com.paginate.Paginate.with(recyclerView, new com.paginate.Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                loadPlayers(page + 1);
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                // Paging also stops once the adapter holds as many items as the raffle's player
                // count: with 45 players and 45 items, no further page is asked for.
                return allLoaded || adapter.getItemCount() >= raffle.getPlayersCount();
            }
        }).addLoadingListItem(false).build();
    }

    private void loadPlayers(final int nextPage) {
        // Set before the request so isLoading holds back repeated onLoadMore calls.
        loading = true;
        asyncExecutor.execute(new RafflePlayersRequest(this, raffleId, nextPage), new RequestCallback<List<RafflePlayer>>() {
            @Override
            public void handleSuccess(TaskResult<List<RafflePlayer>> result) {
                // The page advances only on success, so the next onLoadMore asks for the following
                // number.
                page = nextPage;
                if (result.getData() == null || result.getData().isEmpty()) {
                    allLoaded = true;
                } else {
                    adapter.addPlayers(result.getData());
                    adapter.notifyDataSetChanged();
                }
                loading = false;
            }

            @Override
            public void handleError(Exception e) {
                // A failed page ends paging for this screen, and scrolling does not retry it.
                allLoaded = true;
                loading = false;
            }
        });
    }
}
