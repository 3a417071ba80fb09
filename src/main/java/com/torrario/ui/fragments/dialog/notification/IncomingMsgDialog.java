/*
 * Shows an incoming chat message as a bottom-anchored dialog with the sender's avatar, name, city,
 * online state and either the message text or an emotion image. newInstance stores the message in
 * the arguments, onCreate reads it back, and onCreateView binds the views and then fills them. The
 * profile button opens the sender's profile on top of this dialog, while the answer button opens a
 * reply dialog, reports the message id and closes this one. A static flag shared by every instance
 * tells callers through isShowing whether one of these dialogs is live.
 */
package com.torrario.ui.fragments.dialog.notification;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.util.TextFormatter;
import com.torrario.dto.socket.SocketMessageNotification;
import com.torrario.ui.fragments.dialog.MessagePlayerDialog;
import com.torrario.ui.fragments.dialog.UserProfileDialogFragment;

public class IncomingMsgDialog extends BaseNotificationDialog {

    public static final String TAG = IncomingMsgDialog.class.getSimpleName();

    /**
     * Shared by all instances: set true in newInstance and onCreate, and set false only in
     * onDestroy.
     */
    private static boolean sVisible;

    public static boolean isShowing(){
        return sVisible;
    }

    @Bind(R.id.incoming_message_layout_container) protected View layoutContainer;
    @Bind(R.id.incoming_message_avatar) protected ImageView avatarImg;
    @Bind(R.id.incoming_message_msg_container) protected FrameLayout messageContainer;
    @Bind(R.id.incoming_message_text) protected TextView messageTv;
    @Bind(R.id.incoming_message_emote_img) protected ImageView emotionImg;
    @Bind(R.id.incoming_message_name) protected TextView nameTv;
    @Bind(R.id.incoming_message_city) protected TextView cityTv;
    @Bind(R.id.incoming_message_profile_btn) protected TextView profileTv;
    @Bind(R.id.incoming_message_answer_btn) protected TextView answerTv;

    private static final String EXTRA_MESSAGE = "EXTRA_MSG";
    private SocketMessageNotification message;

    public static IncomingMsgDialog newInstance(final SocketMessageNotification notification){
        sVisible = true;
        final IncomingMsgDialog dialog = new IncomingMsgDialog();
        final Bundle args = new Bundle();
        args.putSerializable(EXTRA_MESSAGE, notification);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sVisible = true;
        // Restored from the arguments, so the message is still available when the framework
        // rebuilds the fragment without calling newInstance.
        message = (SocketMessageNotification) getArguments().getSerializable(EXTRA_MESSAGE);
    }

    /**
     * Needs the fields bound and message set, so it is only called from onCreateView after
     * ButterKnife.bind.
     */
    private void populateViews() {
        final DisplayImageOptions.Builder builder = TextFormatter.createStubImageOptions();
        ImageLoader.getInstance().displayImage(message.getUser().getImage(), avatarImg, builder.build());
        nameTv.setText(message.getUser().getName());
        // A null city shows the user_profile_empty_city string, while an empty string is shown as
        // it is.
        if (message.getUser().getCity() != null) {
            cityTv.setText(message.getUser().getCity());
        } else {
            cityTv.setText(R.string.user_profile_empty_city);
        }
        // Puts the online or offline icon at the right end of the name; the other three drawable
        // slots are set to 0, which leaves them empty.
        nameTv.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, message.getUser().isOnline() ? R.drawable.ic_online : R.drawable.ic_offline, 0);

        // Only one of the text and the emotion image is ever visible. For example, the text "hi"
        // shows messageTv, while a null or empty text shows the image chosen by getEmotionResId.
        if (!TextUtils.isEmpty(message.getText())) {
            emotionImg.setVisibility(View.GONE);
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText(message.getText());
        } else {
            emotionImg.setVisibility(View.VISIBLE);
            messageTv.setVisibility(View.GONE);
            emotionImg.setImageResource(getEmotionResId());
        }
        profileTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Uses the child fragment manager and does not dismiss, so the profile opens over
                // this dialog and the notification stays up.
                final UserProfileDialogFragment dialog = UserProfileDialogFragment.newInstance(
                        message.getUser().getId());
                dialog.showDialog(getChildFragmentManager(), UserProfileDialogFragment.TAG);
            }
        });
        answerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Shown through getFragmentManager rather than the child manager, so the reply
                // dialog is not removed when this dialog is dismissed two lines later.
                MessagePlayerDialog.newInstance(message.getUser()).showDialog(getFragmentManager(),
                        MessagePlayerDialog.TAG);
                dispatchAction(message.getId());
                dismissNotification();
            }
        });
    }

    /**
     * Maps emotion codes 1, 2 and 3 to their own large emoji drawables; any other value, such as 0
     * or 7, falls through to ic_emoji_large_4.
     */
    private int getEmotionResId() {
        final int resId;
        switch (message.getEmotion()) {
            case 1: resId = R.drawable.ic_emoji_large_1; break;
            case 2: resId = R.drawable.ic_emoji_large_2; break;
            case 3: resId = R.drawable.ic_emoji_large_3; break;
            default: resId = R.drawable.ic_emoji_large_4; break;
        }
        return resId;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        getNotificationDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getNotificationDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The window is styled before the layout is inflated; requestFeature has to run before the
        // dialog's content is set, which happens after onCreateView returns.
        getNotificationDialog().getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        final View v = inflater.inflate(R.layout.fragment_dialog_incoming_message, container, false);
        // Binding has to come before populateViews, because all the view fields are null until
        // then.
        ButterKnife.bind(this, v);
        populateViews();
        return v;
    }

    @Override
    public void onDestroy() {
        sVisible = false;
        super.onDestroy();
    }
}
