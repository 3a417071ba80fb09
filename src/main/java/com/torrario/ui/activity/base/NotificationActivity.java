/*
 * Base activity that, once the socket service connects, registers the signed-in user and page with
 * it and subscribes to broadcast events, then turns incoming broadcasts into UI. Notification
 * broadcasts open one of three dialog fragments, each added only when no dialog of that kind is
 * already showing. A rate-app broadcast opens a like prompt that leads either to a store rating
 * dialog or to an email chooser. Subclasses supply the page name and may add subscriptions.
 * Actions taken in the notification dialogs are reported back through the async executor inherited
 * from UpdatableActivity.
 */
package com.torrario.ui.activity.base;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;

import com.khlfantasy.R;
import com.torrario.api.command.TriggerDeliveredRequest;
import com.torrario.dto.socket.SocketBroadcast;
import com.torrario.dto.socket.SocketMessageNotification;
import com.torrario.dto.socket.SocketNotification;
import com.torrario.dto.socket.SocketTextNotification;
import com.torrario.ui.fragments.dialog.notification.ImageNotificationDialog;
import com.torrario.ui.fragments.dialog.notification.IncomingMsgDialog;
import com.torrario.ui.fragments.dialog.notification.NotificationActionListener;
import com.torrario.ui.fragments.dialog.notification.ProNotificationDialog;
import com.torrario.util.UserPreferences;

public abstract class NotificationActivity extends SocketActivity implements NotificationActionListener {

    /**
     * Page name sent alongside the user id in the emit message on every service connection.
     */
    public abstract String getSocketPage();

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes from the broadcast event before the superclass tears the activity down.
        sendUnsubscribeMessage();
        super.onDestroy();
    }

    /**
     * Called by SocketActivity after each bind completes, which follows every onStart; the emit
     * goes first, then the broadcast subscription, then whatever a subclass adds, so subclass
     * subscriptions always follow the base ones.
     */
    @Override
    protected void onSocketServiceConnected() {
        sendEmitMessage();
        sendSubscribeMessage();
        sendAdditionalSubscribes();
    }

    /**
     * Hook for subclasses to send extra subscribe messages; empty by default and run after the
     * base subscription.
     */
    protected void sendAdditionalSubscribes() {
    }

    private void sendEmitMessage() {
        Bundle data = new Bundle();
        // The id is read from the preferences singleton at connect time, so a different user is
        // picked up on the next connection.
        data.putInt("SOCKET_MESSAGE_EMIT_USER_ID", UserPreferences.getInstance().getId());
        data.putString("SOCKET_MESSAGE_EMIT_PAGE", getSocketPage());
        sendMessageToSocketService(2, data);
    }

    private void sendSubscribeMessage() {
        Bundle data = new Bundle();
        data.putString("SOCKET_MESSAGE_EVENT", "broadcast");
        data.putString("SOCKET_MESSAGE_CLIENT_ID", "");
        sendMessageToSocketService(3, data);
    }

    private void sendUnsubscribeMessage() {
        Bundle data = new Bundle();
        data.putString("SOCKET_MESSAGE_EVENT", "broadcast");
        sendMessageToSocketService(4, data);
    }

    @Override
    protected void onBroadcastIncoming(SocketBroadcast broadcastAction) {
        // Ignores null payloads and broadcasts that arrive while the activity is finishing, when
        // adding a fragment would be pointless.
        if (broadcastAction != null && !isFinishing()) {
            // action 1 shows a notification dialog, action 7 asks to rate the app
            if (broadcastAction.getActionId() == 1) {
                // The type decides which DTO class the broadcast is cast to; unknown types fall
                // through without any effect.
                switch (broadcastAction.getType()) {
                    case 1:
                        SocketTextNotification textNotification = (SocketTextNotification) broadcastAction;
                        // The static shown check keeps a second broadcast from stacking another
                        // dialog of the same kind on one already visible; types 2 and 3 follow the
                        // same pattern.
                        if (!ProNotificationDialog.getShown()) {
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.add(ProNotificationDialog.newInstance(textNotification), ProNotificationDialog.TAG);
                            // commitAllowingStateLoss lets the dialog be added even after the
                            // activity saved its state instead of throwing IllegalStateException,
                            // at the cost that the dialog may be lost on restore.
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                        break;
                    case 2:
                        SocketMessageNotification messageNotification = (SocketMessageNotification) broadcastAction;
                        if (!IncomingMsgDialog.isShowing()) {
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.add(IncomingMsgDialog.newInstance(messageNotification), IncomingMsgDialog.TAG);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                        break;
                    case 3:
                        SocketNotification notification = (SocketNotification) broadcastAction;
                        if (!ImageNotificationDialog.isShowing()) {
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.add(ImageNotificationDialog.newInstance(notification), ImageNotificationDialog.TAG);
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                        break;
                }
            }else if(broadcastAction.getActionId() == 7 ){
                // The flag is set inside showLikeDialog, so this prompt appears at most once while
                // the stored preference stays true.
                if(!UserPreferences.getInstance().isRateApp())
                    showLikeDialog();
            }
        }
    }


    private void showLikeDialog(){
        // Marked before the dialog is shown, so the prompt counts as answered even if the user
        // dismisses it without pressing a button.
        UserPreferences.getInstance().setRateApp ( true );
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.like_message);
        builder.setPositiveButton(R.string.like_message_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A positive answer leads to a second dialog asking for a store rating; a negative
                // one opens an email chooser instead.
                showRateDialog();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(R.string.like_message_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startSupportActivity();
                dialogInterface.dismiss();
            }
        });

        builder.show();
    }

    private void startSupportActivity(){
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:contact@mail.example"));

        try {
            // Any exception from launching is caught, so the negative button just closes the
            // prompt when nothing can handle the intent.
            startActivity(Intent.createChooser(i, "Choose an Email client:"));
        } catch (Exception ignored) {}
    }


    private void showRateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.rate_title);
        builder.setMessage(R.string.rate_text);
        builder.setPositiveButton(R.string.rate_btn_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openGooglePlay();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton(R.string.rate_no_thx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.show();

    }

    @Override
    public void notificationActionMade(String actionId) {
        // Null or empty ids are dropped; otherwise the id is reported through a
        // TriggerDeliveredRequest run by the inherited asyncExecutor.
        if (actionId != null && !actionId.isEmpty()) {
            asyncExecutor.execute(new TriggerDeliveredRequest(this, actionId, 3));
        }
    }

    private void openGooglePlay(){
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Without a store app the market scheme has no handler, so the same page is opened as
            // a web URL instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
