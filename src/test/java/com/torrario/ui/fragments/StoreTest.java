/*
 * Robolectric tests that drive the Store tab through the StartRunner helpers against one stub
 * server for the class, then check both the screen and the server's account data. Each helper
 * performs a click, spinner pick or typing, settles pending work and returns the activity then in
 * front, so the tests chain calls and reassign `main`, `prize` or `basket` to follow the screen
 * flow. Some tests change the server's shop seed or routes before opening the store, so the app
 * loads that altered data.
 */
package com.torrario.ui.fragments;

import static com.torrario.StartRunner.click;
import static com.torrario.StartRunner.clickText;
import static com.torrario.StartRunner.settle;
import static com.torrario.StartRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.stubserver.Account;
import com.torrario.stubserver.StubServer;
import com.torrario.ui.activity.BasketActivity;
import com.torrario.ui.activity.PrizeInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The store from the Store tab: filter the prizes, open one, put it in the basket and take it out again, and
 * order with delivery, which the bonus points must cover.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Started once for the class and read by every test for accounts, seed data and routes;
     * nothing here resets it between tests.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StartRunner.startServers();
    }

    @Test
    public void filterOpenPutInBasketAndRemove() throws Exception {
        // Signed in with this token, with the Store tab open; before any filter both categories
        // and a mug prize are shown.
        Activity main = store("token-player");
        assertTrue(shows(main, "Hockey") && shows(main, "Football") && shows(main, "Lions mug"));

        // Hockey alone: its second page comes in as well; then a team of it
        main = pick(main, R.id.store_filter_sport_spinner, 1);
        // A prize from Hockey's second page is shown while one from another category is gone.
        assertTrue(shows(main, "Bears puck") && !shows(main, "Lions mug"));
        main = pick(main, R.id.store_filter_team_spinner, 1);
        // The header names sport and team, and the other team's prize is filtered out.
        assertTrue(shows(main, "Hockey, Ice Wolves") && shows(main, "Wolves scarf") && !shows(main, "Bears cap"));
        // another team of it: the first pick left the category whole
        main = pick(main, R.id.store_filter_team_spinner, 2);
        assertTrue(shows(main, "Bears puck") && !shows(main, "Wolves scarf"));
        // Back to the first team so the jersey is in the grid for the click below.
        main = pick(main, R.id.store_filter_team_spinner, 1);

        // clickText returns the activity in front after the tap, here the prize screen.
        Activity prize = clickText(main, "Wolves jersey");
        assertTrue(prize instanceof PrizeInfoActivity);
        assertTrue(shows(prize, "Article: IW-001") && shows(prize, "Home jersey of the Ice Wolves."));
        // Colour and size are picked at position 1 each before buying; they come back as "Blue, L"
        // in the basket row.
        prize = click(pick(pick(prize, R.id.prize_color_spinner, 1), R.id.prize_size_spinner, 1), R.id.prize_buy_for_bonus);
        assertEquals("Prize bought", ShadowToast.getTextOfLatestToast());
        assertTrue(StartRunner.shows(prize.findViewById(R.id.store_basket_count), "1"));

        Activity basket = click(prize, R.id.prize_basket_layout);
        assertTrue(basket instanceof BasketActivity);
        assertTrue(shows(basket, "Wolves jersey") && shows(basket, "Blue, L") && shows(basket, "300 ◎"));

        // Removal asks first; pressing the positive button of the latest dialog confirms it, and
        // settle lets the removal finish before the checks.
        basket = click(basket, R.id.basket_item_remove_btn);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        basket = settle(basket);
        assertTrue(shows(basket, "The basket is empty") && !shows(basket, "Wolves jersey"));
        // The server-side basket is checked too, so the removal reached the server and not just
        // the screen.
        assertTrue(server.account(1).basket.isEmpty());
    }

    @Test
    public void orderNeedsDeliveryAndEnoughPointsThenEmptiesTheBasket() throws Exception {
        // The account is looked up by e-mail so its orders, transactions and balance can be
        // checked after paying.
        Account oleg = server.account("vkfan@example.com");
        Activity prize = click(clickText(store("token-vkfan"), "Lions mug"), R.id.prize_buy_for_bonus);
        Activity basket = click(click(prize, R.id.prize_basket_layout), R.id.basket_choose_address_btn);
        assertTrue(shows(basket, "Oleg Ivanov") && shows(basket, "Pay 60 ◎"));
        basket = click(basket, R.id.basket_pay_btn);
        // The first payment of 60 is refused, and neither an order nor a transaction is recorded.
        assertTrue(shows(basket, "The order could not be paid"));
        assertTrue(oleg.orders.isEmpty() && oleg.transactions.isEmpty());

        // the test's own credit; the user comes back to the store
        server.creditBonus(oleg, 100);
        // A fresh start reaches the basket from the store header, so the mug stayed in the basket
        // after the refused payment.
        basket = click(click(store("token-vkfan"), R.id.store_basket_layout), R.id.basket_choose_address_btn);
        type(basket, R.id.basket_city, "Kazan");
        type(basket, R.id.basket_phone, "+70000000003");
        basket = click(basket, R.id.basket_pay_btn);
        // City and phone alone are not enough: the missing address is reported by toast and no
        // order is made.
        assertEquals("Enter the address", ShadowToast.getTextOfLatestToast());
        assertTrue(oleg.orders.isEmpty());

        type(basket, R.id.basket_address, "Lenina 1");
        basket = click(basket, R.id.basket_pay_btn);
        assertTrue(shows(basket, "Thank you! Your order is placed."));
        assertEquals(1, oleg.orders.size());
        // The order's fields in a fixed order; the price is stored as a number, so it reads
        // "60.0".
        assertEquals("Oleg Ivanov, Kazan, Lenina 1, +70000000003, vkfan@example.com, 60.0", fields(oleg.orders.get(0)));
        // The 100 credited less the 60 paid leaves 40.
        assertEquals(40.0, oleg.money("bonus_balance"), 0);
        assertTrue(shows(basket, "40 ◎"));
        assertTrue(oleg.basket.isEmpty());
        assertTrue(shows(click(store("token-vkfan"), R.id.store_basket_layout), "The basket is empty"));
    }

    @Test
    public void aCategoryPagesToItsEndAfterAnotherIsPicked() throws Exception {
        // a third category of seven prizes: three pages, of which the main list's row loads two
        JsonObject shop = server.seed("shop").getAsJsonObject();
        JsonObject tennis = new JsonObject();
        tennis.addProperty("id", 3);
        tennis.addProperty("title", "Tennis");
        shop.getAsJsonArray("categories").add(tennis);
        for (int i = 1; i <= 7; i++) {
            // Each racket is a deep copy of the first prize, so changing its id and title leaves
            // that prize and the other rackets as they were.
            JsonObject racket = shop.getAsJsonArray("prizes").get(0).getAsJsonObject().deepCopy();
            racket.addProperty("id", 100 + i);
            racket.addProperty("category_id", 3);
            racket.addProperty("title", "Racket " + i);
            shop.getAsJsonArray("prizes").add(racket);
        }
        // Football first, whose grid has no page to load, then Tennis
        Activity main = pick(pick(store("token-player"), R.id.store_filter_sport_spinner, 2), R.id.store_filter_sport_spinner, 3);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.store_recycler_view);
        // Scrolling to the last item makes the grid load its next page; settle lets the page
        // arrive before the check.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        main = settle(main);
        assertTrue(shows(main, "Racket 7"));
        // the header and each prize once
        assertEquals(8, grid.getAdapter().getItemCount());
    }

    @Test
    public void noNetworkLeavesNoProgressOverTheStore() throws Exception {
        // The app starts with the network on and only then loses it, so just the Store tab's loads
        // fail.
        Activity main = StartRunner.startApp("token-player");
        StartRunner.networkOff();
        main = click(main, R.id.main_tab_store);
        // the filter could not load: no categories, and no progress left over the list
        assertTrue(!shows(main, "Hockey") && !main.findViewById(R.id.progress_bar).isShown());
    }

    @Test
    public void filterPickedWhenTheCategoriesCouldNotLoad() throws Exception {
        // the network drops once the filter has loaded, so the category list fails
        final JsonObject shop = server.seed("shop").getAsJsonObject();
        // An array so the lambda can change the flag; it makes only the first filters request cut
        // the network.
        final boolean[] dropped = {false};
        // The filters answer still goes out after the network is cut, so the filter loads and the
        // category list requested after it fails.
        server.route("GET /v5/shop/filters", r -> {
            if (!dropped[0]) {
                dropped[0] = true;
                StartRunner.networkOff();
            }
            JsonObject o = new JsonObject();
            o.add("categories", shop.get("categories"));
            o.add("teams", shop.get("teams"));
            return o;
        });
        Activity main = pick(store("token-player"), R.id.store_filter_sport_spinner, 1);
        main = pick(main, R.id.store_filter_team_spinner, 1);
        // Sport back to position 0, then a second team; the grid must stay visible and without
        // "Bears cap".
        main = pick(pick(main, R.id.store_filter_sport_spinner, 0), R.id.store_filter_team_spinner, 2);
        assertTrue(main.findViewById(R.id.store_recycler_view).isShown() && !shows(main, "Bears cap"));
    }

    /** Starts the app signed in with the token and opens the Store tab. */
    private static Activity store(String token) throws Exception {
        return click(StartRunner.startApp(token), R.id.main_tab_store);
    }

    /**
     * Joins six fields with ", " in the order listed; a field absent from the order makes Gson's
     * get return null and getAsString throw.
     */
    private static String fields(JsonObject order) {
        StringBuilder b = new StringBuilder();
        for (String f : new String[]{"fio", "city", "address", "phone", "email", "price_bonus"})
            b.append(b.length() > 0 ? ", " : "").append(order.get(f).getAsString());
        return b.toString();
    }

    /** Picks the item at position in the spinner as a person does from its list. */
    private static Activity pick(Activity front, int spinner, int position) throws Exception {
        ((Spinner) front.findViewById(spinner)).setSelection(position);
        return settle(front);
    }

    private static boolean shows(Activity front, String text) {
        // Searches the whole window's decor view, toolbar and header included, not just the
        // content area.
        return StartRunner.shows(front.getWindow().getDecorView(), text);
    }
}
