/*
 * Gets a GCM registration token for the app's sender ID and stores it in UserPreferences. It then
 * subscribes the token to each topic in TOPICS and sends it to the server. The work runs on the
 * IntentService worker thread while holding a lock on TAG. Any exception in these steps records
 * the token as not sent, so the sent flag becomes true only after the server request returns
 * without throwing.
 */
package com.torrario.services.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.khlfantasy.R;
import com.torrario.api.request.SendGsmTokenRequest;
import com.torrario.util.UserPreferences;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {
  private static final String TAG = RegistrationIntentService.class.getSimpleName();
  private static final String[] TOPICS = {"global"};

  public RegistrationIntentService() {
    super(TAG);
  }

  private void subscribeToTopics(String senderID) throws IOException {
    for (String topic : TOPICS) {
      // Each name gets the "/topics/" prefix, so "global" becomes /topics/global.
      GcmPubSub
              .getInstance(this)
              .subscribe(senderID, "/topics/" + topic, null);
    }
  }

  private void registerWithServer(String senderID) throws Exception {
    new SendGsmTokenRequest(getBaseContext(), senderID).execute();
    // Reached only if execute() did not throw; otherwise the exception goes to onHandleIntent's
    // catch, which clears the flag.
    UserPreferences.getInstance().setSentTokenToServer(true);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    try {
      // Locking the shared constant TAG string keeps concurrent runs of this service from
      // interleaving the fetch, store and register steps.
      synchronized (TAG) {
        InstanceID instanceID = InstanceID.getInstance(this);
        // The value held here is the registration token returned by getToken, and the later steps
        // all use it.
        String senderID = instanceID.getToken(getString(R.string.gcm_SenderId),
                "GCM", null);
        Log.i(TAG, "GCM Registration Token received");
        UserPreferences.getInstance().setGcmToken(senderID);
        subscribeToTopics(senderID);
        registerWithServer(senderID);
      }
    } catch (Exception e) {
      Log.d(TAG, "Failed to complete token refresh", e);
      UserPreferences.getInstance().setSentTokenToServer(false);
    }
  }


}
