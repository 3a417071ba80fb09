/*
 * Formats numbers, money and coin amounts for display, builds texts with inline tinted icons, and
 * creates Universal Image Loader option builders. Most number formatting starts from a US
 * DecimalFormat with the grouping separator replaced by a space, so 1234567.5 prints as 1 234
 * 567.5. The currency helpers read the currency code from user preferences on every call. The
 * image option builders are returned unbuilt.
 */
package com.torrario.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Patterns;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.khlfantasy.R;
import com.torrario.ui.view.CircleTransformation;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class TextFormatter {

    /**
     * Appended after coin amounts by formatCoinValue and formatCoins.
     */
    private static final char COIN_SYMBOL = '\u25ce';

    /**
     * Builds a coin amount whose last character is drawn on screen as the coin drawable, sized and
     * tinted to match the given view.
     */
    public static SpannableString createCoinText(Context context, TextView view, double value) {
        // group thousands with spaces
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(SPACE);
        formatter.setDecimalFormatSymbols(symbols);
        String numberString = formatter.format(value);

        // The trailing character is a placeholder that the ImageSpan below covers.
        SpannableString spannable = new SpannableString(numberString + " \u25ce");
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_coin);
        if (drawable != null) {
            // mutate gives this drawable its own state, so the color filter does not tint other
            // drawables loaded from the same resource.
            drawable.mutate();
            // The icon is a square three quarters of the text size, truncated to whole pixels:
            // text size 40.5 gives 40 * 3 / 4 = 30.
            drawable.setBounds(0, 0, ((int) view.getTextSize()) * 3 / 4, ((int) view.getTextSize()) * 3 / 4);
            drawable.setColorFilter(view.getTextColors().getDefaultColor(), PorterDuff.Mode.SRC_ATOP);
            // The span covers only the last character; if the drawable is null, the plain text
            // with its placeholder is returned.
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), spannable.length() - 1, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static String getCurrencySymbol() {
        String currency = UserPreferences.getInstance().getCurrency();
        String symbol;
        // Any code other than RUB, EUR or INR falls back to the dollar sign.
        switch (currency) {
            case "RUB":
                symbol = "\u0420";
                break;
            case "EUR":
                symbol = "€";
                break;
            case "INR":
                symbol = "₹";
                break;
            default:
                symbol = "$";
                break;
        }
        return symbol;
    }

    /**
     * Formats with space grouping and a dot decimal, then appends COIN_SYMBOL: 1500.25 gives 1
     * 500.25, a space and the symbol.
     */
    public static String formatCoinValue(double value) {
        // group thousands with spaces
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator('.');
        formatter.setDecimalFormatSymbols(symbols);
        return formatter.format(value) + " " + COIN_SYMBOL;
    }

    private static final char SPACE = ' ';

    /**
     * Options with memory and disk caching, EXIF orientation, a loading stub and a
     * CircleTransformation displayer; callers still call build.
     */
    public static DisplayImageOptions.Builder createStubImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        builder.showImageOnLoading(R.drawable.image_loading_stub);
        return builder.displayer(new CircleTransformation(2, Color.GRAY));
    }

    /**
     * Same caching as the stub options, with no loading image and the corner size passed to
     * CircleTransformation.
     */
    public static DisplayImageOptions.Builder createRoundedImageOptions(int cornerSize) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        return builder.displayer(new CircleTransformation(2, Color.GRAY, cornerSize));
    }

    public static SpannableString createStarText(Context context, TextView view, String text) {
        SpannableString spannable = new SpannableString(text + " ✪");
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_star);
        if (drawable != null) {
            drawable.mutate();
            drawable.setBounds(0, 0, ((int) view.getTextSize()) * 3 / 4, ((int) view.getTextSize()) * 3 / 4);
            drawable.setColorFilter(view.getTextColors().getDefaultColor(), PorterDuff.Mode.SRC_ATOP);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), spannable.length() - 1, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static SpannableString createStarPrefixText(Context context, TextView view, String text) {
        // Here the placeholder comes first, so the star span covers index 0 to 1.
        SpannableString spannable = new SpannableString("✪ " + text);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_star);
        if (drawable != null) {
            drawable.mutate();
            drawable.setBounds(0, 0, ((int) view.getTextSize()) * 3 / 4, ((int) view.getTextSize()) * 3 / 4);
            drawable.setColorFilter(view.getTextColors().getDefaultColor(), PorterDuff.Mode.SRC_ATOP);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * One formatter shared by formatDecimal and formatDollars and set up once by the static block
     * below; that block must stay after this field, since static initializers run in text order.
     */
    private static DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);

    static {
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(SPACE);
        symbols.setDecimalSeparator('.');
        formatter.setDecimalFormatSymbols(symbols);
    }

    public static String formatDecimal(double value) {
        // Shows up to three fraction digits and none for whole values: 1234.0 gives 1 234, and
        // 0.12345 gives 0.123.
        return formatter.format(value);
    }

    public static String formatCurrency(double amount) {
        String currencySign = "";
        // Amounts of 10000 or more are shown in thousands with one decimal, truncated rather than
        // rounded: 12345.6 becomes 12345 / 100 = 123, then 12.3, shown as 12.3K. Smaller amounts
        // lose their fraction, so 9999.9 gives 9 999.
        if (amount >= 10000) {
            currencySign = "K";
            amount = ((int) amount) / 100 / 10.0;
        } else {
            amount = (int) amount;
        }
        String currency = UserPreferences.getInstance().getCurrency();
        DecimalFormat formatter;
        formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(SPACE);
        symbols.setDecimalSeparator('.');
        formatter.setDecimalFormatSymbols(symbols);
        String value = formatter.format(amount);
        // RUB puts the value and suffix first and its sign last after a space; the other
        // currencies put the sign first.
        switch (currency) {
            case "RUB":
                return value + currencySign + " \u0420";
            case "EUR":
                return "€" + value + currencySign;
            case "INR":
                return "₹" + value + currencySign;
            default:
                return "$" + value + currencySign;
        }
    }

    /**
     * Shortens amounts like formatCurrency but adds no currency sign; a null context gives an
     * empty string.
     */
    public static String formatShortAmount(Context context, double amount) {
        if (context == null) {
            return "";
        }
        String symbol = "";
        if (amount >= 10000) {
            symbol = "K";
            amount = ((int) amount) / 100 / 10.0;
        } else {
            amount = (int) amount;
        }

        NumberFormat formatter = NumberFormat.getInstance(Locale.US);

        DecimalFormatSymbols symbols = ((DecimalFormat) formatter).getDecimalFormatSymbols();
        symbols.setGroupingSeparator(SPACE);

        ((DecimalFormat) formatter).setDecimalFormatSymbols(symbols);

        return formatter.format(amount) + symbol;
    }

    public static String padTwoDigits(long digit) {
        String time;
        // Only 0 through 9 gain a leading zero: 7 gives 07, while 12 and -3 stay as they are.
        if (digit <= 9 && digit >= 0) {
            time = "0" + digit;
        } else {
            time = String.valueOf(digit);
        }
        return time;
    }

    /**
     * Gives the same text as formatCoinValue for the same amount.
     */
    public static String formatCoins(double coins) {
        String currency = UserPreferences.getInstance().getCurrency();
        // group thousands with spaces
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator('.');
        formatter.setDecimalFormatSymbols(symbols);
        return formatter.format(coins) + " " + COIN_SYMBOL;
    }

    /**
     * Uses the shared formatter, so 1234.5f gives $1 234.5.
     */
    public static String formatDollars(float amount) {
        return "$" + formatDecimal(amount);
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input is rejected before Android's email pattern is matched against the
        // whole text.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static boolean isKhlBuild() {
        // Both sides are the same literal, so this always returns true.
        return "khl".equals("khl");
    }

    /**
     * Both date formats use the default locale, which LocaleHelper.applyLocale may have set.
     */
    public static DateFormat getDateFormat() {
        return DateFormat.getDateInstance();
    }

    public static DateFormat getDateTimeFormat() {
        return DateFormat.getDateTimeInstance();
    }
}
