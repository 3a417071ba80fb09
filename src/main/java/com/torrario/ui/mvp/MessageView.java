/*
 * View contract for a renew check, messages, closing and host activity access.
 */
package com.torrario.ui.mvp;

import android.app.Activity;

public interface MessageView {
    void setRenewChecked(boolean visible);

    void showMessage(String message);

    void close();

    Activity getHostActivity();
}
