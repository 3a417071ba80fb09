package com.torrario.util;

import android.os.Build;

public class ApiLevel {

    public static boolean supportsDocumentsContract() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean supportsCursorLoader() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
