/*
 * Stand-in for Google Play services' Result (not served by Maven Central): the answer of a call,
 * carrying its Status.
 */
package com.google.android.gms.common.api;

public interface Result {

    Status getStatus();
}
