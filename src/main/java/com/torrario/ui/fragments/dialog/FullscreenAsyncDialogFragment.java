/*
 * Full-screen dialog base that repeats its parent's onStart setup against its own rootView field:
 * the window fills the screen, outside taps cancel, and a tap on the optional root view dismisses.
 * Because this field hides the parent's rootView, its binder fills both fields.
 */
package com.torrario.ui.fragments.dialog;

import android.app.Dialog;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.khlfantasy.R;
import com.torrario.async.core.LoaderHost;

public class FullscreenAsyncDialogFragment extends AsyncDialogFragment implements LoaderHost {

    @Nullable
    @Bind(R.id.root_view)
    protected View rootView;

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (rootView != null) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
