/*
 * Stand-in for Google Play services' ConnectionResult (not served by Maven Central): the type of
 * a GoogleApiClient's connection failure. The stand-in client always connects, so none is made.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
}
