/*
 * Stand-in for the Facebook SDK's CallbackManager (not served by Maven Central): the screen that
 * started a Facebook flow passes its onActivityResult here, which hands the result to the callback
 * registered for that request code.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
