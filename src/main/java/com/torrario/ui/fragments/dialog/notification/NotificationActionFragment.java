/*
 * Dialog fragment base that forwards action ids to its host activity when that activity implements
 * NotificationActionListener.
 */
package com.torrario.ui.fragments.dialog.notification;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

public class NotificationActionFragment extends DialogFragment {
    private NotificationActionListener listener;

    /**
     * Does nothing unless attached to a listening activity; onDetach clears the reference, so a
     * detached fragment never calls back.
     */
    protected void dispatchAction(String actionId){
        if(listener != null){
            listener.notificationActionMade(actionId);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof NotificationActionListener){
            listener = (NotificationActionListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}
