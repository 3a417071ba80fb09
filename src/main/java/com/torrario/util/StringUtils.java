/*
 * Upper-cases the first character and keeps the rest; null or empty input comes back unchanged.
 */
package com.torrario.util;

import android.text.TextUtils;

public class StringUtils {
    public static String capitalize(String value) {
        if (!TextUtils.isEmpty(value)) {
            return Character.toUpperCase(value.charAt(0)) + value.substring(1);
        }

        return value;
    }
}
