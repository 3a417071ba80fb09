/*
 * Stand-in for Google Play services' Result (not served by Maven Central): the type of the answer
 * of a call.
 */
package com.google.android.gms.common.api;

public interface Result {
}
