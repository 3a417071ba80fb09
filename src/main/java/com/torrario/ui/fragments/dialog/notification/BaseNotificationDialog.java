package com.torrario.ui.fragments.dialog.notification;

import android.app.Dialog;

public abstract class BaseNotificationDialog extends NotificationActionFragment {

    protected Dialog getNotificationDialog() {
        return getDialog();
    }

    protected void dismissNotification() {
        dismissAllowingStateLoss();
    }
}
