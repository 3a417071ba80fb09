/*
 * Raises the server's minimum version, starts the app, and walks through the update dialog, the
 * storage permission request and the download, ending with a check of the install intent and of
 * the file it points to. The person's answer to the permission request is given by hand: the
 * permission is granted on the application shadow, and then the result is passed to the activity's
 * onRequestPermissionsResult.
 */
package com.torrario.ui.activity.base;

import static com.torrario.StartRunner.click;
import static com.torrario.StartRunner.idle;
import static com.torrario.StartRunner.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;

import com.torrario.StartRunner;
import com.torrario.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The forced update: when the server wants a newer app, the launcher asks to update, asks for the storage
 * permission, downloads the package the server names and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

    @Test
    public void launcherLeadsToDownloadAndInstall() throws Exception {
        // A minimum of 2 is what makes the launcher stop at the splash and show the update dialog.
        StartRunner.startServers().setMinVersion(2);
        Activity front = StartRunner.startApp("token-player");
        assertEquals(SplashActivity.class, front.getClass());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "Please update the app"));

        click(front, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The dialog's positive button leads to a request for the storage permission, which the
        // test reads back from the activity's shadow.
        ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // the person allows it
        Application app = RuntimeEnvironment.getApplication();
        // Granting on the shadow first means later permission checks pass; the result call then
        // tells the activity, as the system would.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent install = null;
        // The download runs in the background, so up to 50 rounds of idle(1) poll for the started
        // install activity, stopping at the first one found.
        for (int i = 0; i < 50 && install == null; i++) {
            idle(1);
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.khlfantasy.provider.FileProvider", install.getData().getAuthority());
        // from the app's private cache, which no other app can write
        assertEquals("cache", install.getData().getPathSegments().get(0));
        // The read grant is needed because the file is served through the app's FileProvider
        // rather than opened directly.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the installer sees the downloaded file: the stand-in's package
        try (Cursor file = app.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("update.apk", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The size must equal the length of the body the server sends, which shows the whole
            // download reached the file.
            assertEquals("stand-in app package".length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        // Once the install is handed off, the update dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
