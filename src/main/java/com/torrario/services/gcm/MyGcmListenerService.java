/*
 * Turns incoming push messages into a system notification that opens a deep link.
 * onMessageReceived takes the "message" string and passes it on only when a session token is
 * stored. handlePushPayload parses that string as JSON with text, title and a params object.
 * buildDeepLinkIntent then builds a view intent from the "deeplink" value in params, and
 * showNotification posts it. A payload without a deep link shows nothing, and any parse failure is
 * caught and printed.
 */
package com.torrario.services.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.khlfantasy.R;
import com.torrario.util.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGcmListenerService extends GcmListenerService {

  private static final String TAG = GcmListenerService.class.getSimpleName();

  /**
   * Returns null when params has no "deeplink", and the caller takes null as a reason to show
   * nothing. Request code 0 with FLAG_ONE_SHOT makes the pending intent usable for a single send.
   */
  private PendingIntent buildDeepLinkIntent(JSONObject data) throws JSONException {
    if (data.has("deeplink")) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getString("deeplink")));
      return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }
    return null;
  }

  @Override
  public void onMessageReceived(String from, Bundle data) {
    String message = data.getString("message");
    Log.d(TAG, "From: " + from);
    Log.d(TAG, "Message: " + message);
    String sessionToken = UserPreferences.getInstance().getToken();
    // A missing or empty stored token means the push is dropped without any notification.
    if (sessionToken == null || sessionToken.isEmpty()) {
      // no token stored -> do nothing
    } else {
      // user should be notified
      handlePushPayload(message);
    }
  }

  public void showNotification(String title, String text, PendingIntent pendingIntent) {
    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent);
    NotificationManager notificationManager =
            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // The fixed id 0 means each new notification replaces the previous one posted by this service.
    notificationManager.notify(0, notificationBuilder.build());
  }

  public void handlePushPayload(String gcmPayloadString) {
    try {

      JSONObject gcmPayload = new JSONObject(gcmPayloadString);
      String text = gcmPayload.getString("text");
      String title = gcmPayload.getString("title");
      JSONObject params = gcmPayload.getJSONObject("params");
      // params is required even when it holds no deep link; if the key is missing, getJSONObject
      // throws and the catch below swallows it.
      PendingIntent pendingIntent = buildDeepLinkIntent(params);
      if (pendingIntent != null) {
        showNotification(title, text, pendingIntent);
      }
    } catch (Exception e) {
      // Covers malformed JSON and missing text, title or params keys, so a bad payload never
      // crashes the service.
      e.printStackTrace();
    }
  }

}
