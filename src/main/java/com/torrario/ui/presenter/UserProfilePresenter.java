/*
 * Loads a user profile by numeric id or by name through the attached view's executor, then shows
 * the profile or hides progress when the request finishes.
 */
package com.torrario.ui.presenter;

import com.torrario.api2.TaskResult;
import com.torrario.api.request.UserProfileRequest;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.UserProfile;
import com.torrario.ui.mvp.ProfileView;

public class UserProfilePresenter {
    private ProfileView view;
    /**
     * One callback serves both load methods. It reads the view field when the response arrives, so
     * a response that arrives while no view is attached is dropped.
     */
    private RequestCallback<UserProfile> profileCallback = new RequestCallback<UserProfile>() {
        @Override
        public void handleError(Exception e) {
            if (view != null) {
                view.showProgress(false);
            }
        }

        @Override
        public void handleSuccess(TaskResult<UserProfile> taskResult) {
            if (view != null) {
                view.showProfile(taskResult.getData());
                view.showProgress(false);
            }
        }
    };

    public void detach() {
        this.view = null;
    }

    public void loadProfileById(int userId) {
        // Needs an attached view: it is dereferenced immediately, unlike in the callback.
        view.showProgress(true);
        view.getAsyncExecutor().execute(new UserProfileRequest(view.getContext(), userId), profileCallback);
    }

    public void attach(ProfileView view) {
        this.view = view;
    }

    public void loadProfileByName(String userName) {
        // Uses the same request type and callback as loadProfileById, keyed by name instead of id.
        view.showProgress(true);
        view.getAsyncExecutor().execute(new UserProfileRequest(view.getContext(), userName), profileCallback);
    }
}
