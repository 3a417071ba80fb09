/*
 * Builds plain-text ACTION_SEND intents and finds messaging apps on the device to offer as share
 * targets. getShareTargets probes a fixed list of package names, keeping each one that is
 * installed and whose icon and label can be loaded. A target's package name then goes into
 * createShareIntent to address that app directly.
 */
package com.torrario.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ShareIntents {
    public static Intent createShareIntent(ShareTarget target, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");

        // With a null target no package is set, so any app handling text/plain sends may receive
        // the intent.
        if (target != null) {
            intent.setPackage(target.getPackageName());
        }

        return intent;
    }

    public static List<ShareTarget> getShareTargets(Context context) {
        List<ShareTarget> targets = new ArrayList<>();

        // The call order fixes the list order. Packages that are not installed are skipped, so the
        // list may be empty.
        addTarget(context, "com.whatsapp", targets);
        addTarget(context, "com.tencent.mm", targets);
        addTarget(context, "com.viber.voip", targets);
        addTarget(context, "org.telegram.messenger", targets);

        return targets;
    }

    private static void addTarget(Context context,
                                  String packageName,
                                  List<ShareTarget> targets) {

        if (isInstalled(context, packageName)) {
            ShareTarget target = buildTarget(context, packageName);

            if (target != null) {
                targets.add(target);
            }
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        try {
            // Flags 0 request no extra details; the lookup matters only for whether it throws
            // NameNotFoundException.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static ShareTarget buildTarget(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        try {
            ShareTarget target = new ShareTarget();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);

            target.setIcon(packageManager.getApplicationIcon(packageName));

            // The label falls back to an empty string when no ApplicationInfo is returned.
            if (applicationInfo != null) {
                target.setLabel(packageManager.getApplicationLabel(applicationInfo));
            } else {
                target.setLabel("");
            }

            target.setPackageName(packageName);
            return target;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app is gone between isInstalled and this lookup, it throws here and null is
            // returned, which addTarget drops.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Plain holder for the icon, label and package name that buildTarget fills.
     */
    public static class ShareTarget {
        private Drawable icon;
        private CharSequence label;
        private String packageName;

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setLabel(CharSequence label) {
            this.label = label;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public CharSequence getLabel() {
            return label;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
