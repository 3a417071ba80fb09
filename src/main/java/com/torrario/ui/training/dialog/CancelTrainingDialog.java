package com.torrario.ui.training.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.b.p;

import com.afollestad.materialdialogs.f;
import com.khlfantasy.R;
import com.torrario.util.UserPreferences;

public class CancelTrainingDialog extends p {
    private Listener listener;

    public static CancelTrainingDialog newInstance() {
        return new CancelTrainingDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement Listener. Any other host fails here with a
        // RuntimeException, before either button can be pressed.
        if (!(getActivity() instanceof Listener)) {
            throw new RuntimeException("Activity must implement InteractionListener");
        }
        listener = (Listener) getActivity();
    }

    @Override
    public Dialog a(Bundle savedInstanceState) {
        return new f.a_2(getContext())
                .a(R.string.training_cancel_title)
                .b(R.string.training_cancel_text)
                .c(R.string.training_cancel_yes)
                .d(R.string.training_cancel_no)
                .a(new f.j() {
                    @Override
                    public void a(f dialog, com.afollestad.materialdialogs.b_2 action) {
                        // Status 0 is saved before the callback, so the listener already sees it.
                        // From then on, BalloonView's dismiss handler stops calling onNextClicked.
                        UserPreferences.getInstance().setTrainingStatus(0);
                        listener.onCancelConfirmed();
                    }
                }).b(new f.j() {
                    @Override
                    public void a(f dialog, com.afollestad.materialdialogs.b_2 action) {
                        listener.onCancelRejected();
                    }
                }).b();
    }

    public interface Listener {
        void onCancelConfirmed();

        void onCancelRejected();
    }
}
