/*
 * Stand-in for the app's backend, for tests and the start runner: the forced update. While a test has set a
 * minimum app version above the app's (StubServer.setMinVersion), every API call is answered HTTP 426 with the
 * new package's URL in the Location header; the package is a small file served as it is.
 */
package com.torrario.stubserver;

import java.nio.charset.StandardCharsets;

class UpdateEndpoints {

    /**
     * The app tells no version: its User-Agent is "MobileFantasy-Android KHL" and no header or parameter names
     * one. So it counts as version 0, and any minimum above 0 requires the update.
     */
    static final int APP_VERSION = 0;

    /** Where the new package is, after the server's URL. */
    static final String PACKAGE_PATH = "app/update.apk";

    static void register(final StubServer s) {
        s.route("GET /" + PACKAGE_PATH, r -> new StubServer.Raw("application/vnd.android.package-archive",
                "stand-in app package".getBytes(StandardCharsets.UTF_8)));
    }
}
