/*
 * Adds training extras to the team sportsman row: after the base binding, it switches the row
 * background between a highlight drawable and the normal selector and, when asked, runs the
 * highlight animation on the choose button.
 */
package com.torrario.ui.training.holder;

import android.view.View;

import com.khlfantasy.R;
import com.torrario.dto.Sportsman;
import com.torrario.ui.adapter.holder.TeamSportsmanHolder;
import com.torrario.util.HighlightUtils;

public class TrainingTeamSportsmanHolder extends TeamSportsmanHolder {

    public TrainingTeamSportsmanHolder(View itemView, SportsmanActionListener listener) {
        super(itemView, listener);
    }

    private void applyHighlight(boolean highlighted) {
        if (highlighted) {
            rootView.setBackgroundResource(R.drawable.bg_highlight);
        } else {
            rootView.setBackgroundResource(R.drawable.bg_team_role_selector);
        }
    }

    private void playChooseAnimation(boolean animate) {
        if (animate) {
            HighlightUtils.highlight(chooseButton);
        }
    }

    public void bindSportsman(int position, Sportsman sportsman, boolean selected, boolean showChoose,
                              boolean showArrow, boolean highlighted, boolean animateChoose, boolean showFavorite) {
        super.bindSportsman(position, sportsman, selected, showChoose, showArrow, showFavorite);
        // Sets one of the two backgrounds on every bind, so a recycled row does not keep the
        // highlight from an earlier position.
        applyHighlight(highlighted);
        playChooseAnimation(animateChoose);
    }

}
