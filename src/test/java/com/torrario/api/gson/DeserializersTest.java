/*
 * Feeds JSON through Gson instances built by the app's own Gson class and checks what its adapters
 * make of each server shape. Each test pairs a well-formed input with a malformed or unexpected
 * one, which pins down that adapter's fallback.
 */
package com.torrario.api.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torrario.dto.SportsmanSummary;
import com.torrario.dto.chat.ChatAttachment;
import com.torrario.dto.chat.ChatLink;
import com.torrario.dto.payment.PaymentUrlParams;
import com.torrario.util.ChatDateUtils;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's own gson adapters on the JSON shapes the server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class DeserializersTest {

    /**
     * Built from commonBuilder; the fully qualified name keeps Gson's class apart from the app's
     * Gson in this package.
     */
    private final com.google.gson.Gson common = Gson.commonBuilder().create();

    @Test
    public void datesAreServerUtcShiftedByTheRawOffset() throws Exception {
        Date date = common.fromJson("\"2017-03-01 10:00:00\"", Date.class);
        long utc = ChatDateUtils.getDateFormat().parse("2017-03-01 10:00:00").getTime();
        // The result is the UTC reading plus the zone's raw offset, with no DST: a raw offset of
        // 10800000 ms would give 1488362400000 + 10800000 = 1488373200000.
        assertEquals(utc + TimeZone.getDefault().getRawOffset(), date.getTime());
        assertEquals(1488362400000L, utc);

        // An unparseable string does not throw, and its Date is not earlier than this mark.
        long before = System.currentTimeMillis();
        assertTrue(common.fromJson("\"not a date\"", Date.class).getTime() >= before);
    }

    @Test
    public void paymentFieldsKeepTheirOrderAndANonObjectGivesNone() {
        PaymentUrlParams params = common.fromJson("{\"MERCHANT\":\"m1\",\"AMOUNT\":100}", PaymentUrlParams.class);
        assertEquals(2, params.getParamsMap().size());
        assertEquals("MERCHANT", params.getParamsMap().get(0).first);
        // The number 100 comes back as the string "100", so values are kept as text, in field
        // order.
        assertEquals("100", params.getParamsMap().get(1).second);
        assertTrue(common.fromJson("[]", PaymentUrlParams.class).getParamsMap().isEmpty());
    }

    @Test
    public void summaryIsReadFromAnObjectAndBlankOtherwise() {
        SportsmanSummary summary = common.fromJson(
                "{\"allRating\":{\"gamesNumber\":12,\"points\":40.5},\"last5GamesPoints\":9,"
                        + "\"seasonRating\":{\"points\":3.5,\"season\":\"2016/2017\"}}", SportsmanSummary.class);
        assertEquals(12, summary.getAllRating().getGamesNumber());
        assertEquals(9, summary.getLast5GamesPoints());
        // An array yields a summary with its fields unset rather than an error.
        assertNull(common.fromJson("[]", SportsmanSummary.class).getAllRating());
    }

    @Test
    public void chatLinkOfTypeZeroCarriesTheAttachment() {
        com.google.gson.Gson base = Gson.baseBuilder().create();
        ChatLink link = base.fromJson("{\"type\":0,\"data\":{\"title\":\"a.pdf\",\"url\":\"http://x/a.pdf\",\"size\":123}}", ChatLink.class);
        assertEquals("http://x/a.pdf", ((ChatAttachment) link.getData()).getUrl());
        // Chat links need the base builder; only type 0 gives attachment data, another type leaves
        // data null, and a missing type drops the whole link.
        assertNull(base.fromJson("{\"type\":1,\"data\":{}}", ChatLink.class).getData());
        assertNull(base.fromJson("{\"data\":{}}", ChatLink.class));
    }
}
