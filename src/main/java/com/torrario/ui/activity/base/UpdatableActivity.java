/*
 * Root activity that owns an AsyncExecutor for its lifetime and implements LoaderHost, so
 * background commands can start loaders, show messages and report failures back to it. Failures
 * map to UI reactions: an auth failure clears the stored token and starts the splash screen, and a
 * network failure shows a snackbar whose button re-runs the last command. A need-update failure
 * shows a blocking dialog that calls DimensionUtils.downloadUpdate once storage permission is
 * held. A static helper hands an APK file path to the system installer.
 */
package com.torrario.ui.activity.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.khlfantasy.R;
import com.torrario.async.core.AsyncExecutor;
import com.torrario.async.core.CommandLoader;
import com.torrario.async.core.LoaderHost;
import com.torrario.async.core.RequestCallback;
import com.torrario.async.core.RetrofitLoaderCallback;
import com.torrario.async.core.SupportCommandLoader;
import com.torrario.ui.activity.SplashActivity;
import com.torrario.util.DimensionUtils;
import com.torrario.util.Logger;
import com.torrario.util.UserPreferences;

import java.io.File;

public class UpdatableActivity extends AppCompatActivity implements LoaderHost {

	/**
	 * Created and attached in onCreate and detached in onDestroy; subclasses may use it only
	 * between those two calls.
	 */
	protected AsyncExecutor asyncExecutor;

	public static void startUpdateIntent(Context context, String apkPath) {

		Intent promptInstall = new Intent();
		File promptFile = new File(apkPath);

		Logger.log("TAG", "exists = " + promptFile.exists());

		Uri data; //Note: On Android API >=24 you need to pass the URI using the FileProvider approach

		//noinspection ConstantConditions
		if ( Build.VERSION.SDK_INT <= 23 ) {
			promptInstall.setAction(Intent.ACTION_VIEW);
			data = Uri.fromFile(promptFile);
		} else {
			promptInstall.setAction(Intent.ACTION_INSTALL_PACKAGE);
			// The installer reads the file through the content URI, so it needs the read grant;
			// setFlags replaces any flags set earlier on this intent.
			promptInstall.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			data = FileProvider.getUriForFile(context, "com.khlfantasy.provider.FileProvider", promptFile);
		}

		String type = "application/vnd.android.package-archive";
		promptInstall.setDataAndType(data, type);

		Logger.log("Lofting", "About to install new .apk");

		context.startActivity(promptInstall);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		asyncExecutor = new AsyncExecutor(this);
		asyncExecutor.attach(this);
	}

	@Override
	protected void onDestroy() {
		asyncExecutor.detach();
		super.onDestroy();
	}

	@Override
	public <Result> void initLoader(int loaderId, Bundle args, CommandLoader<Result> commandLoader,
									RequestCallback<Result> callback) {
		// Uses the framework LoaderManager and wraps the command and callback in a
		// RetrofitLoaderCallback; initLoader reuses an existing loader with this id, while
		// restartLoader replaces it.
		getLoaderManager().initLoader(loaderId, args, new RetrofitLoaderCallback<>(commandLoader,
				callback));
	}

	@Override
	public <Result> void restartLoader(int loaderId, Bundle args,
									   CommandLoader<Result> commandLoader, RequestCallback<Result> callback) {
		getLoaderManager().restartLoader(loaderId, args, new RetrofitLoaderCallback<>(commandLoader,
				callback));
	}

	@Override
	public <Result> void initLoader(int loaderId, Bundle args,
									SupportCommandLoader<Result> commandLoader, RequestCallback<Result> callback) {

	}

	@Override
	public <Result> void restartLoader(int loaderId, Bundle args,
									   SupportCommandLoader<Result> commandLoader, RequestCallback<Result> callback) {

	}

	@Override
	public void showMessage(CharSequence cs) {
		Toast.makeText(this, cs, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showMessage(int resId) {
		showMessage(getString(resId));
	}

	@Override
	public void handleAuthException() {
		// Called when a command fails authentication: the saved token is set to null and the
		// splash screen started, but this activity itself is not finished here.
		UserPreferences.getInstance().saveToken(null);
		SplashActivity.start(this);
	}

	@Override
	public void handleNetworkException() {
		View rootView = findViewById(android.R.id.content);
		// Without a content view there is nowhere to anchor the snackbar, so the failure is not
		// shown.
		if ( rootView != null ) {
			Snackbar snackbar = Snackbar.make(rootView, R.string.exception_network_error, Snackbar.LENGTH_INDEFINITE)
					.setAction(R.string.exception_network_error_repeat, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Retries by re-running the most recent command through the executor;
							// the indefinite snackbar stays until this action or another
							// dismissal.
							asyncExecutor.executeLast();
						}
					});
			snackbar.setActionTextColor(Color.WHITE);
			snackbar.show();
		}
	}

	@Override
	public int getType() {
		return TYPE_NATIVE;
	}

	private void downloadUpdate() {
		DimensionUtils.downloadUpdate(this, new DimensionUtils.DialogCallback() {
		});
	}

	@Override
	public void handleNeedUpdateException() {
		DimensionUtils.hideProgressDialog(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so a back press or an outside tap can't dismiss it; the only button
		// starts the update path.
		builder.setCancelable(false);
		builder.setTitle(R.string.needs_update);
		builder.setPositiveButton ( R.string.update_button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Storage permission is checked at runtime only from Marshmallow on, since earlier
				// versions grant it at install time.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
						downloadUpdate();
					} else {
						// Request code 4 is matched in onRequestPermissionsResult, which starts
						// the download once the permission is granted.
						android.support.v4.app.ActivityCompat.requestPermissions(UpdatableActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
					}
				} else {
					downloadUpdate();
				}
			}
		});

		builder.show();
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// grantResults can be empty when the request is cancelled; only the first entry is checked
		// because only one permission is requested.
		if(requestCode == 4 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			downloadUpdate();
	}
}
