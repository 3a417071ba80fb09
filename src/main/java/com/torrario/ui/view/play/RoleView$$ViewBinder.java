/*
 * Assigns RoleView's two image fields and two text fields from the views under the source with the
 * matching ids, casting each to its field's type, and sets all four back to null on unbind.
 * RoleView binds right after inflating view_sportsman_role, so all four ids must be in that
 * layout. A missing id or a view of another type makes bind fail instead of leaving a field null.
 * After unbind, any RoleView method that touches these fields would hit null.
 */
package com.torrario.ui.view.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class RoleView$$ViewBinder<T extends RoleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.role_sportsman_image, "field 'photoImageView'");
    target.photoImageView = (ImageView) finder.castView(view, R.id.role_sportsman_image, "field 'photoImageView'");
    view = finder.findRequiredView(source, R.id.role_sportsman_club, "field 'clubImageView'");
    target.clubImageView = (ImageView) finder.castView(view, R.id.role_sportsman_club, "field 'clubImageView'");
    view = finder.findRequiredView(source, R.id.role_sportsman_short_title, "field 'roleShortTitle'");
    target.roleShortTitle = (TextView) finder.castView(view, R.id.role_sportsman_short_title, "field 'roleShortTitle'");
    view = finder.findRequiredView(source, R.id.role_sportsman_title, "field 'roleTitle'");
    target.roleTitle = (TextView) finder.castView(view, R.id.role_sportsman_title, "field 'roleTitle'");
  }

  @Override public void unbind(T target) {
    target.photoImageView = null;
    target.clubImageView = null;
    target.roleShortTitle = null;
    target.roleTitle = null;
  }
}
