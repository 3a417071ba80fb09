/*
 * Stand-in for Twilio Chat's ErrorInfo (the SDK is not served by Maven Central): the failure of a
 * call. The app reads nothing from it, so it carries nothing.
 */
package com.twilio.chat;

public class ErrorInfo {
}
