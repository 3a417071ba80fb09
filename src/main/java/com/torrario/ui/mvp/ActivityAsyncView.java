/*
 * View contract offering progress toggling, showMessage3, an async executor and its activity.
 */
package com.torrario.ui.mvp;

import android.app.Activity;

import com.torrario.async.core.AsyncExecutor;

public interface ActivityAsyncView {
    void showProgress(boolean visible);

    void showMessage3(String message);

    AsyncExecutor getAsyncExecutor();

    Activity getActivity();
}
