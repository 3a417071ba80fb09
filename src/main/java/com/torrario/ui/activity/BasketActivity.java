/*
 * Runs the shop basket screen. It fetches the basket from the server and shows it in a cart
 * fragment, lets the user open a delivery form and place the order, and keeps the header's bonus
 * balance in step with the cached user. The basket field is the shared state: loadBasket fills it,
 * and showCartFragment, onAddressClick and onBuy pass it on or read its bonus price. The two
 * fragments call back through CartListener and OnBuyListener. A finished or failed order hides the
 * fragment area and shows the alert panel in its place.
 */
package com.torrario.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.khlfantasy.R;
import com.torrario.api2.TaskResult;
import com.torrario.api.command.MakeOrderRequest;
import com.torrario.api.command.RemoveFromBasketRequest;
import com.torrario.api.request.BasketRequest;
import com.torrario.api.request.BonusRequest;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.Basket;
import com.torrario.dto.BonusBalance;
import com.torrario.dto.User;
import com.torrario.ui.activity.base.UpdatableActivity;
import com.torrario.ui.fragments.BasketCartFragment;
import com.torrario.ui.fragments.BasketDeliveryFragment;
import com.torrario.util.DimensionUtils;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;

public class BasketActivity extends UpdatableActivity implements BasketCartFragment.CartListener, BasketDeliveryFragment.OnBuyListener {

    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.store_bonuses_tv)
    protected TextView bonuseBalance;
    @Bind(R.id.store_money_tv)
    protected TextView moneyBalance;
    @Bind(R.id.store_basket_count)
    protected TextView basketCount;
    @Bind(R.id.basket_fragment_container)
    protected View fragmentContainer;
    @Bind(R.id.basket_alert_layout)
    protected View alertLayout;
    @Bind(R.id.basket_message_tv)
    protected TextView alertMessage;
    @Bind(R.id.basket_alert_icon)
    protected ImageView alertImage;
    @Bind(R.id.basket_continue_btn)
    protected TextView alertContinueBtn;
    @Bind(R.id.store_header_divider)
    protected View divider;
    @Bind(R.id.balance_layout)
    protected View balanceLayout;

    /**
     * Null until the first BasketRequest succeeds; each reload replaces it with the copy the
     * server returns.
     */
    private Basket basket;

    public static void start(Context context) {
        Intent intent = new Intent(context, BasketActivity.class);
        context.startActivity(intent);
    }

    /**
     * Checks five of the six fields; comment may be empty. Each empty field shows its own short
     * toast, so leaving name and phone blank queues two messages. The result is false whenever any
     * toast was shown.
     */
    private boolean validateForm(String name, String city, String address, String phone, String email, String comment) {
        boolean isValid = true;
        if (TextUtils.isEmpty(name)) {
            isValid = false;
            Toast.makeText(this, R.string.basket_error_name, Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.isEmpty(city)) {
            isValid = false;
            Toast.makeText(this, R.string.basket_error_city, Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.isEmpty(address)) {
            isValid = false;
            Toast.makeText(this, R.string.basket_error_address, Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.isEmpty(phone)) {
            isValid = false;
            Toast.makeText(this, R.string.basket_error_phone, Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.isEmpty(email)) {
            isValid = false;
            Toast.makeText(this, R.string.basket_error_email, Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(city) || TextUtils.isEmpty(address) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(email)) {
           isValid = false;
        }
        return isValid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basket);
        ButterKnife.bind(this);
        setupToolbar();
        // Tapping the balance area opens BalanceActivity on top of this screen; onResume re-reads
        // the balances when the user comes back.
        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BalanceActivity.start(BasketActivity.this);
            }
        });

        // loadBasket only starts a request, so the cart fragment appears later. loadBalances fills
        // the header at once from the cached user.
        loadBasket();
        loadBalances();

        // only the bonus balance is shown in the header
        moneyBalance.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        // Places the bonus icon to the right of the text, 17 dp away from it.
        bonuseBalance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_play_bonuses, 0);
        bonuseBalance.setCompoundDrawablePadding(DimensionUtils.dpToPx(BasketActivity.this, 17.0F));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cached user each time the screen returns to the foreground, so values
        // changed while another screen was on top show up without a new request.
        refreshBalances();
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

    private void loadBasket() {
        // On error nothing is updated, and the count and fragment area keep whatever they showed
        // before.
        asyncExecutor.execute(new BasketRequest(this), new RequestCallback<Basket>() {
            @Override
            public void handleSuccess(TaskResult<Basket> result) {
                basket = result.getData();
                // Shows the number of entries in the basket's item list.
                basketCount.setText(String.valueOf(basket.getItems().size()));
                showCartFragment();
            }

            @Override
            public void handleError(Exception exception) {

            }
        });
    }

    private void showCartFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        BasketCartFragment fragment = BasketCartFragment.newInstance(basket);
        // Uses replace rather than add, so a reload after a removal swaps out the old cart
        // fragment instead of stacking a second one.
        ft.replace(R.id.basket_fragment_container, fragment, BasketCartFragment.TAG);
        ft.commit();
    }

    private void loadBalances() {
        final User user = UserPreferences.getInstance().getUser();
        final double coinBalance = user.getBalance();
        double bonusBalance = user.getBonusBalance();

        bonuseBalance.setText(TextFormatter.createCoinText(
                BasketActivity.this, bonuseBalance, bonusBalance));
        moneyBalance.setText(TextFormatter.formatCoins(coinBalance));

        // Only a cached bonus of exactly zero triggers a server request. Any non-zero value is
        // shown as is.
        if (bonusBalance == 0d) {
            asyncExecutor.execute(new BonusRequest(this), new RequestCallback<BonusBalance>() {
                @Override
                public void handleSuccess(TaskResult<BonusBalance> result) {
                    BonusBalance balances = result.getData();

                    // Stores the value as a float on the user object from UserPreferences, which
                    // is where refreshBalances reads it. The text set next is the plain number,
                    // without createCoinText formatting.
                    user.setBonusBalance(balances.getBalance().floatValue());
                    //noinspection ConstantConditions
                    bonuseBalance.setText(String.valueOf(balances.getBalance()));
                }

                @Override
                public void handleError(Exception exception) {

                }

            });
        }
    }

    /**
     * Fills the header the same way as loadBalances but never falls back to the server, so a zero
     * bonus stays zero here.
     */
    private void refreshBalances() {
        User user = UserPreferences.getInstance().getUser();
        double balance = user.getBalance();
        double bonusBalance = user.getBonusBalance();

        bonuseBalance.setText(TextFormatter.createCoinText(
                BasketActivity.this, bonuseBalance, bonusBalance));
        moneyBalance.setText(TextFormatter.formatCoins(balance));
    }

    /**
     * Swaps the fragment area for the alert panel, then pops the delivery fragment off the back
     * stack, so Back closes the activity instead of returning to the form. The pop brings the cart
     * fragment back into the container, but the container stays hidden.
     */
    private void showOrderFinished() {
        alertMessage.setText(getString(R.string.basket_order_finished));
        alertContinueBtn.setText(getString(R.string.basket_history));
        alertImage.setImageResource(R.drawable.ic_buy_finished);

        alertLayout.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.GONE);

        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack();
    }

    /**
     * Makes the same layout switch as showOrderFinished, using the failure text and icon and a
     * refill-balance caption on the continue button.
     */
    private void showOrderFailed() {
        alertMessage.setText(getString(R.string.basket_order_fail));
        alertContinueBtn.setText(getString(R.string.basket_refill_balance));
        alertImage.setImageResource(R.drawable.ic_buy_error);

        alertLayout.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.GONE);

        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack();
    }

    @Override
    public void onAddressClick() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // The cart fragment that calls this is only shown after loadBasket has set basket, so the
        // loaded basket is passed on.
        BasketDeliveryFragment fragment = BasketDeliveryFragment.newInstance(basket);
        ft.replace(R.id.basket_fragment_container, fragment, BasketDeliveryFragment.TAG);
        // Putting the delivery form on the back stack lets onBackPressed, or the pops in the alert
        // methods, return to the cart.
        ft.addToBackStack("");
        ft.commit();
    }

    @Override
    public void onBuy(String name, String city, String address, String phone, String email, String comment) {
        // The request is sent only when validateForm passes; otherwise the toasts it showed are
        // the only feedback.
        if (validateForm(name, city, address, phone, email, comment))
            asyncExecutor.execute(new MakeOrderRequest(this, name, city, address, phone, email, comment), new RequestCallback<Void>() {
                @Override
                public void handleSuccess(TaskResult<Void> result) {
                    final float balance = UserPreferences.getInstance().getBonusBalance();
                    // Deducts the basket's bonus price from the cached bonus balance locally, for
                    // example 1000 - 250 leaves 750, without asking the server for the new figure.
                    // refreshBalances then redraws the header from the cached user.
                    UserPreferences.getInstance().setBonusBalance((float) (balance - basket.getPriceBonus()));
                    refreshBalances();
                    showOrderFinished();
                }

                @Override
                public void handleError(Exception exception) {

                }
            });
    }

    @Override
    public void onBuyError() {
        showOrderFailed();
    }

    @Override
    public void onIncrease(final int itemId) {
        // Asks for confirmation, then sends RemoveFromBasketRequest for itemId. On success the
        // basket is reloaded, which rebuilds the item count and the cart fragment. Cancelling or
        // dismissing the dialog does nothing.
        new MaterialDialog.Builder(this)
                .title(R.string.basket_remove_item_title)
                .content(R.string.text_sure)
                .cancelable(true)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        asyncExecutor.execute(new RemoveFromBasketRequest(BasketActivity.this, itemId), new RequestCallback<Void>() {
                            @Override
                            public void handleSuccess(TaskResult<Void> result) {
                                loadBasket();
                            }

                            @Override
                            public void handleError(Exception exception) {

                            }
                        });
                    }
                })
                .show();
    }

    @Override
    public void onDecrease(int itemId) {
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Pops the delivery fragment first when it is on the back stack. Back closes the screen
        // only when the stack is empty, as it is after a finished or failed order.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
