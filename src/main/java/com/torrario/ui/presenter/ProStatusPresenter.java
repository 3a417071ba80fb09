/*
 * Fetches the user's pro info through the view's executor and forwards its finish time and renewal
 * flag to a ProInfoPresenter set via setPresenter. attach must precede loadProStatus. After
 * detach, or when no presenter was set, a result only hides progress.
 */
package com.torrario.ui.presenter;

import com.torrario.api2.TaskResult;
import com.torrario.api.request.UserProRequest;
import com.torrario.async.core.AsyncExecutor;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.ProInfo;
import com.torrario.ui.mvp.ActivityAsyncView;

public class ProStatusPresenter {
    private ActivityAsyncView view;
    private AsyncExecutor executor;
    private ProInfoPresenter presenter;


    public void detach() {
        this.presenter = null;
    }

    public void setPresenter(ProInfoPresenter presenter) {
        this.presenter = presenter;
    }

    public void attach(final ActivityAsyncView view) {
        this.view = view;
        this.executor = view.getAsyncExecutor();
    }

    public void loadProStatus() {
        view.showProgress(true);
        final UserProRequest request = new UserProRequest(view.getActivity());
        executor.execute(request, new RequestCallback<ProInfo>() {
            @Override
            public void handleError(Exception e) {
                view.showProgress(false);
                view.showMessage3(e.getMessage());
            }

            @Override
            public void handleSuccess(TaskResult<ProInfo> taskResult) {
                view.showProgress(false);
                if (presenter != null) {
                    // ProInfoPresenter parses and formats the finish-time string, and it may close
                    // its own view if that time has passed.
                    presenter.showElapsedTime(taskResult.getData().getFinishedTime());
                    presenter.setProgress(taskResult.getData().isProlongation());
                }
            }
        });
    }
}
