/*
 * Robolectric tests of the formatting rules in TextFormatter and DateUtils and of CountTextView's
 * text and colour flash. formatCurrency reads the currency from the UserPreferences singleton, so
 * each currency is set before its values are formatted.
 */
package com.torrario.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.khlfantasy.R;
import com.torrario.util.DateUtils;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The formatting and counting rules the views show money, coins, times and counters with.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    @Test
    public void moneyAndCoins() {
        Context context = RuntimeEnvironment.getApplication();
        UserPreferences.getInstance().setCurrency("RUB");
        // 12345.9 is shortened to 12.3K, while 1234.9 keeps its digits grouped with a space and
        // drops the fraction rather than rounding to 1 235.
        assertEquals("12.3K \u0420", TextFormatter.formatCurrency(12345.9));
        assertEquals("1 234 \u0420", TextFormatter.formatCurrency(1234.9));
        UserPreferences.getInstance().setCurrency("EUR");
        // 999.9 becomes 999, the fraction dropped; this currency's sign goes before the number.
        assertEquals("€999", TextFormatter.formatCurrency(999.9));
        assertEquals("€12.3K", TextFormatter.formatCurrency(12345.9));
        // Coins keep one decimal, with the same space grouping.
        assertEquals("1 234.5 \u25ce", TextFormatter.formatCoins(1234.5));
        assertEquals("15K", TextFormatter.formatShortAmount(context, 15000));
        assertEquals("07", TextFormatter.padTwoDigits(7));
    }

    @Test
    public void durationsAndCountdowns() {
        Context context = RuntimeEnvironment.getApplication();
        // 90061 seconds is 25 h 1 min 1 s; hours do not wrap at 24.
        assertEquals("25:01:01", DateUtils.formatDuration(90061));
        // The extra 30 seconds keeps the gap above 25 hours while the code runs, so it reads one
        // day one hour.
        Date inADayAndAnHour = new Date(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(25) + 30000);
        assertEquals("Ends in 1 day 1 hour", DateUtils.formatRaffleCountdown(inADayAndAnHour, context));
        // 74 hours is 3 days 2 hours, with the units in plural.
        Date inThreeDays = new Date(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(74) + 30000);
        assertEquals("Ends in 3 days 2 hours", DateUtils.formatRaffleCountdown(inThreeDays, context));
        assertEquals("Ended", DateUtils.formatRaffleCountdown(new Date(System.currentTimeMillis() - 1000), context));
    }

    @Test
    public void counterShowsValueAndFlashesByDirection() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final List<Integer> colors = new ArrayList<>();
        // Every colour set is recorded, since by the time of the check the flash is back to the
        // resting colour.
        CountTextView view = new CountTextView(activity) {
            @Override
            public void setTextColor(int color) {
                colors.add(color);
                super.setTextColor(color);
            }
        };
        // The resting colour, taken before any value is set.
        int rest = view.getCurrentTextColor();
        int pos = activity.getResources().getColor(R.color.pos_counter);
        int neg = activity.getResources().getColor(R.color.neg_counter);
        view.setFormatter(new CountTextView.ValueFormatter() {
            @Override
            public String format(int value) {
                return value + " pts";
            }
        });

        // The first value, a rise from the start, flashes only the positive colour and returns to
        // rest within a second.
        view.setValue(5);
        assertEquals("5 pts", view.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(colors.contains(pos));
        assertFalse(colors.contains(neg));
        assertEquals(rest, view.getCurrentTextColor());

        colors.clear();
        // Setting the same 5 again, with no rise, flashes only the negative colour.
        view.setValue(5);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(colors.contains(neg));
        assertFalse(colors.contains(pos));
        assertEquals(rest, view.getCurrentTextColor());

        view.setValue(-1);
        // -1 shows "-" instead of the formatter's text.
        assertEquals("-", view.getText().toString());
    }
}
