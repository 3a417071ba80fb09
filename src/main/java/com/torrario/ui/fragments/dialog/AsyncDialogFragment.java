/*
 * Support DialogFragment base that acts as a LoaderHost: it creates and attaches an AsyncExecutor
 * in onAttach, detaches it in onDetach, runs support command loaders through its LoaderManager,
 * and shows a retry snackbar on network errors. In onStart it stretches the dialog window to fill
 * the screen, lets outside taps cancel it, and dismisses on a tap on the optional rootView filled
 * in by its view binder. Auth and update-required errors produce no UI here.
 */
package com.torrario.ui.fragments.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;

import com.khlfantasy.R;
import com.torrario.async.core.AsyncExecutor;
import com.torrario.async.core.CommandLoader;
import com.torrario.async.core.LoaderHost;
import com.torrario.async.core.RequestCallback;
import com.torrario.async.core.SupportCommandLoader;
import com.torrario.async.core.SupportRetrofitLoaderCallback;

public class AsyncDialogFragment extends DialogFragment implements LoaderHost {

    /**
     * Optional: a layout without root_view leaves this null, and onStart then adds no
     * tap-to-dismiss.
     */
    @Nullable
    @Bind(R.id.root_view)
    protected View rootView;

    /**
     * Replaced on every attach, so it always belongs to the current activity; the snackbar retry
     * uses it.
     */
    protected AsyncExecutor executor;

    @Override
    public int getType() {
        return TYPE_SUPPORT;
    }

    protected void showProgress(boolean show) {

    }

    /**
     * DialogFragment.show commits a transaction that adds this dialog under tag.
     */
    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public <Result> void initLoader(int id, Bundle args, CommandLoader<Result> process, RequestCallback<Result> callback) {

    }

    @Override
    public <Result> void initLoader(int id, Bundle args, SupportCommandLoader<Result> process, RequestCallback<Result> callback) {
        // getLoaderManager is called without an isAdded check, so this must be called while the
        // dialog is attached.
        getLoaderManager().initLoader(id, args, new SupportRetrofitLoaderCallback<>(process, callback));
    }

    @Override
    public <Result> void restartLoader(int id, Bundle args, CommandLoader<Result> process, RequestCallback<Result> callback) {

    }

    @Override
    public <Result> void restartLoader(int id, Bundle args, SupportCommandLoader<Result> process, RequestCallback<Result> callback) {
        // Replaces any loader with this id; it has the same attachment requirement as initLoader.
        getLoaderManager().restartLoader(id, args, new SupportRetrofitLoaderCallback<>(process, callback));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each attach builds a new executor bound to this activity, and onDetach releases it.
        executor = new AsyncExecutor(this);
        executor.attach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // executor is non-null here because onAttach always runs before onDetach.
        executor.detach();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        // getDialog returns null when the fragment is not shown as a dialog, so window setup is
        // skipped then.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
            // Runs after super.onStart, which shows the dialog; MATCH_PARENT both ways makes the
            // window fill the screen instead of wrapping its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        if (rootView != null) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that reach the root view itself, not ones taken by clickable children,
                    // close the dialog.
                    dismiss();
                }
            });
        }
    }

    @Override
    public void handleNetworkException() {
        if(getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), R.string.exception_network_error, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.exception_network_error_repeat, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    executor.executeLast();
                }
            });

            snackbar.setActionTextColor(-1);

            snackbar.show();
        }
    }

    /**
     * Empty: a dialog host gives no UI for auth errors.
     */
    @Override
    public void handleAuthException() {

    }

    /**
     * Empty: a dialog host gives no UI for update-required errors.
     */
    @Override
    public void handleNeedUpdateException() {

    }

    @Override
    public void showMessage(int resourceId) {
        showMessage(getString(resourceId));
    }

    @Override
    public void showMessage(CharSequence message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }
}
