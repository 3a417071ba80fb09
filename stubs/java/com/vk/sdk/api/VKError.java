/*
 * Stand-in for the VK SDK's VKError (not served by Maven Central): a failed or cancelled sign-in.
 * The app reads nothing from it, so it carries nothing.
 */
package com.vk.sdk.api;

public class VKError {
}
