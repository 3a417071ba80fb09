/*
 * Formats dates and durations for display and measures dates against the current clock. The
 * relative formatters build two Calendars in the default time zone, one for now and one for the
 * date. When both share a year, they swap in the today, yesterday or tomorrow string; other dates
 * fall to a fixed pattern. Every pattern is formatted through getFormat, which keeps one
 * SimpleDateFormat per pattern string in a static map. The elapsed, remaining and countdown
 * helpers turn a millisecond gap from now into seconds, or days and hours, and hand them to
 * formatDuration or plural strings.
 */
package com.torrario.util;

import android.content.Context;

import com.khlfantasy.R;
import com.plurals.res.compat.PluralsFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DateUtils {
    /**
     * Hours are neither wrapped nor padded, while minutes and seconds go through
     * TextFormatter.padTwoDigits. For 3725 the parts are hours 1, minutes 125 / 60 = 2 and seconds
     * 5. Java division truncates toward zero, so negative input gives negative parts: -65 gives 0,
     * -1 and -5.
     */
    public static String formatDuration(long durationInSeconds) {
        return String.format("%1$d:%2$s:%3$s",
                durationInSeconds / 3600,
                TextFormatter.padTwoDigits(durationInSeconds % 3600 / 60),
                TextFormatter.padTwoDigits(durationInSeconds % 60));
    }

    public static String formatFullDate(Context context, Date date) {
        return formatDateTime(context, date, "dd MMMM yyyy HH:mm");
    }

    public static String formatDateTime(Context context, Date date, String format) {
        Calendar cal = Calendar.getInstance();
        Calendar cal_date = Calendar.getInstance();

        cal_date.setTime(date);

        // Labels are chosen only inside one calendar year. A day-of-year difference of exactly
        // one, zero or minus one selects yesterday, today or tomorrow.
        if (cal.get(Calendar.YEAR) == cal_date.get(Calendar.YEAR)) {
            // -1 means no label; the test below relies on real resource ids being positive.
            int relativeDayResId = -1;

            if (cal.get(Calendar.DAY_OF_YEAR) == cal_date.get(Calendar.DAY_OF_YEAR) + 1) {
                relativeDayResId = R.string.yesterday;
            } else if (cal.get(Calendar.DAY_OF_YEAR) == cal_date.get(Calendar.DAY_OF_YEAR)) {
                relativeDayResId = R.string.today;
            } else if (cal.get(Calendar.DAY_OF_YEAR) == cal_date.get(Calendar.DAY_OF_YEAR) - 1) {
                relativeDayResId = R.string.tomorrow;
            }

            if (relativeDayResId > 0) {
                // A labelled date shows only its time, such as the today string followed by 14:30,
                // and the caller's pattern is ignored.
                return context.getString(relativeDayResId) + " " + getFormat("HH:mm").format(date);
            }
        }

        return getFormat(format).format(date);
    }

    public static String formatRelativeDay(Context context, Date date) {
        Calendar cal = Calendar.getInstance();
        Calendar cal_date = Calendar.getInstance();

        cal_date.setTime(date);

        if (cal.get(Calendar.YEAR) == cal_date.get(Calendar.YEAR)) {
            if (cal.get(Calendar.DAY_OF_YEAR) == cal_date.get(Calendar.DAY_OF_YEAR) + 1) {
                return context.getString(R.string.yesterday);
            } else if (cal.get(Calendar.DAY_OF_YEAR) == cal_date.get(Calendar.DAY_OF_YEAR)) {
                return context.getString(R.string.today);
            } else if (cal.get(Calendar.DAY_OF_YEAR) == cal_date.get(Calendar.DAY_OF_YEAR) - 1) {
                return context.getString(R.string.tomorrow);
            }
        }

        return getFormat("dd.MM.yyyy").format(date);
    }

    /**
     * Uses the same day rules as formatDateTime, with a fixed fallback of dd MMM yyyy HH:mm.
     */
    public static String formatRelativeDayTime(Context context, Date date) {
        Calendar cal = Calendar.getInstance();
        Calendar cal_date = Calendar.getInstance();

        cal_date.setTime(date);

        if (cal.get(Calendar.YEAR) == cal_date.get(Calendar.YEAR)) {
            if (cal.get(Calendar.DAY_OF_YEAR) == cal_date.get(Calendar.DAY_OF_YEAR) + 1) {
                return context.getString(R.string.yesterday) + " " + getFormat("HH:mm").format(date);
            } else if (cal.get(Calendar.DAY_OF_YEAR) == cal_date.get(Calendar.DAY_OF_YEAR)) {
                return context.getString(R.string.today) + " " + getFormat("HH:mm").format(date);
            } else if (cal.get(Calendar.DAY_OF_YEAR) == cal_date.get(Calendar.DAY_OF_YEAR) - 1) {
                return context.getString(R.string.tomorrow) + " " + getFormat("HH:mm").format(date);
            }
        }

        return getFormat("dd MMM yyyy HH:mm").format(date);
    }

    /**
     * Shared by every caller and filled lazily by getFormat. Entries are never removed, so the map
     * grows by one per distinct pattern string.
     */
    public static Map<String, SimpleDateFormat> formatCache = new HashMap<>();

    /**
     * The same pattern always returns the same instance, so a setting changed on it, such as a
     * time zone, carries over to later callers. The locale is read only when an entry is first
     * created, so a later change of default locale does not reach formats already cached.
     */
    public static SimpleDateFormat getFormat(String format) {
        SimpleDateFormat sdf = formatCache.get(format);

        if (sdf == null) {
            sdf = new SimpleDateFormat(format, Locale.getDefault());
            formatCache.put(format, sdf);
        }

        return sdf;
    }

    public static long millisUntil(Date timestamp) {
        Date currentTimestamp = new Date();
        // Positive while the timestamp lies ahead of now, negative once it has passed.
        return timestamp.getTime() - currentTimestamp.getTime();
    }

    public static long secondsUntil(Date timestamp) {
        // The TimeUnit conversion truncates toward zero: 1999 ms becomes 1 and -1500 ms becomes
        // -1.
        return TimeUnit.MILLISECONDS.toSeconds(millisUntil(timestamp));
    }

    public static String formatElapsed(Date startDate) {
        Date currentDate = new Date();
        // Integer division drops the millisecond remainder, so 61.9 s elapsed shows as 61 s. A
        // start date in the future gives a negative count.
        long seconds = (currentDate.getTime() - startDate.getTime()) / 1000;

        return formatDuration(seconds);
    }

    public static String formatRemaining(Date endDate) {
        long seconds = secondsUntil(endDate);

        // Under one whole second left, such as 999 ms, truncates to 0 and returns null, the same
        // as an end date already past.
        if (seconds > 0) {
            return formatDuration(seconds);
        }

        return null;
    }

    public static boolean isFuture(Date date) {
        Date currentTimestamp = new Date();
        // isFuture and isPast are both false when the date equals the current millisecond.
        return currentTimestamp.getTime() < date.getTime();
    }

    public static boolean isPast(Date date) {
        Date currentTimestamp = new Date();
        return currentTimestamp.getTime() > date.getTime();
    }

    public static String formatRaffleCountdown(Date date, Context context) {
        Calendar cal = Calendar.getInstance();
        Calendar cal_date = Calendar.getInstance();

        cal_date.setTime(date);

        // Past dates return the ended string at once, so diff below is never negative.
        if (cal_date.before(cal)) {
            return context.getString(R.string.raffle_ended);
        }

        long diff = cal_date.getTimeInMillis() - cal.getTimeInMillis();

        // The constants fit in int, since one day is 86,400,000 ms. For example, 90,061,000 ms
        // splits into 1 day, 1 hour, 1 minute and 1 second, and only days and hours are shown.
        long diffDays = diff / (24 * 60 * 60 * 1000);
        long diffHours = diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long diffMin = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
        long diffSec = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) / 1000;

        PluralsFormatter pf = null;

        // If PluralsFormatter cannot be built, pf stays null and each count falls back to
        // Resources.getQuantityString with the same plural resource.
        try {
            pf = new PluralsFormatter(context.getResources());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        String days = pf != null
                ? pf.getQuantityString(R.plurals.days_counter, (int) diffDays, (int) diffDays)
                : context.getResources().getQuantityString(R.plurals.days_counter, (int) diffDays, (int) diffDays);
        String hours = pf != null
                ? pf.getQuantityString(R.plurals.hours_counter, (int) diffHours, (int) diffHours)
                : context.getResources().getQuantityString(R.plurals.hours_counter, (int) diffHours, (int) diffHours);

        return context.getString(R.string.raffle_ends_in, days + " " + hours);
    }

    public static String formatTimeOrDate(Date date) {
        SimpleDateFormat timeFormat = getFormat("HH:mm");
        SimpleDateFormat dateFormat = getFormat("dd MMM");

        Calendar currentDate = Calendar.getInstance();
        Calendar actualDate = Calendar.getInstance();

        actualDate.setTime(date);

        // Dates matching today on both day-of-year and year show as HH:mm; all others show as dd
        // MMM, without a year.
        return actualDate.get(Calendar.DAY_OF_YEAR) == currentDate.get(Calendar.DAY_OF_YEAR) &&
                actualDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR) ?
                timeFormat.format(date) : dateFormat.format(date);
    }

    /**
     * Returns the shared cached HH:mm instance, the same object the other formatters use.
     */
    public static DateFormat getTimeFormat() {
        return getFormat("HH:mm");
    }
}
