/*
 * Binds the four position indicators of a GamesStateView from its inflated layout and clears them
 * again on unbind. Each lookup is required and its result cast to the field's declared type, so a
 * layout that lacks one of these ids, or holds a view of another class under it, fails here rather
 * than leaving stateView1 to stateView4 null for GamesStateView.init to collect.
 */
package com.torrario.ui.view.play;

import android.view.View;

import butterknife.ButterKnife;

import com.khlfantasy.R;

// Generated code from Butter Knife. Do not modify!
public class GamesStateView$$ViewBinder<T extends com.torrario.ui.view.play.GamesStateView>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_list_position_1, "field 'stateView1'");
    target.stateView1 = finder.castView(view, R.id.game_list_position_1, "field 'stateView1'");
    view = finder.findRequiredView(source, R.id.game_list_position_2, "field 'stateView2'");
    target.stateView2 = finder.castView(view, R.id.game_list_position_2, "field 'stateView2'");
    view = finder.findRequiredView(source, R.id.game_list_position_3, "field 'stateView3'");
    target.stateView3 = finder.castView(view, R.id.game_list_position_3, "field 'stateView3'");
    view = finder.findRequiredView(source, R.id.game_list_position_4, "field 'stateView4'");
    target.stateView4 = finder.castView(view, R.id.game_list_position_4, "field 'stateView4'");
  }

  /**
   * After this runs, any GamesStateView method that reaches an indicator through these fields
   * throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.stateView1 = null;
    target.stateView2 = null;
    target.stateView3 = null;
    target.stateView4 = null;
  }
}
