/*
 * Callbacks the sign-in activity implements for fragment swapping, finishing authentication,
 * starting VK login and reading loaded emails.
 */
package com.torrario.ui.activity.login;

import android.support.v4.app.Fragment;

import java.util.List;

public interface LoginNavigator {

    void showFragment(Fragment fragment);
    void onAuthReady();
    void requestVkPermissions();
    List<String> getEmails();
}
