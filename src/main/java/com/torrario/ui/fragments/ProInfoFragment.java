/*
 * Shows a user's pro subscription info: a list of descriptions, a status text and an auto-renew
 * switch. The host must be a ProPrefActivity, whose ProStatusPresenter is taken in onAttach.
 * onActivityCreated then makes a ProInfoPresenter, attaches this fragment as its MessageView and
 * passes it to that controller, which is already set because onAttach runs before
 * onActivityCreated. Presenters reach the screen through showMessage, setRenewChecked and close,
 * and onDetach detaches both.
 */
package com.torrario.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.api2.TaskResult;
import com.torrario.api.command.SetUserProRequest;
import com.torrario.async.core.RequestCallback;
import com.torrario.ui.activity.ProAdvertActivity;
import com.torrario.ui.activity.ProPrefActivity;
import com.torrario.ui.adapter.ProInfoAdapter;
import com.torrario.ui.mvp.MessageView;
import com.torrario.ui.presenter.ProInfoPresenter;
import com.torrario.ui.presenter.ProStatusPresenter;

public class ProInfoFragment extends AsyncFragment implements MessageView {

    public static final String logTag = ProInfoFragment.class.getSimpleName();

    @Bind(R.id.pro_info_pro_second)
    protected TextView subscriptionText;

    @Bind(R.id.pro_info_renew_switch)
    protected SwitchCompat switchCompat;

    @Bind(R.id.pro_info_listview)
    protected ListView infoList;

    private ProInfoPresenter presenter;
    private ProStatusPresenter controller;

    public static ProInfoFragment newInstance() {
        return new ProInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_pro_info, container, false);
        ButterKnife.bind(this, content);

        // CompoundButton calls this on every change of checked state, including one made through
        // setRenewChecked, and each call sends a SetUserProRequest with the new value.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                asyncExecutor.execute(new SetUserProRequest(getContext(), -2, checked), new RequestCallback<Void>() {
                    @Override
                    public void handleSuccess(TaskResult<Void> result) {

                    }

                    @Override
                    public void handleError(Exception e) {

                    }
                });
            }
        });

        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupAdapter reads this presenter's descriptions, so it runs only after the presenter is
        // created and attached.
        presenter = new ProInfoPresenter();
        presenter.attach(this);
        if (controller != null) {
            controller.setPresenter(presenter);
        }
        setupAdapter();
    }

    private void setupAdapter() {
        ProInfoAdapter adapter = new ProInfoAdapter(getActivity(), presenter.getProInfoDescriptions());
        infoList.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host throws at attach time, before any view is created.
        if (context instanceof ProPrefActivity) {
            controller = ((ProPrefActivity) context).getPresenter();
        } else {
            throw new RuntimeException(getClass().getSimpleName() + " must be attached to " + ProPrefActivity.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        // Relies on onActivityCreated having run; the controller is detached and dropped too, so a
        // later attach fetches it again from the host.
        presenter.detach();
        presenter = null;
        if (controller != null) {
            controller.detach();
            controller = null;
        }
        super.onDetach();
    }

    @Override
    public void showMessage(String message) {
        subscriptionText.setText(message);
    }

    @Override
    public void setRenewChecked(boolean checked) {
        switchCompat.setChecked(checked);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void close() {
        // Shows the expired message, opens the pro advert screen and finishes the host activity.
        Toast.makeText(getActivity(), R.string.pro_expired, Toast.LENGTH_LONG).show();
        ProAdvertActivity.start(getActivity());
        getActivity().finish();
    }
}
