/*
 * Runs the withdrawal screen. The header shows the cached balance and minimum sum, the saved cards
 * are fetched from the server, and tapping a card sends the amount typed in the header as a
 * withdrawal to that card. The balance and minSum fields, filled by bindHeader, drive
 * isAmountValid. A successful withdrawal lowers both the cached balance in UserPreferences and the
 * balance field. onCreate binds the views first, then wires the toolbar, adapter, header and card
 * request in that order.
 */
package com.torrario.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.api2.TaskResult;
import com.torrario.api.command.WithdrawRequest;
import com.torrario.request.get.payment.WithdrawCardsRequest;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.payment.Card;
import com.torrario.ui.activity.base.UpdatableActivity;
import com.torrario.ui.adapter.CardsAdapter;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;

import java.util.List;

public class CardsActivity extends UpdatableActivity {

    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.cards_header_balance)
    protected TextView balanceView;
    @Bind(R.id.cards_header_min_sum)
    protected TextView minSumView;
    @Bind(R.id.cards_header_withdraw)
    protected EditText sumEditText;
    @Bind(R.id.cards_recycler)
    protected RecyclerView cardsRecyclerView;
    @Bind(R.id.cards_empty)
    protected View emptyView;

    private CardsAdapter adapter;

    /**
     * Copies of the cached values, read once in bindHeader. balance is also lowered after each
     * successful withdrawal.
     */
    private double balance, minSum;

    public static void start(Context context) {
        Intent intent = new Intent(context, CardsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The minimum is inclusive and the balance exclusive. With minSum 100 and balance 500, the
     * amounts 100 and 499.5 pass, while 99 and 500 fail.
     */
    private boolean isAmountValid(float sum) {
        return minSum <= sum && sum < balance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cards);
        ButterKnife.bind(this);

        setupToolbar();
        setupAdapter();
        bindHeader();
        loadCards();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupAdapter() {
        adapter = new CardsAdapter(this);

        adapter.setCardClickListener(new CardsAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(final Card card) {
                // An empty amount is ignored without any message. Text that is not a number and
                // amounts out of range both show the same team_not_enough message.
                if(!sumEditText.getText().toString().isEmpty()){
                    final float sum;
                    try {
                        sum = Float.valueOf(sumEditText.getText().toString());
                    } catch (NumberFormatException e) {
                        showMessage(R.string.team_not_enough);
                        return;
                    }
                    if (isAmountValid(sum)) {
                        withdraw(sum, card.getId());
                    } else {
                        showMessage(R.string.team_not_enough);
                    }
                }
            }
        });

        cardsRecyclerView.setAdapter(adapter);
        cardsRecyclerView.setLayoutManager(new LinearLayoutManager(CardsActivity.this));
    }

    private void bindHeader() {
        minSum = UserPreferences.getInstance().getMinWithdrawSum();
        balance = UserPreferences.getInstance().getBalance();

        balanceView.setText(TextFormatter.formatCoins(balance));

        String sumText = TextFormatter.formatCoins(minSum);
        minSumView.setText(getString(R.string.withdraw_money_min_sum, sumText));
        // The minimum also appears as the input hint.
        sumEditText.setHint(sumText);
    }

    /**
     * Загрузка списка сохраненных карт
     */
    private void loadCards() {
        // The list and the empty view both stay hidden while loading, and they remain hidden if
        // the request fails.
        hideAll();
        asyncExecutor.execute(new WithdrawCardsRequest(this), new RequestCallback<List<Card>>() {
            @Override
            public void handleSuccess(TaskResult<List<Card>> result) {
                List<Card> cardList = result.getData();
                // A null list and an empty list both show the empty view.
                if (cardList == null || cardList.isEmpty()) {
                    showEmpty();
                } else {
                    adapter.setCards(cardList);
                    showCards();
                }
            }

            @Override
            public void handleError(Exception exception) {
            }
        });
    }

    private void showCards() {
        cardsRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        cardsRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideAll() {
        cardsRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Списание средств со счета
     */
    private void withdraw(final float amount, int cardId) {
        asyncExecutor.execute(new WithdrawRequest(this, amount, cardId), new RequestCallback<Void>() {
            @Override
            public void handleSuccess(TaskResult<Void> result) {
                // Clears the input, so a further card tap does nothing until a new amount is
                // typed.
                sumEditText.setText("");
                // The new balance is computed from UserPreferences, not from the balance field.
                // With 500 stored and 120 withdrawn, 380 is saved, kept in balance for later
                // checks, and shown.
                final float newBalance = UserPreferences.getInstance().getBalance() - amount;
                UserPreferences.getInstance().setBalance(newBalance);
                balance = newBalance;
                balanceView.setText(TextFormatter.formatCoins((double) newBalance));
                Toast.makeText(CardsActivity.this, R.string.fill_out_confirm_email, Toast.LENGTH_LONG).show();
            }

            @Override
            public void handleError(Exception exception) {

            }
        });
    }
}
