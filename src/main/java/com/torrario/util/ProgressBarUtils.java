/*
 * Recolors a progress bar's indeterminate drawable with the given color through an SRC_IN filter.
 */
package com.torrario.util;

import android.graphics.PorterDuff;
import android.widget.ProgressBar;

public class ProgressBarUtils {
    public static void setTint(ProgressBar progressBar, int color) {
        progressBar.getIndeterminateDrawable().
                setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
