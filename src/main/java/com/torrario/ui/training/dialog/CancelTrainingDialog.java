/*
 * Shows a yes/no confirmation for ending training and passes the user's choice to the hosting
 * activity. The activity is captured as the Listener in onActivityCreated. The positive button
 * resets the stored training status to 0 before calling onCancelConfirmed, so a later balloon
 * dismissal no longer calls onNextClicked.
 */
package com.torrario.ui.training.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.khlfantasy.R;
import com.torrario.util.UserPreferences;

public class CancelTrainingDialog extends DialogFragment {
    private Listener listener;

    public static CancelTrainingDialog newInstance() {
        return new CancelTrainingDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fails fast when the host does not implement Listener; without this check the button
        // callbacks would find no listener.
        if (!(getActivity() instanceof Listener)) {
            throw new RuntimeException("Activity must implement InteractionListener");
        }
        listener = (Listener) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialDialog.Builder(getContext())
                .title(R.string.training_cancel_title)
                .content(R.string.training_cancel_text)
                .positiveText(R.string.training_cancel_yes)
                .negativeText(R.string.training_cancel_no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
                        // The status is written before the host is notified, so the host already
                        // reads 0 inside onCancelConfirmed.
                        UserPreferences.getInstance().setTrainingStatus(0);
                        listener.onCancelConfirmed();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
                        listener.onCancelRejected();
                    }
                }).build();
    }

    public interface Listener {
        void onCancelConfirmed();

        void onCancelRejected();
    }
}
