/*
 * Pairs a Callback interface that has no methods with a static handle method whose body is empty.
 */
package com.torrario.util;

import android.content.Context;

public class Dispatcher {
    public interface Callback {

    }

    public static void handle(Context context, Callback callback) {
    }
}
