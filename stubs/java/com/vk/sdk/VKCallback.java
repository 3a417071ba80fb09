/*
 * Stand-in for the VK SDK's VKCallback (not served by Maven Central).
 */
package com.vk.sdk;

import com.vk.sdk.api.VKError;

public interface VKCallback<RESULT> {

    void onResult(RESULT res);

    void onError(VKError error);
}
