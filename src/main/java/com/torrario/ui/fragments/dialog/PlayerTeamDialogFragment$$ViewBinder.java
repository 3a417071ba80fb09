/*
 * Binds the view fields of PlayerTeamDialogFragment to views in an inflated layout, and later
 * clears them. bind first runs the parent binder. It then finds each id with findRequiredView and
 * casts the view to the field's type. unbind calls the parent and then nulls each field set in
 * bind, so the two methods must change together.
 */
package com.torrario.ui.fragments.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class PlayerTeamDialogFragment$$ViewBinder<T extends PlayerTeamDialogFragment> extends FullscreenAsyncDialogFragment$$ViewBinder<T> {
  /**
   * A layout missing any of these ten ids makes binding fail. emptyView and nonProStub are
   * declared as plain Views and are assigned without a cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.player_team_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.player_team_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.player_team_city, "field 'cityTv'");
    target.cityTv = finder.castView(view, R.id.player_team_city, "field 'cityTv'");
    view = finder.findRequiredView(source, R.id.player_team_you, "field 'youTv'");
    target.youTv = finder.castView(view, R.id.player_team_you, "field 'youTv'");
    view = finder.findRequiredView(source, R.id.player_team_icon, "field 'iconImg'");
    target.iconImg = finder.castView(view, R.id.player_team_icon, "field 'iconImg'");
    view = finder.findRequiredView(source, R.id.player_team_list, "field 'teamList'");
    target.teamList = finder.castView(view, R.id.player_team_list, "field 'teamList'");
    view = finder.findRequiredView(source, R.id.player_team_empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.player_team_nonpro_stub, "field 'nonProStub'");
    target.nonProStub = view;
    view = finder.findRequiredView(source, R.id.player_team_buy_pro_btn, "field 'buyProBtn'");
    target.buyProBtn = finder.castView(view, R.id.player_team_buy_pro_btn, "field 'buyProBtn'");
    view = finder.findRequiredView(source, R.id.player_team_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.player_team_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.player_team_blur, "field 'blur'");
    target.blur = finder.castView(view, R.id.player_team_blur, "field 'blur'");
  }

  /**
   * After unbind the fields are null, so no view code in the fragment may run until bind is called
   * again.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.nameTv = null;
    target.cityTv = null;
    target.youTv = null;
    target.iconImg = null;
    target.teamList = null;
    target.emptyView = null;
    target.nonProStub = null;
    target.buyProBtn = null;
    target.progressBar = null;
    target.blur = null;
  }
}
