/*
 * Stand-in for the app's backend, for tests and the start runner: the push (GCM) registration. The device
 * token of the app instance the user signed in on is kept on the account, as the server would push to it.
 */
package com.torrario.stubserver;

class PushEndpoints {

    static void register(final StubServer s) {
        s.route("GET /v5/user/device-token", r -> {
            r.user().deviceToken = r.need("device_token");
            return null;
        });
    }
}
