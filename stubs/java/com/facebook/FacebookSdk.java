/*
 * Stand-in for the Facebook SDK's FacebookSdk (not served by Maven Central). The other stand-in
 * classes need no set-up, so initializing does nothing.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
