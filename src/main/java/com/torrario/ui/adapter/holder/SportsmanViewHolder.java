/*
 * Renders one player row that can expand to list the player's scoring actions in a match. The
 * constructor reads the collapsed row height, binds views and builds the avatar image options
 * once. bind fills the name, avatar, role and points. It then rebuilds the action rows inside
 * actionContainer and either animates the row open or resets it to the collapsed height. Holders
 * are recycled, so bind clears the container and resets visibility, rotation and height on every
 * call. Taps go to the listener with the row's current adapter position.
 */
package com.torrario.ui.adapter.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.Sportsman;
import com.torrario.dto.SportsmanAction;
import com.torrario.dto.SportsmanRole;
import com.torrario.ui.adapter.MatchPlayerAdapter;
import com.torrario.util.PositionColors;
import com.torrario.util.TextFormatter;
import com.torrario.util.ViewAnimations;

import java.util.List;

public class SportsmanViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.match_player_avatar)
    protected ImageView sportsmanAvatar;

    @Bind(R.id.match_player_name)
    protected TextView sportsmanName;

    @Bind(R.id.match_player_in_team)
    protected ImageView sportsmanInTeam;

    @Bind(R.id.match_player_scores)
    protected TextView sportsmanScores;

    @Bind(R.id.match_player_role)
    protected TextView sportsmanRoles;

    @Bind(R.id.match_player_item_actions_container)
    protected LinearLayout actionContainer;

    @Bind(R.id.match_player_item_expand_ic)
    protected ImageView expandImg;

    private Context context;
    private MatchPlayerAdapter.OnPlayerSelectedListener itemListener;

    private final DisplayImageOptions imageOptions;
    /**
     * Collapsed row height in pixels. It is passed to the expand animation and restored on
     * collapsed rows.
     */
    private int itemHeight;


    public SportsmanViewHolder(View itemView, Context context, MatchPlayerAdapter.OnPlayerSelectedListener listener) {
        super(itemView);
        this.context = context;
        this.itemListener = listener;
        this.itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.player_team_small_height);
        ButterKnife.bind(this, itemView);
        // Built once per holder and reused for every avatar load in bind.
        imageOptions = TextFormatter.createStubImageOptions().build();
    }


    /**
     * Inflating with a parent and no attach flag adds the placeholder straight into
     * actionContainer.
     */
    private void showNoActions(LinearLayout actionContainer) {
        LayoutInflater inflater = LayoutInflater.from(actionContainer.getContext());
        inflater.inflate(R.layout.layout_player_details_param_no_item, actionContainer);
    }

    /**
     * Adds one row per action. Each row is inflated unattached and then added with addView, so the
     * container's layout params apply. Only a positive award gets a leading plus and green text.
     * For example, an award of 3 shows its formatted value after a +, while 0 or -2 keeps the
     * plain formatted text in red. The count reads as the amount followed by x, for example 2x.
     */
    private void bindActions(LinearLayout actionContainer, List<SportsmanAction> sportsmanActions) {
        Context context = actionContainer.getContext();
        for (SportsmanAction sportsmanAction : sportsmanActions) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View actionView = inflater.inflate(R.layout.layout_player_details_param_item, actionContainer, false);
            TextView title = (TextView) actionView.findViewById(R.id.player_details_param_title);
            title.setText(sportsmanAction.getTitle());
            String ball = TextFormatter.formatDecimal(sportsmanAction.getAward());
            if (sportsmanAction.getAward() > 0) {
                ball = "+" + ball;
            }
            TextView value = (TextView) actionView.findViewById(R.id.player_details_param_value);
            int color = R.color.player_details_season_value_red;
            if (sportsmanAction.getAward() > 0) {
                color = R.color.player_details_season_value_green;
            }
            value.setTextColor(ContextCompat.getColor(context, color));
            value.setText(TextFormatter.createStarText(context, value, ball));
            TextView count = (TextView) actionView.findViewById(R.id.player_details_param_count);
            count.setText(sportsmanAction.getAmount() + "x");
            actionContainer.addView(actionView);
        }
    }

    /**
     * Measuring with UNSPECIFIED specs gives the container's full natural height whatever its
     * current size. That height and itemHeight go to the height animation on the whole row, and
     * the same flag and duration of 150 drive the icon rotation and the container fade. The method
     * returns its argument unchanged.
     */
    private boolean setExpanded(boolean expanded) {
        actionContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewAnimations.animateHeight(expanded, 150, itemHeight, actionContainer.getMeasuredHeight(), itemView);
        ViewAnimations.animateRotation(expanded, 150, expandImg);
        ViewAnimations.animateAlpha(expanded, 150, actionContainer);
        return expanded;
    }

    public void bind(final int position, final Sportsman sportsman, boolean inTeam, boolean isUpcoming, boolean expanded) {
        sportsmanName.setText(sportsman.getShortFullName());
        sportsmanInTeam.setVisibility(inTeam ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage(sportsman.getImage(), sportsmanAvatar, imageOptions);
        SportsmanRole role = sportsman.getRole();
        if (role != null) {
            sportsmanRoles.setText(role.getTitle());
            // PositionColors maps the role id to a colour resource, which is resolved through the
            // context.
            sportsmanRoles.setTextColor(context.getResources().getColor(PositionColors.getColor(role.getId())));
        } else {
            // Clearing the text stops a recycled row from showing the previous player's role.
            sportsmanRoles.setText("");
        }
        // Upcoming matches hide the score. Otherwise the score shows the game points, or empty
        // text when the player has no game.
        if (isUpcoming) {
            sportsmanScores.setVisibility(View.GONE);
        } else {
            sportsmanScores.setVisibility(View.VISIBLE);
            if (sportsman.getGame() != null) {
                String points = TextFormatter.formatDecimal(sportsman.getGame().getPoints());
                sportsmanScores.setText(TextFormatter.createStarText(context, sportsmanScores, points));
            } else {
                sportsmanScores.setText("");
            }
        }
        (itemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    // The position is read when the tap happens, so it matches the row's place at
                    // that moment rather than when it was bound.
                    itemListener.onPlayerSelected(getAdapterPosition(), sportsman);
                }
            }
        });
        // Without clearing, a recycled holder would append new action rows after the previous
        // player's rows.
        actionContainer.removeAllViews();
        // A missing game and an empty action list both fall back to the single placeholder row.
        if (sportsman.getGame() == null || sportsman.getGame().getActions().size() == 0) {
            showNoActions(actionContainer);
        } else {
            bindActions(actionContainer, sportsman.getGame().getActions());
        }
        if (expanded) {
            setExpanded(true);
        } else {
            // The collapsed state is set without animation: the container is hidden, the arrow is
            // unrotated and the row is forced to itemHeight. requestLayout makes the new height
            // take effect.
            actionContainer.setVisibility(View.GONE);
            expandImg.setRotation(0f);
            itemView.getLayoutParams().height = itemHeight;
            itemView.requestLayout();
        }
    }
}
