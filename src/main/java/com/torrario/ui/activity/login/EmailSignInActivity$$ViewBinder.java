/*
 * Binds the activity's privacy-link TextView and video SurfaceView by resource id for ButterKnife,
 * and nulls both fields again on unbind.
 */
package com.torrario.ui.activity.login;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class EmailSignInActivity$$ViewBinder<T extends EmailSignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.login_privacy_link, "field 'privacyLink'");
    target.privacyLink = finder.castView(view, R.id.login_privacy_link, "field 'privacyLink'");
    view = finder.findRequiredView(source, R.id.surface, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surface, "field 'surfaceView'");
  }

  @Override
  public void unbind(T target) {
    target.privacyLink = null;
    target.surfaceView = null;
  }
}
