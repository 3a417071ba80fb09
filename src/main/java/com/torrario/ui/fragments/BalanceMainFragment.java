/*
 * Shows the stored user's balances, a paged transaction history and deposit options, and lets the
 * user enter a promo code. onCreate reads the back-arrow flag, onCreateView binds views and builds
 * the adapter and paginator, and onActivityCreated starts the first history page and the deposit
 * variant request side by side. The paginator asks paginationCallback whether more pages exist and
 * calls onLoadMore near the list end; loading, page, pageCount and reloadPending are shared by
 * that callback, both history callbacks and the reload path. A successful result for request code
 * 7 clears and reloads the history, deferred while a page load runs.
 */
package com.torrario.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemCreator;
import com.paginate.recycler.LoadingListItemSpanLookup;
import com.khlfantasy.R;
import com.torrario.api2.TaskResult;
import com.torrario.api.command.UpdatePromoRequest;
import com.torrario.api.request.TransactionHistoryRequest;
import com.torrario.request.get.payment.BillingSpecialRequest;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.DepositVariant;
import com.torrario.dto.TransactionHistoryItem;
import com.torrario.dto.User;
import com.torrario.dto.status.PromoCodeResponse;
import com.torrario.ui.activity.CardsActivity;
import com.torrario.ui.activity.GameDetailsActivity;
import com.torrario.ui.activity.WebPaymentActivity;
import com.torrario.ui.adapter.BalanceRecyclerViewAdapter;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;

import java.util.Iterator;
import java.util.List;

public class BalanceMainFragment extends AsyncFragment {

    public static final String TAG = BalanceMainFragment.class.getSimpleName();
    private static final String EXTRA_SHOW_BACK = "EXTRA_SHOW_BACK";

    @Bind(R.id.balance_withdraw_btn)
    protected Button withdrawBtn;
    @Bind(R.id.balance_promocode_btn)
    protected Button promocodeBtn;
    @Bind(R.id.balance_real_value_tv)
    protected TextView realBalanceTv;
    @Bind(R.id.balance_bonus_value_tv)
    protected TextView bonusBalanceTv;
    @Bind(R.id.balance_list)
    protected RecyclerView balanceList;
    @Bind(R.id.balance_list_empty_view)
    protected View emptyView;
    @Bind(R.id.balance_default_toolbar)
    protected View defaultToolbar;
    @Bind(R.id.balance_bonus_only_toolbar)
    protected View bonusOnlyToolbar;
    @Bind(R.id.balance_promocode_bonus_btn)
    protected Button bonusOnlyButton;
    @Bind(R.id.balance_back_arrow)
    protected View backBtn;
    @Bind(R.id.balance_value_tv)
    protected TextView bonusOnlyBalanceTv;
    private BalanceRecyclerViewAdapter adapter;
    private LinearLayoutManager layoutManager;
    private Paginate paginator;
    /**
     * Set before each history request and cleared when it completes, so the paginator never starts
     * a second load while one is running.
     */
    private boolean loading = false;
    /**
     * Set when a history reload is asked for while a page load is running. It runs once that load
     * completes.
     */
    private boolean reloadPending = false;
    /**
     * Last history page loaded, starting at 1; onLoadMore advances it before requesting and the
     * next-page error path steps it back.
     */
    private int page;
    /**
     * Total page count from the server; paging stops when page equals it, so loadFirstPage seeds
     * it with 2 to keep paging open until the real count arrives.
     */
    private int pageCount;
    private boolean showBackArrow;

