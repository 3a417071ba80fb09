/*
 * Stand-in for Google Play services' SettingsApi (not served by Maven Central).
 * The check reads the device's own LocationManager: high accuracy needs the GPS provider, other
 * priorities the network or GPS provider. An enabled provider gives SUCCESS; a disabled one
 * RESOLUTION_REQUIRED, whose resolution opens the system location settings; a device without the
 * provider SETTINGS_CHANGE_UNAVAILABLE.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.List;

public class SettingsApi {

    SettingsApi() {
    }

    /**
     * Unlike Play services, whose resolution shows an in-app dialog that turns location on, this
     * stub's resolution opens the system location settings screen. It reads only each request's
     * priority from the LocationManager's providers.
     */
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        Context context = client.getContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        int code = LocationSettingsStatusCodes.SUCCESS;
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            code = Math.max(code, check(manager, locationRequest.getPriority()));
        }
        Status status;
        if (code == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
            Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            PendingIntent resolution = PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE);
            status = new Status(code, resolution);
        } else {
            status = new Status(code);
        }
        return new PendingResult<>(new LocationSettingsResult(status));
    }

    private static int check(LocationManager manager, int priority) {
        if (priority == LocationRequest.PRIORITY_NO_POWER) {
            return LocationSettingsStatusCodes.SUCCESS;
        }
        if (manager == null) {
            return LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE;
        }
        List<String> providers = manager.getAllProviders();
        boolean hasGps = providers.contains(LocationManager.GPS_PROVIDER);
        boolean hasNetwork = providers.contains(LocationManager.NETWORK_PROVIDER);
        if (priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            if (!hasGps) {
                return LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE;
            }
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
        }
        if (!hasGps && !hasNetwork) {
            return LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE;
        }
        boolean enabled = (hasGps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                || (hasNetwork && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        return enabled ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
    }
}
