/*
 * Connects each view of the sportsman details layout to the matching field of a
 * SportsmanDetailsFragment, and clears those fields again. bind first lets the
 * FullscreenAsyncDialogFragment binder fill the fields of that parent class. It then looks up
 * every id in the source with findRequiredView and either casts the result to the field's type or
 * stores the plain View. unbind calls the parent first and then sets each bound field to null, so
 * the fragment keeps no views after its layout is gone.
 */
package com.torrario.ui.fragments.dialog;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class SportsmanDetailsFragment$$ViewBinder<T extends SportsmanDetailsFragment> extends FullscreenAsyncDialogFragment$$ViewBinder<T> {
  /**
   * The super call comes first so the parent's own fields are bound before this class's. Each pair
   * of lines below then resolves one id. A missing id fails here, reported under the quoted field
   * name, rather than later as a null view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // One temporary View is reused for every lookup, since each value is only needed until it is
    // cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.player_details_avatar_iv, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.player_details_avatar_iv, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.player_details_club_ic, "field 'clubImg'");
    target.clubImg = finder.castView(view, R.id.player_details_club_ic, "field 'clubImg'");
    view = finder.findRequiredView(source, R.id.player_details_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.player_details_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.player_details_surname, "field 'surnameTv'");
    target.surnameTv = finder.castView(view, R.id.player_details_surname, "field 'surnameTv'");
    view = finder.findRequiredView(source, R.id.player_details_club, "field 'clubTv'");
    target.clubTv = finder.castView(view, R.id.player_details_club, "field 'clubTv'");
    view = finder.findRequiredView(source, R.id.player_details_position, "field 'positionTv'");
    target.positionTv = finder.castView(view, R.id.player_details_position, "field 'positionTv'");
    view = finder.findRequiredView(source, R.id.player_details_cost, "field 'costTv'");
    target.costTv = finder.castView(view, R.id.player_details_cost, "field 'costTv'");
    view = finder.findRequiredView(source, R.id.player_details_recommend_btn, "field 'recommendTv'");
    target.recommendTv = finder.castView(view, R.id.player_details_recommend_btn, "field 'recommendTv'");
    view = finder.findRequiredView(source, R.id.player_details_inteam_tv, "field 'inTeamTv'");
    target.inTeamTv = finder.castView(view, R.id.player_details_inteam_tv, "field 'inTeamTv'");
    view = finder.findRequiredView(source, R.id.player_details_choose_btn, "field 'chooseTv'");
    target.chooseTv = finder.castView(view, R.id.player_details_choose_btn, "field 'chooseTv'");
    view = finder.findRequiredView(source, R.id.player_details_tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.player_details_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.player_details_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.player_details_pager, "field 'viewPager'");
    // The corner background, favourite icon, favourite toggle and container are declared as plain
    // View in the fragment, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.player_details_corner_bg, "field 'cornerBgView'");
    target.cornerBgView = view;
    view = finder.findRequiredView(source, R.id.player_details_favorite_ic, "field 'favIcView'");
    target.favIcView = view;
    view = finder.findRequiredView(source, R.id.player_details_make_favorite_view, "field 'makeFavView'");
    target.makeFavView = view;
    view = finder.findRequiredView(source, R.id.player_details_choose_layout, "field 'chooseLayout'");
    target.chooseLayout = finder.castView(view, R.id.player_details_choose_layout, "field 'chooseLayout'");
    view = finder.findRequiredView(source, R.id.player_details_container, "field 'container'");
    target.container = view;
    // No binding reads another, so the order of these lookups is free; haierImg is simply resolved
    // last.
    view = finder.findRequiredView(source, R.id.player_details_haier, "field 'haierImg'");
    target.haierImg = finder.castView(view, R.id.player_details_haier, "field 'haierImg'");
  }

  /**
   * Mirrors bind: the parent's fields are cleared through super, then every field set in bind is
   * nulled, one line each. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.avatarImg = null;
    target.clubImg = null;
    target.nameTv = null;
    target.surnameTv = null;
    target.clubTv = null;
    target.positionTv = null;
    target.costTv = null;
    target.recommendTv = null;
    target.inTeamTv = null;
    target.chooseTv = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.cornerBgView = null;
    target.favIcView = null;
    target.makeFavView = null;
    target.chooseLayout = null;
    target.container = null;
    target.haierImg = null;
  }
}
