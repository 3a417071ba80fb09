package com.torrario.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.khlfantasy.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Pixel sizes, the soft keyboard, and the progress dialog shown while the app updates.
 */
public class DimensionUtils {

    /**
     * Hooks for the update progress dialog; every method is optional.
     */
    public interface DialogCallback {
    }

    private static final Map<Activity, ProgressDialog> progressDialogs = new WeakHashMap<>();

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Callers may post this after their fragment has left its activity: then there is nothing to hide. */
    public static void hideKeyboard(Activity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showProgressDialog(Activity activity, DialogCallback callback) {
        hideProgressDialog(activity);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.needs_update));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        progressDialogs.put(activity, dialog);
    }

    public static void hideProgressDialog(Activity activity) {
        ProgressDialog dialog = progressDialogs.remove(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
