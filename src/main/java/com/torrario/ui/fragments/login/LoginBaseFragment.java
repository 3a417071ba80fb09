/*
 * Base for login screens: while attached it keeps the host as a LoginNavigator and clears it on
 * detach, so subclasses must null-check before navigating.
 */
package com.torrario.ui.fragments.login;

import android.content.Context;

import com.torrario.ui.activity.login.LoginNavigator;
import com.torrario.ui.fragments.AsyncFragment;

public abstract class LoginBaseFragment extends AsyncFragment {

    protected LoginNavigator loginActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a LoginNavigator leaves the field null.
        if (context instanceof LoginNavigator) {
            loginActivity = (LoginNavigator)context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        loginActivity = null;
    }
}
