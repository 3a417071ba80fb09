package com.torrario.ui.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.util.ShareIntents;

import java.util.List;

/**
 * Dialog offering up to two share targets for inviting a friend. The host activity receives the
 * choice or the cancel through InviteActionListener.
 */
public class InviteFriendDialog extends DialogFragment {

    private static final String TAG = InviteFriendDialog.class.getName();

    @Bind(R.id.invite_dialog_left_btn)
    protected View leftBtn;
    @Bind(R.id.invite_friend_dialog_left_ic)
    protected ImageView leftIcon;
    @Bind(R.id.invite_friend_dialog_left_title)
    protected TextView leftTitle;

    @Bind(R.id.invite_dialog_right_btn)
    protected View rightBtn;
    @Bind(R.id.invite_friend_dialog_right_ic)
    protected ImageView rightIcon;
    @Bind(R.id.invite_friend_dialog_right_title)
    protected TextView rightTitle;

    @Bind(R.id.invite_dialog_cancel_btn)
    protected Button cancelBtn;

    public static void show(FragmentManager v) {
        new InviteFriendDialog()
                .show(v, TAG);
    }

    private void bindLeftItem(final ShareIntents.ShareTarget target) {
        leftIcon.setImageDrawable(target.getIcon());
        leftTitle.setText(target.getLabel());
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is assigned in onAttach, so this click relies on the host activity
                // implementing InviteActionListener.
                listener.onInviteSelected(InviteFriendDialog.this, target);
            }
        });
    }

    private void bindRightItem(final ShareIntents.ShareTarget target) {
        this.rightIcon.setImageDrawable(target.getIcon());
        this.rightTitle.setText(target.getLabel());
        this.rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInviteSelected(InviteFriendDialog.this, target);
            }
        });
    }

    /**
     * Only the first two targets are shown and any further ones are ignored. With one target the
     * right button is hidden. With none, both buttons are hidden and only cancel remains.
     */
    private void bindInvites() {
        List<ShareIntents.ShareTarget> targets = ShareIntents.getShareTargets(getActivity());
        if (targets.size() > 1) {
            bindLeftItem(targets.get(0));
            bindRightItem(targets.get(1));
        } else if (!targets.isEmpty()) {
            bindLeftItem(targets.get(0));
            rightBtn.setVisibility(View.GONE);
        } else {
            leftBtn.setVisibility(View.GONE);
            rightBtn.setVisibility(View.GONE);
        }
    }

    private void setupCancelButton() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is called after dismiss() and still receives this dialog instance.
                listener.onCancel(InviteFriendDialog.this);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_invite_friends, null);
        // Views must be bound before bindInvites and setupCancelButton, since both dereference the
        // bound fields.
        ButterKnife.bind(this, view);
        bindInvites();
        setupCancelButton();
        builder.setView(view);
        // Create the dialog object and return it
        return builder.create();
    }

    // Use this instance of the interface to deliver action events
    private InviteActionListener listener;

    /* The activity that creates an instance of this dialog fragment must
             * implement this interface in order to receive event callbacks.
             * Each method passes the DialogFragment in case the host needs to query it. */
    public interface InviteActionListener {
        /**
         * Each callback passes the dialog so the host can tell which instance fired.
         */
        public void onInviteSelected(DialogFragment dialog, ShareIntents.ShareTarget target);
        public void onCancel(DialogFragment dialog);
    }

    // Override onAttach() to instantiate the listener
    @Override
    public void onAttach(Activity activity) {
        // A host that does not implement InviteActionListener fails here with a ClassCastException
        // naming the activity.
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the listener so we can send events to the host
            listener = (InviteActionListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }
}
