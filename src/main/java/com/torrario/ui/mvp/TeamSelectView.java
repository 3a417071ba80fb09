/*
 * View contract for progress, showMessage2, user lists, pro user entries, messages by resource id,
 * form clearing and getActivity2.
 */
package com.torrario.ui.mvp;

import android.app.Activity;

import com.torrario.dto.ProType;
import com.torrario.dto.User;

import java.util.List;

public interface TeamSelectView {
    void showProgress(boolean visible);

    void showMessage2(String message);

    void showUsers(List<User> users);

    void addProUser(ProType type, String name, String surName, String imageUrl, boolean followed);

    void showCodeMessage(int resId, String message);

    void clearForm();

    Activity getActivity2();
}
