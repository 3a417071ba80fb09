/*
 * Stand-in for Google Play services' Api (not served by Maven Central): a service that a
 * GoogleApiClient is built for, told apart by identity.
 */
package com.google.android.gms.common.api;

public final class Api {
}
