/*
 * Bottom-anchored dialog that shows a text notification passed as a serialized argument, with one
 * button that opens the notification's URL. newInstance stores the notification in the arguments,
 * onCreate reads it back, and onCreateView configures the window, binds the views and fills them
 * through populateViews. A static shown flag is set when an instance is created and cleared in
 * onDestroy, so callers can check getShown before showing another. A launched URL reports the
 * notification id to the host through dispatchAction.
 */
package com.torrario.ui.fragments.dialog.notification;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.socket.SocketTextNotification;

public class ProNotificationDialog extends NotificationActionFragment {

    public static final String TAG = ProNotificationDialog.class.getSimpleName();
    @Bind(R.id.pro_notification_msg_title)
    protected TextView titleTv;
    @Bind(R.id.pro_notification_title)
    protected TextView subtitleTv;
    @Bind(R.id.pro_notification_text)
    protected TextView textTv;
    @Bind(R.id.pro_notification_btn)
    protected Button tryButton;
    @Bind(R.id.pro_notification_close_btn)
    protected View closeBtn;
    @Bind(R.id.pro_notification_shadow)
    protected View shadow;
    @Bind(R.id.pro_notification_main_container)
    protected View mainConatiner;

    private SocketTextNotification notification;
    /**
     * Shared by all instances; true from newInstance or onCreate until the onDestroy of any
     * instance.
     */
    private static boolean shown;

    public static ProNotificationDialog newInstance(SocketTextNotification notification) {
        // Set at construction so getShown reports true before the fragment has even been added.
        shown = true;
        ProNotificationDialog tm = new ProNotificationDialog();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_MSG",notification);
        tm.setArguments(args);

        return tm;
    }

    public static boolean getShown(){
        return shown;
    }

    private void populateViews() {
        titleTv.setText(notification.getTitle());
        // A null or empty subtitle hides its view instead of leaving a blank line.
        if(!TextUtils.isEmpty(notification.getSubTitle())){
            subtitleTv.setText(notification.getSubTitle());
        }else {
            subtitleTv.setVisibility(View.GONE);
        }

        textTv.setText(notification.getText());
        tryButton.setText(notification.getButtonText());

        //listeners
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // One dismissing listener serves the close button, the main container and the shadow.
        closeBtn.setOnClickListener(listener);
        mainConatiner.setOnClickListener(listener);
        shadow.setOnClickListener(listener);

        tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is dispatched only after startActivity returns; if no activity
                // handles the URL the exception skips the dispatch, and the dialog is dismissed
                // either way.
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(notification.getUrl()));
                    startActivity(intent);
                    dispatchAction(notification.getId());
                }catch (ActivityNotFoundException e){

                }
                 dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shown = true;
        notification = (SocketTextNotification) getArguments().getSerializable("EXTRA_MSG");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is set up before inflation because requestFeature must precede adding
        // content; bottom gravity with horizontal fill pins the dialog across the lower edge of
        // the screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().gravity = Gravity.BOTTOM|Gravity.FILL_HORIZONTAL;
        View root = inflater.inflate(R.layout.fragment_dialog_pro_notification,container,false);
        ButterKnife.bind(this,root);
        populateViews();

        return root;
    }

    @Override
    public void onDestroy() {
        shown = false;
        super.onDestroy();
    }
}
