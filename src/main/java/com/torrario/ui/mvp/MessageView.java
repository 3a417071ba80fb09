package com.torrario.ui.mvp;

import android.app.Activity;

/**
 * View contract for showing progress and messages, and for closing itself.
 */
public interface MessageView {
    void showProgress2(boolean visible);

    void showMessage4(String message);

    void close();

    Activity getActivity3();
}
