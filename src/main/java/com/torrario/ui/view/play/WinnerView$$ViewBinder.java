/*
 * Assigns WinnerView's avatar image and its name, score and prize text fields from the views under
 * the source with the matching ids, casting each to its field's type, and sets all four back to
 * null on unbind. The avatar uses the id online_player_ava_image, so that id must sit in
 * layout_last_winner along with winner_name, winner_score and winner_prize. A missing view or one
 * of another type makes bind fail.
 */
package com.torrario.ui.view.play;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.khlfantasy.R;

public class WinnerView$$ViewBinder<T extends WinnerView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.online_player_ava_image, "field 'winnerImage'");
    target.winnerImage = (ImageView) finder.castView(view, R.id.online_player_ava_image, "field 'winnerImage'");
    view = finder.findRequiredView(source, R.id.winner_name, "field 'winnerName'");
    target.winnerName = (TextView) finder.castView(view, R.id.winner_name, "field 'winnerName'");
    view = finder.findRequiredView(source, R.id.winner_score, "field 'winnerScore'");
    target.winnerScore = (TextView) finder.castView(view, R.id.winner_score, "field 'winnerScore'");
    view = finder.findRequiredView(source, R.id.winner_prize, "field 'winnerPrize'");
    target.winnerPrize = (TextView) finder.castView(view, R.id.winner_prize, "field 'winnerPrize'");
  }

  @Override public void unbind(T target) {
    target.winnerImage = null;
    target.winnerName = null;
    target.winnerScore = null;
    target.winnerPrize = null;
  }
}
