/*
 * Binds the game rules dialog's views after the full-screen parent binder has set both rootView
 * fields. The title text, icon, rules list and container are all required, so a layout missing any
 * of them fails during binding with the quoted field name in the error, and castView checks each
 * view against its field's type. unbind sets the same four fields back to null after the parent
 * clears its own.
 */
package com.torrario.ui.fragments.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.ui.view.TouchableRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class GameRulesDialogFragment$$ViewBinder<T extends GameRulesDialogFragment> extends FullscreenAsyncDialogFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.game_rules_game, "field 'gameTv'");
    target.gameTv = finder.castView(view, R.id.game_rules_game, "field 'gameTv'");
    view = finder.findRequiredView(source, R.id.game_rules_icon, "field 'gameImg'");
    target.gameImg = finder.castView(view, R.id.game_rules_icon, "field 'gameImg'");
    view = finder.findRequiredView(source, R.id.game_rules_list, "field 'rulesList'");
    target.rulesList = finder.castView(view, R.id.game_rules_list, "field 'rulesList'");
    view = finder.findRequiredView(source, R.id.game_rules_container, "field 'container'");
    target.container = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.gameTv = null;
    target.gameImg = null;
    target.rulesList = null;
    target.container = null;
  }
}
