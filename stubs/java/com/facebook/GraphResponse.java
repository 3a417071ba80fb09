/*
 * Stand-in for the Facebook SDK's GraphResponse (not served by Maven Central). The callback gets
 * the answer itself as its JSONObject, so the response holds nothing more.
 */
package com.facebook;

public class GraphResponse {
}
