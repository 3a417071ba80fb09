/*
 * Support fragment base that acts as a LoaderHost: it owns an AsyncExecutor, runs support command
 * loaders through its LoaderManager, and turns request failures into UI. The executor is created
 * in onCreate and attached to the activity in onActivityCreated, so requests and retries work only
 * after both have run. Network errors show an indefinite snackbar whose action reruns the
 * executor's last request. Auth errors clear the saved token and restart at SplashActivity.
 * Update-required errors show a dialog that checks storage permission before downloading, and
 * startUpdateIntent opens the installer for a downloaded package file.
 */
package com.torrario.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.khlfantasy.R;
import com.torrario.async.core.AsyncExecutor;
import com.torrario.async.core.CommandLoader;
import com.torrario.async.core.LoaderHost;
import com.torrario.async.core.RequestCallback;
import com.torrario.async.core.SupportCommandLoader;
import com.torrario.async.core.SupportRetrofitLoaderCallback;
import com.torrario.ui.activity.SplashActivity;
import com.torrario.util.DimensionUtils;
import com.torrario.util.Logger;
import com.torrario.util.UserPreferences;

import java.io.File;

public class AsyncFragment extends Fragment implements LoaderHost {

    /**
     * Null until onCreate; the snackbar retry in handleNetworkException calls it.
     */
    protected AsyncExecutor asyncExecutor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The executor is created with this fragment as host but gets the activity only later, in
        // onActivityCreated.
        asyncExecutor = new AsyncExecutor(this);
    }

    /**
     * No-op by default; subclasses override it to show loading state.
     */
    protected void showProgress(boolean show) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        asyncExecutor.attach(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getType() {
        // Reports the support loader type; only the SupportCommandLoader overloads below have
        // bodies.
        return TYPE_SUPPORT;
    }

    /**
     * Empty body, so requests for the non-support CommandLoader are not started by this host.
     */
    @Override
    public <Result> void initLoader(int id, Bundle args, CommandLoader<Result> process,
                                    RequestCallback<Result> callback) {
    }

    @Override
    public <Result> void initLoader(int id, Bundle args, SupportCommandLoader<Result> process,
                                    RequestCallback<Result> callback) {
        // getLoaderManager needs the fragment to be added, so a request made before attach or
        // after removal is skipped without error.
        if (isAdded()) {
            // initLoader reuses an existing loader with the same id and creates one only if none
            // exists; the adapter passes results from process to callback.
            getLoaderManager().initLoader(id, args, new SupportRetrofitLoaderCallback<>(process, callback));
        }
    }

    @Override
    public <Result> void restartLoader(int id, Bundle args, CommandLoader<Result> process,
                                    RequestCallback<Result> callback) {
    }

    @Override
    public <Result> void restartLoader(int id, Bundle args, SupportCommandLoader<Result> process,
                                    RequestCallback<Result> callback) {
        // restartLoader discards any loader with this id and starts a new one, so new args take
        // effect.
        if (isAdded()) {
            getLoaderManager().restartLoader(id, args, new SupportRetrofitLoaderCallback<>(process, callback));
        }
    }

    @Override
    public void handleNetworkException() {
        // Without a view there is nothing to anchor the snackbar, so the error is dropped and no
        // retry is offered.
        if(getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), R.string.exception_network_error, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.exception_network_error_repeat, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Reruns whatever request the executor recorded last.
                    asyncExecutor.executeLast();
                }
            });

            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            snackbar.setActionTextColor(-1);

            snackbar.show();
        }
    }

    @Override
    public void handleAuthException() {
        // The token is cleared before the splash screen starts, so that flow begins with no stored
        // token.
        UserPreferences.getInstance().saveToken(null);
        SplashActivity.start(getActivity());
    }

    @Override
    public void handleNeedUpdateException() {
        DimensionUtils.hideKeyboard(getActivity());

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        // Back presses and outside taps do not close it; the positive button is the only way out.
        builder.setCancelable(false);
        builder.setTitle(R.string.needs_update);
        builder.setPositiveButton(R.string.update_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runtime permission checks exist only from API 23 (M); below that the download
                // starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if(getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            downloadUpdate();
                        }
                        else {
                            // Request code 4 must match the check in onRequestPermissionsResult,
                            // which starts the download once the permission is granted.
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    4);
                        }
                }
                else {
                    downloadUpdate();
                }
            }
        });

        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 4) {
            // Only the first result is read because one permission was requested; an empty array,
            // as from an interrupted request, starts nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadUpdate();
            }
        }
    }

    private void downloadUpdate() {
        // Delegates to DimensionUtils with an anonymous DialogCallback that overrides nothing.
        DimensionUtils.downloadUpdate(getActivity(), new DimensionUtils.DialogCallback() {});
    }

    /**
     * Opens the system package installer for the .apk at path.
     */
    public static void startUpdateIntent(Context context, String path) {
        Intent intent = new Intent();

        File file = new File(path);
        // Existence is only logged; the installer intent is started either way.
        Logger.log("TAG", "exists = " + file.exists());

        Uri data;
        // Up to API 23 a plain file URI with ACTION_VIEW is used; from API 24 file URIs cannot be
        // passed to another app, so a FileProvider content URI is used with read permission
        // granted to the installer.
        if (Build.VERSION.SDK_INT <= 23) {
            intent.setAction(Intent.ACTION_VIEW);
            data = Uri.fromFile(file);
        } else {
            intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // getUriForFile throws if this authority names no configured provider or the file lies
            // outside its paths.
            data = FileProvider.getUriForFile(context,
                    "com.khlfantasy.provider.FileProvider", file);
        }

        // The Android package MIME type routes the intent to the installer.
        intent.setDataAndType(data, "application/vnd.android.package-archive");

        Logger.log("Lofting", "About to install new .apk");
        context.startActivity(intent);
    }

    @Override
    public void showMessage(int resourceId) {
        // getString requires the fragment to be attached to resolve the resource.
        showMessage(getString(resourceId));
    }

    @Override
    public void showMessage(CharSequence message) {
        // Long toast shown on the host activity.
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