    /**
     * Packs the back-arrow flag into the arguments, which onCreate reads back.
     */
    public static BalanceMainFragment newInstance(boolean showBackArrow) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_SHOW_BACK, showBackArrow);
        BalanceMainFragment fragment = new BalanceMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A deposit amount opens the web payment screen only when above zero, and a history row opens
     * game details only when it carries a positive game id.
     */
    private BalanceRecyclerViewAdapter.OnBalanceActionListener itemListener = new BalanceRecyclerViewAdapter.OnBalanceActionListener() {
        @Override
        public void onAmountSelected(float price) {
            if (price > 0) WebPaymentActivity.startFromFragment(BalanceMainFragment.this, price);
        }

        @Override
        public void onItemSelected(TransactionHistoryItem item) {
            if (item.getFantasyGameId() > 0) {
                GameDetailsActivity.start(getActivity(), item.getFantasyGameId());
            }
        }
    };


    private RequestCallback<List<TransactionHistoryItem>> firstPageCallback = new RequestCallback<List<TransactionHistoryItem>>() {

        @Override
        public void handleError(Exception e) {
            // Paging waits for a first page: the retry of this request brings the page count.
            loading = false;
            // Setting pageCount to page (1) makes hasLoadedAllItems true, so the paginator does
            // not ask for page 2 after a failed first page.
            pageCount = page;
            runPendingReload();
            showProgress(false);
            updateEmptyView();
        }

        @Override
        public void handleSuccess(TaskResult<List<TransactionHistoryItem>> result) {
            // Null or empty data leaves pageCount at the 2 set by loadFirstPage; otherwise the
            // server's count replaces it, e.g. 3 pages means two more onLoadMore calls.
            if (result.getData() != null && !result.getData().isEmpty()) {
                filterItems(result.getData());
                adapter.addTransactionItems(result.getData());
                pageCount = result.getMetaData().getPaginationPageCount();
            }
            // loading must be false before runPendingReload, because loadFirstPage does nothing
            // while it is set and the deferred reload would clear the list without fetching.
            loading = false;
            runPendingReload();
            showProgress(false);
            updateEmptyView();
        }
    };

    // Keeps only the items whose status is at most 1
    private void filterItems(List<TransactionHistoryItem> items) {
        // Removes through the iterator, editing the result's own list in place, so the callers
        // hand that same filtered list to the adapter.
        Iterator<TransactionHistoryItem> it = items.iterator();
        while (it.hasNext()) {
            if (it.next().getStatus() > 1) {
                it.remove();
            }
        }
    }

    private RequestCallback<List<TransactionHistoryItem>> nextPageCallback = new RequestCallback<List<TransactionHistoryItem>>() {

        @Override
        public void handleError(Exception e) {
            showProgress(false);
            updateEmptyView();
            // Cleared after the refresh above, so the failed page is asked for again on the next
            // scroll and not at once.
            loading = false;
            // Undoes the increment from onLoadMore, e.g. a failed page 3 leaves page at 2 so the
            // next scroll asks for 3 again.
            page--;
            runPendingReload();
        }

        @Override
        public void handleSuccess(TaskResult<List<TransactionHistoryItem>> result) {
            if (result.getData() != null && !result.getData().isEmpty()) {
                filterItems(result.getData());
                adapter.addTransactionItems(result.getData());
                // The page index is taken from the response metadata, not from the local
                // increment.
                page = result.getMetaData().getPaginationCurrentPage();
            }
            loading = false;
            runPendingReload();
            showProgress(false);
            updateEmptyView();
        }
    };


    private Paginate.Callbacks paginationCallback = new Paginate.Callbacks() {
        @Override
        public boolean hasLoadedAllItems() {
            // Example: the first response reports 3 pages; after two onLoadMore calls page reaches
            // 3 and paging stops.
            return page == pageCount;
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public void onLoadMore() {
            // Set before the request so isLoading blocks further calls until one of
            // nextPageCallback's branches clears it.
            loading = true;
            page++;
            TransactionHistoryRequest historyRequest = new TransactionHistoryRequest(getContext(), page);

            asyncExecutor.execute(historyRequest, nextPageCallback);
        }
    };


    /**
     * Unbinds any earlier paginator first so only one set of callbacks watches balanceList; called
     * from setupList and from reloadHistory.
     */
    private void setupPagination() {
        if (paginator != null) {
            paginator.unbind();
        }
        paginator = Paginate
                .with(balanceList, paginationCallback)
                .addLoadingListItem(true)
                .setLoadingListItemCreator((LoadingListItemCreator) null)
                .setLoadingListItemSpanSizeLookup(new LoadingListItemSpanLookup() {
                    @Override
                    public int getSpanSize() {
                        return 1;
                    }
                })
                .build();
    }


    /**
     * Runs alongside the first history page; on success the variants go to the adapter, and both
     * paths hide the stubs and recheck the empty view.
     */
    private void loadDepositVariants() {
        showProgress(true);
        asyncExecutor.execute(new BillingSpecialRequest(getActivity()), new RequestCallback<List<DepositVariant>>() {
            @Override
            public void handleError(Exception e) {
                showProgress(false);
                updateEmptyView();
            }

            @Override
            public void handleSuccess(TaskResult<List<DepositVariant>> result) {
                adapter.setDepositVariants(result.getData());
                showProgress(false);
                updateEmptyView();
            }
        });
    }


    private void setupClickListeners() {
        withdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardsActivity.start(getActivity());
            }
        });

        promocodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromoDialog();
            }
        });

        bonusOnlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromoDialog();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }


    /**
     * A count of 0 or 1 shows the empty view; only 2 or more items hide it.
     */
    private void updateEmptyView() {
        emptyView.setVisibility(adapter.getItemCount() > 1 ? View.GONE : View.VISIBLE);
    }


    /**
     * Reads the stored user; the real balance is cast to float and formatted as dollars, and the
     * bonus balance becomes coin text in the bonus-only toolbar's view.
     */
    private void showBalances() {
        User user = UserPreferences.getInstance().getUser();
        realBalanceTv.setText(TextFormatter.formatDollars((float) user.getBalance()));
        bonusOnlyBalanceTv.setText(TextFormatter.createCoinText(getActivity(), bonusOnlyBalanceTv,user.getBonusBalance()));
    }

    /**
     * Does nothing while a load is running. Resets page to 1 and pageCount to 2 so
     * hasLoadedAllItems stays false until the first response gives the real count.
     */
    private void loadFirstPage() {
        if (loading == false) {
            showProgress(true);
            loading = true;
            page = 1;
            pageCount = 2;
            TransactionHistoryRequest historyRequest = new TransactionHistoryRequest(getActivity(), page);
            asyncExecutor.execute(historyRequest, firstPageCallback);
        }
    }

    /**
     * Unbinding before clearing keeps the old paginator from reacting to the emptied list;
     * loadFirstPage runs before setupPagination so the new paginator sees isLoading true and does
     * not call onLoadMore at once.
     */
    private void reloadHistory() {
        if (paginator != null) {
            paginator.unbind();
        }
        adapter.clear();
        loadFirstPage();
        setupPagination();
    }

    /**
     * Clears the flag before reloading so each deferred request triggers one reload.
     */
    private void runPendingReload() {
        if (reloadPending) {
            reloadPending = false;
            reloadHistory();
        }
    }

    /**
     * Keeps layoutManager in a field so showProgress(false) can put it back after the
     * non-scrolling one used during loading.
     */
    protected void setupList() {
        adapter = new BalanceRecyclerViewAdapter(getActivity(), itemListener, true);
        balanceList.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        balanceList.setLayoutManager(layoutManager);
        setupPagination();
    }


    /**
     * Submits the code; the response's isPromo flag picks between a bonus message with the
     * formatted coin amount and a not-applied message, then the stored user is read and saved
     * back.
     */
    void applyPromoCode(String promoCode) {
        showProgress(true);
        asyncExecutor.execute(new UpdatePromoRequest(getActivity(), promoCode), new RequestCallback<PromoCodeResponse>() {
            @Override
            public void handleError(Exception e) {
                showProgress(false);
                updateEmptyView();
            }

            @Override
            public void handleSuccess(TaskResult<PromoCodeResponse> result) {
                User user = UserPreferences.getInstance().getUser();
                String message;
                if (result.getData().isPromo()) {
                    message = getString(R.string.profile_bonus, TextFormatter.formatCoins(result.getData().getBonus()));
                } else {
                    message = getString(R.string.profile_bonus_false);
                }
                showMessage(message);
                UserPreferences.getInstance().saveUser(user);
                showProgress(false);
                updateEmptyView();
            }
        });
    }


    /**
     * Asks for 2 to 16 characters of plain text with empty input not allowed, and passes the
     * entered text to applyPromoCode on submit.
     */
    protected void showPromoDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.input_promo_code)
                .content(R.string.balance_promocode)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(2, 16)
                .positiveText(R.string.submit)
                .negativeText(R.string.cancel)
                .input(null, null, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
                        applyPromoCode(String.valueOf(charSequence));
                    }
                }).show();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both requests start here, after onCreateView has built the adapter that their callbacks
        // fill.
        loadFirstPage();
        loadDepositVariants();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 7 with RESULT_OK reloads; if a page load is running, the reload waits
        // in reloadPending until that load's callback finishes.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            if (loading) {
                reloadPending = true;
            } else {
                reloadHistory();
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments showBackArrow stays false.
        if (getArguments() != null) {
            showBackArrow = getArguments().getBoolean(EXTRA_SHOW_BACK, false);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance_item_list, container, false);
        ButterKnife.bind(this, view);
        // This screen always shows the bonus-only toolbar and hides the default one; the back
        // arrow follows the argument flag.
        defaultToolbar.setVisibility(View.GONE);
        bonusOnlyToolbar.setVisibility(View.VISIBLE);
        backBtn.setVisibility(showBackArrow ? View.VISIBLE : View.GONE);

        // Views must be bound before these calls, which set listeners on them and build the
        // adapter used by later callbacks.
        setupClickListeners();
        setupList();
        showBalances();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views through the generated binder once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }


    @Override
    protected void showProgress(boolean visible) {
        // Showing fills the adapter with stub rows sized to the screen height and swaps in a
        // layout manager that refuses vertical scrolling; hiding removes the stubs and restores
        // the saved layoutManager.
        if (visible) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            adapter.showStubs(getContext(), displayMetrics.heightPixels);
            LinearLayoutManager scrollDisablingLayoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            balanceList.setLayoutManager(scrollDisablingLayoutManager);
        } else {
            adapter.hideStubs();
            balanceList.setLayoutManager(layoutManager);
        }
    }
}
