/*
 * Robolectric tests of the balance screen, opened from the play tab of an app started with an
 * account's token. One test scrolls the history so later pages load, follows a game line, and
 * makes a deposit whose payment the StubServer marks paid before going back. Another checks promo
 * codes through their toasts; a third tries card withdrawals and checks the balance and
 * transactions on the server. The server is set once in @BeforeClass, so account 3's money and
 * transactions carry over between tests in the same run.
 */
package com.torrario.ui.fragments;

import static com.torrario.StartRunner.click;
import static com.torrario.StartRunner.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.khlfantasy.R;
import com.torrario.StartRunner;
import com.torrario.stubserver.Account;
import com.torrario.stubserver.StubServer;
import com.torrario.ui.activity.BalanceActivity;
import com.torrario.ui.activity.CardsActivity;
import com.torrario.ui.activity.GameDetailsActivity;
import com.torrario.ui.activity.WebPaymentActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The balance from the play tab: the paged history whose game lines open the game, a deposit through the
 * payment page, promo codes and a withdrawal to a card.
 */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

    /**
     * Accounts are reached by index (1 is the player, 3 the vkfan) and by their tokens.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StartRunner.startServers();
    }

    @Test
    public void historyPagesAndDepositThroughThePaymentPage() throws Exception {
        Activity balance = openBalance("token-player");
        RecyclerView list = (RecyclerView) balance.findViewById(R.id.balance_list);
        assertTrue(shows(list, "Store order"));
        // the deposit variants, then both pages of seven operations; the declined one is left out
        assertEquals(8, list.getAdapter().getItemCount());
        // Scrolling to the last row and idling lets the next page of history load and show its
        // deposit line.
        list.scrollToPosition(7);
        StartRunner.idle(3);
        assertTrue(shows(list, "Deposit"));

        // a game's line opens the game, with the player's team in its ranking
        list.scrollToPosition(5);
        StartRunner.idle(3);
        Activity details = StartRunner.clickText(balance, "Prize");
        assertEquals(GameDetailsActivity.class, details.getClass());
        assertEquals("Money matchday: CSKA – SKA, Ak Bars – Metallurg", ((TextView) details.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(shows(details.findViewById(R.id.game_players_recycler), "Ivan Petrov (you)"));
        // Returns to the top of the list before the deposit button is tapped.
        list.scrollToPosition(0);
        StartRunner.idle(3);

        Activity page = click(balance, R.id.refill_2_bonus_btn);
        assertEquals(WebPaymentActivity.class, page.getClass());
        // Opening the payment page must create exactly one payment, still unpaid, with the balance
        // untouched at 0.
        Account player = server.account(1);
        List<String> payments = server.payments(player);
        assertEquals(1, payments.size());
        assertFalse(server.isPaid(payments.get(0)));
        assertEquals(0, player.money("balance"), 0);

        // Once paid on the server and back on the balance screen, the list grows from 8 to 9 with
        // a 500 deposit, and a fresh balance screen shows $500.
        server.markPaid(payments.get(0));
        StartRunner.back(page, balance);
        assertEquals(9, list.getAdapter().getItemCount());
        assertTrue(shows(list, "Deposit") && shows(list, "500 ◎"));
        assertTrue(shows(openBalance("token-player").getWindow().getDecorView(), "$500"));
    }

    @Test
    public void promoCodeAppliesOnceAndAnUnknownOneGetsTheServersMessage() throws Exception {
        Activity balance = openBalance("token-vkfan");
        // Order matters: an unknown code gets the server's message, the first use of HOCKEY100
        // credits 100, and a second use is refused. The bonus balance of 100 proves that only one
        // use counted.
        assertEquals("No such promo code", enterPromoCode(balance, "NOSUCH"));
        assertEquals("You got a bonus of 100 ◎", enterPromoCode(balance, "HOCKEY100"));
        assertEquals("The promo code is not valid", enterPromoCode(balance, "HOCKEY100"));
        assertEquals(100, server.account(3).money("bonus_balance"), 0);
    }

    @Test
    public void withdrawalUnderTheMinimumOrOverTheBalanceIsRefused() throws Exception {
        Account vkfan = server.account(3);
        // The vkfan starts with a balance of 0, so even 150, above the minimum of 100, is refused.
        Activity cards = click(openBalance("token-vkfan"), R.id.balance_withdraw_btn);
        assertEquals(CardsActivity.class, cards.getClass());
        assertTrue(shows(cards.getWindow().getDecorView(), "427600******4242"));
        assertTrue(shows(cards.getWindow().getDecorView(), "Minimum sum for withdrawal: 100 ◎"));
        assertEquals("Not enough money", withdraw(cards, "150"));
        // Counted after the first refusal, so that later counts show which attempts added a
        // transaction.
        int before = vkfan.transactions.size();

        // The paid payment of 500 adds one transaction, which is the before + 1 that the next
        // checks expect.
        server.markPaid(server.newPayment(vkfan, 500));
        cards = click(openBalance("token-vkfan"), R.id.balance_withdraw_btn);
        // 50 is under the minimum and 500 is the whole balance; both are refused with the same
        // message and add no transaction.
        assertEquals("Not enough money", withdraw(cards, "50"));
        assertEquals("Not enough money", withdraw(cards, "500"));
        assertEquals(before + 1, vkfan.transactions.size());
        // 150 goes through: the balance drops from 500 to 350 and a withdrawal line naming the
        // card is added, though the toast asks for email confirmation.
        assertEquals("Confirm your email to withdraw money", withdraw(cards, "150"));
        assertTrue(shows(cards.getWindow().getDecorView(), "350 ◎"));
        assertEquals(350, vkfan.money("balance"), 0);
        assertEquals("Withdrawal to card 427600******4242", vkfan.transactions.get(before + 1).get("title").getAsString());

        // the rest of the balance is the limit now, and a sum that is no number is refused too
        assertEquals("Not enough money", withdraw(cards, "400"));
        assertEquals("Not enough money", withdraw(cards, "."));
        // Only the successful withdrawal added a line, so the count is before + 2 and the balance
        // stays 350.
        assertEquals(before + 2, vkfan.transactions.size());
        assertEquals(350, vkfan.money("balance"), 0);
    }

    /** Starts the app signed in and taps the balance on the play tab. */
    private static Activity openBalance(String token) throws Exception {
        // On the play tab this switch opens BalanceActivity, which the assert requires before
        // returning.
        Activity balance = click(StartRunner.startApp(token), R.id.play_entrance_type_switch);
        assertEquals(BalanceActivity.class, balance.getClass());
        return balance;
    }

    /** Types the code into the promo code dialog and submits it; returns the message shown. */
    private static String enterPromoCode(Activity balance, String code) throws Exception {
        // Clearing toasts first means the returned text comes from this submit; with no new toast
        // it is null.
        ShadowToast.reset();
        click(balance, R.id.balance_promocode_bonus_btn);
        // The tap on the promo button is expected to open a MaterialDialog with an input field;
        // the cast fails otherwise.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(code);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Waits until the server's answer has been handled and its toast shown.
        StartRunner.settle(balance);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the sum and taps the first card; returns the message shown. */
    private static String withdraw(Activity cards, String sum) throws Exception {
        ShadowToast.reset();
        // The sum is typed into the header field before the card is tapped, and the tap on the
        // first card, card 427600******4242, sends it.
        StartRunner.type(cards, R.id.cards_header_withdraw, sum);
        ((RecyclerView) cards.findViewById(R.id.cards_recycler)).getChildAt(0).performClick();
        StartRunner.settle(cards);
        return ShadowToast.getTextOfLatestToast();
    }
}
