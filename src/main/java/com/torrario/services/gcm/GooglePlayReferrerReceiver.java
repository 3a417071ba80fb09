/*
 * Stores the install referrer: it reads the "referrer" string from the broadcast's extras and
 * saves it through the shared UserPreferences instance when it is not empty.
 */
package com.torrario.services.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.torrario.util.UserPreferences;

public class GooglePlayReferrerReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle extras = intent.getExtras();
    // A missing key gives the empty default, so the check below skips saving it.
    String referrer = extras.getString("referrer", "");
    if (!TextUtils.isEmpty(referrer)) {
      UserPreferences.getInstance().setReferrer(referrer);
    }
  }

}
