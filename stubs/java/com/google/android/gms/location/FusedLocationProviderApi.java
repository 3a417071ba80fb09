/*
 * Stand-in for Google Play services' FusedLocationProviderApi (not served by Maven Central).
 * The fix comes from the device's LocationManager: a new listener of a connected client gets the
 * newest last known location of the enabled providers, if there is one, on the looper of the
 * thread that requested the updates.
 */
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a class here, but Play services declares FusedLocationProviderApi as an interface, so
 * code that implements or mocks that interface will not match this stub.
 */
public class FusedLocationProviderApi {

    private final List<Registration> registrations = new ArrayList<>();

    FusedLocationProviderApi() {
    }

    /**
     * Unlike Play services, this stub ignores the request's priority and intervals and sends no
     * stream of fixes. The listener gets at most one location, the newest last known one, and only
     * if the client is still connected when it is delivered.
     */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        checkClient(client);
        Context context = client.getContext();
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to request location updates.");
        }
        Registration registration;
        synchronized (this) {
            removeRegistration(listener);
            registration = new Registration(client, listener, callerHandler());
            registrations.add(registration);
        }
        Location last = lastKnownLocation((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        if (last != null) {
            deliver(registration, last);
        }
        return new PendingResult<>(new Status(0));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        checkClient(client);
        synchronized (this) {
            removeRegistration(listener);
        }
        return new PendingResult<>(new Status(0));
    }

    private void deliver(final Registration registration, Location location) {
        final Location fix = new Location(location);
        registration.handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (FusedLocationProviderApi.this) {
                    if (!registrations.contains(registration)) {
                        return;
                    }
                    if (!registration.client.isConnected()) {
                        registrations.remove(registration);
                        return;
                    }
                }
                registration.listener.onLocationChanged(fix);
            }
        });
    }

    private static Location lastKnownLocation(LocationManager manager) {
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (last == null || fix.getTime() > last.getTime())) {
                last = fix;
            }
        }
        return last;
    }

    private void removeRegistration(LocationListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).listener == listener) {
                registrations.remove(i);
            }
        }
    }

    private static void checkClient(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        if (!client.hasConnectedApi(LocationServices.API)) {
            throw new IllegalArgumentException("GoogleApiClient is not configured to use the LocationServices.API Api.");
        }
    }

    private static Handler callerHandler() {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    private static final class Registration {

        final GoogleApiClient client;
        final LocationListener listener;
        final Handler handler;

        Registration(GoogleApiClient client, LocationListener listener, Handler handler) {
            this.client = client;
            this.listener = listener;
            this.handler = handler;
        }
    }
}
