/*
 * Stand-in for Twilio Chat's UserInfo (the SDK is not served by Maven Central): who a member is.
 */
package com.twilio.chat;

public class UserInfo {

    public enum UpdateReason {
    }

    private final String identity;

    UserInfo(String identity) {
        this.identity = identity;
    }

    public String getIdentity() {
        return identity;
    }
}
