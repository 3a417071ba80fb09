package com.torrario.ui.activity.login;

import android.support.v4.b.q;

import java.util.List;

/**
 * Navigation operations of the sign-in flow, implemented by EmailSignInActivity.
 */
public interface LoginNavigator {

    void showFragment(q fragment);
    void onAuthReady();
    void requestVkPermissions();
    List<String> getEmails();
}
