/*
 * Restarts the app by scheduling SplashActivity with AlarmManager and then killing the current
 * process. The alarm is held by the system, so it still fires after the process is gone.
 */
package com.torrario.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.torrario.ui.activity.SplashActivity;

public class AppRestarter {

    public static void restart(Context context) {
        Intent startActivity = new Intent(context, SplashActivity.class);

        int mPendingIntentId = 1234567;

        // FLAG_CANCEL_CURRENT cancels any earlier intent with this request code before creating
        // the new one.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, startActivity, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);

        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
