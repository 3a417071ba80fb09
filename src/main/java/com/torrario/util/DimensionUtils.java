package com.torrario.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.khlfantasy.R;
import com.torrario.api2.ApiTask;
import com.torrario.ui.activity.base.UpdatableActivity;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Pixel sizes, the soft keyboard, and the progress dialog shown while the app updates: it
 * downloads the package the server named and hands it to the installer.
 */
public class DimensionUtils {

    /**
     * What the callers of the update progress dialog hand it; it declares no methods.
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

    public static void downloadUpdate(final Activity activity, DialogCallback callback) {
        hideProgressDialog(activity);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.needs_update));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        progressDialogs.put(activity, dialog);
        final String url = ApiTask.getUpdateUrl();
        // From API 24 the installer reads the app's private cache, which no other app can write,
        // through the FileProvider; before that it reads only by path, so the app's external cache.
        final File dir = Build.VERSION.SDK_INT <= 23 ? activity.getExternalCacheDir() : activity.getCacheDir();
        final File file = new File(dir, "update.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    dir.mkdirs();
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    try {
                        if (response.isSuccessful()) {
                            BufferedSink sink = Okio.buffer(Okio.sink(file));
                            try {
                                sink.writeAll(response.body().source());
                            } finally {
                                sink.close();
                            }
                            done = true;
                        }
                    } finally {
                        response.close();
                    }
                } catch (IOException e) {
                    Logger.log("DimensionUtils", "update download failed: " + e);
                }
                final boolean downloaded = done;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog(activity);
                        if (downloaded) {
                            UpdatableActivity.startUpdateIntent(activity, file.getPath());
                        } else {
                            Toast.makeText(activity, R.string.exception_network_error, Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }).start();
    }

    public static void hideProgressDialog(Activity activity) {
        ProgressDialog dialog = progressDialogs.remove(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
