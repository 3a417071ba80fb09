/*
 * Walks the format in a SpannableStringBuilder, replacing one specifier at a time and resuming the
 * search just after the inserted text, so argument text is never parsed as a specifier. A Spanned
 * argument for %s is inserted as it is. Every other argument is formatted alone with String.format
 * in the given locale.
 */
package com.torrario.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// String.format counterpart that keeps Spanned arguments passed for %s
public class StringFormatter {
    /**
     * Group 1 is the index (n$, < or empty), group 2 holds any flags, width or precision, and
     * group 3 is the conversion, where t or T takes one more letter.
     */
    public final static Pattern FORMAT_PATTERN =
            Pattern.compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])");

    public static SpannedString format(CharSequence format, Object... args) {
        return format(Locale.getDefault(), format, args);
    }

    public static SpannedString format(Locale locale, CharSequence format, Object... args) {
        SpannableStringBuilder stringBuilder =
                new SpannableStringBuilder(format);

        int previousIndex = -1, lastIndex = -1, startIndex = 0;

        while (startIndex < stringBuilder.length()) {
            // A fresh matcher is made on each pass because the previous replace changed the
            // builder's text.
            Matcher matcher = FORMAT_PATTERN.matcher(stringBuilder);

            if (!matcher.find(startIndex)) {
                break;
            }

            startIndex = matcher.start();
            int endIndex = matcher.end();
            String index = matcher.group(1);
            String flags = matcher.group(2);
            String switchChar = matcher.group(3);

            CharSequence replacement;

            if (switchChar.equals("%")) {
                replacement = "%";
            } else if (switchChar.equals("n")) {
                replacement = "\n";
            } else {
                int currentIndex;

                if (index.equals("")) {
                    // Implicit specifiers count on their own and ignore explicit ones, so "%s %s
                    // %1$s" with a and b gives a b a.
                    currentIndex = ++previousIndex;
                } else if (index.equals("<")) {
                    // < reuses the argument of the previous specifier; on the very first specifier
                    // it reads args[-1] and throws.
                    currentIndex = lastIndex;
                } else {
                    index = index.substring(0, index.length() - 1);
                    // "3$" loses its dollar sign and becomes zero-based index 2.
                    currentIndex = Integer.parseInt(index) - 1;
                }

                lastIndex = currentIndex;
                Object argument = args[currentIndex];

                if (switchChar.equals("s") && argument instanceof Spanned) {
                    replacement = (Spanned) argument;
                } else {
                    // The index is dropped because exactly one argument is passed, so %1$05d with
                    // 42 becomes %05d and yields 00042.
                    String conversion = "%" + flags + switchChar;
                    replacement = String.format(locale, conversion, argument);
                }
            }

            stringBuilder.replace(startIndex, endIndex, replacement);
            startIndex += replacement.length();
        }

        return new SpannedString(stringBuilder);
    }
}
