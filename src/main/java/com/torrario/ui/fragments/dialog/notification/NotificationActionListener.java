/*
 * Callback a host activity implements to receive action ids from NotificationActionFragment.
 */
package com.torrario.ui.fragments.dialog.notification;

public interface NotificationActionListener {
    void notificationActionMade(String actionId);
}
