/*
 * View contract that shows a profile with progress, exposing an async executor and context.
 */
package com.torrario.ui.mvp;

import android.content.Context;

import com.torrario.async.core.AsyncExecutor;
import com.torrario.dto.UserProfile;

public interface ProfileView {
    void showProgress(boolean visible);

    void showProfile(UserProfile profile);

    AsyncExecutor getAsyncExecutor();
    Context getContext();
}
