/*
 * Shows one game match as a list row: each team's logo and title side by side, plus a divider that
 * can be hidden. The constructor binds the view fields through ButterKnife. The adapter then calls
 * bind for each row with the match and a divider flag. Logos load through the shared ImageLoader
 * instance, and titles are set directly.
 */
package com.torrario.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.GameMatch;
import com.torrario.dto.MatchTeam;

public class MatchHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.game_match_left_image)
    protected ImageView leftTeamImage;

    @Bind(R.id.game_match_left_text)
    protected TextView leftTeamText;

    @Bind(R.id.game_match_right_image)
    protected ImageView rightTeamImage;

    @Bind(R.id.game_match_right_text)
    protected TextView rightTeamText;

    @Bind(R.id.game_match_divider)
    protected View divider;

    public MatchHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Teams at index 0 and 1 become left and right, so the match must hold at least two teams; a
     * shorter list throws IndexOutOfBoundsException.
     */
    public void bind(GameMatch match, boolean showDivider) {
        MatchTeam leftTeam = match.getTeams().get(0);
        MatchTeam rightTeam = match.getTeams().get(1);
        ImageLoader.getInstance().displayImage(leftTeam.getTeam().getImage(), leftTeamImage);
        ImageLoader.getInstance().displayImage(rightTeam.getTeam().getImage(), rightTeamImage);
        leftTeamText.setText(leftTeam.getTeam().getTitle());
        rightTeamText.setText(rightTeam.getTeam().getTitle());
        // GONE, unlike INVISIBLE, also removes the space the divider would take in the row.
        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }
}
