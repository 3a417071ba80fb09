/*
 * Binds one fantasy team's standing to an expandable list row and forwards taps to a
 * PlayerActionListener. bindTeam fills place, avatar, name, city and online marker, and in results
 * mode also score and award. It highlights the row when the team belongs to the given user and
 * rebinds the click listeners each time. It then either snaps the row to its collapsed state or
 * starts the expand animation. setExpanded measures the buttons container and animates row height,
 * arrow rotation and button alpha together. collapsedHeight, read once in the constructor, is the
 * base height for both paths.
 */
package com.torrario.ui.adapter.holder.online;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.util.TextFormatter;
import com.torrario.util.ViewAnimations;
import com.torrario.dto.GameFantasyTeam;

public class GamePlayerHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.online_player_number) protected TextView numberTextView;
    @Bind(R.id.online_player_ava) protected ImageView avatarView;
    @Bind(R.id.online_player_name) protected TextView nameTextView;
    @Bind(R.id.online_player_city) protected TextView cityTextView;
    @Bind(R.id.online_player_arrow) protected View arrowView;
    @Bind(R.id.online_player_score) protected TextView scoreTextView;
    @Bind(R.id.online_player_money) protected TextView moneyTextView;
    @Bind(R.id.online_player_buttons_container) protected View buttonsView;
    @Bind(R.id.online_player_profile) protected Button profileButton;
    @Bind(R.id.online_player_lineup) protected Button lineupButton;
    @Bind(R.id.online_player_message) protected Button messageButton;

    /**
     * May be null; every click handler checks it before calling, so a holder without a listener
     * ignores taps.
     */
    private PlayerActionListener listener;

    /**
     * Row height in pixels when collapsed. It is used to reset recycled rows and as the base
     * height passed to the expand animation.
     */
    private int collapsedHeight;

    public GamePlayerHolder(View itemView, PlayerActionListener listener, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        this.collapsedHeight = context.getResources().getDimensionPixelOffset(R.dimen.online_player_small_height);
    }

    /**
     * The listeners are replaced on each bind, so a recycled holder calls back with the team and
     * position from the latest bind, not from an earlier one. A row tap reports only the position,
     * so the caller must track which row is expanded.
     */
    private void bindListeners(final int position, final GameFantasyTeam team) {
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onProfileClick(team);
                }
            }
        });
        lineupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onLineupClick(team);
                }
            }
        });
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onMessageClick(team);
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void bindTeam(Context context,
                         int position,
                         GameFantasyTeam team,
                         boolean isExpanded,
                         int userId,
                         boolean isPresale,
                         boolean isResults) {
        // The row counts as the user's own when the team owner's id equals userId. That switches
        // the name text, its colour and the background, and hides the message button.
        boolean isMy = team.getUser().getId() == userId;
        numberTextView.setText(String.valueOf(team.getPlace()));
        // The stub options come from TextFormatter and are built fresh on every bind.
        ImageLoader.getInstance().displayImage(team.getUser().getImage(), avatarView, TextFormatter.createStubImageOptions().build());

        if(isMy) {
            nameTextView.setText(context.getString(R.string.online_you, team.getUser().getName()));
            nameTextView.setTextColor(ContextCompat.getColor(context, R.color.game_details_my_title));
            itemView.setBackgroundResource(R.color.game_details_my_bg);
        } else {
            nameTextView.setText(team.getUser().getName());
            nameTextView.setTextColor(ContextCompat.getColor(context, R.color.game_details_player_name));
            // The background is set in both branches, so a recycled row does not keep the
            // highlight from an earlier own-team row.
            itemView.setBackgroundResource(android.R.color.white);
        }

        // Score and award are shown only for results and are hidden with GONE otherwise. isPresale
        // picks createCoinText, which is given the target view, over the plain formatCoins string.
        if(isResults) {
            scoreTextView.setVisibility(View.VISIBLE);
            moneyTextView.setVisibility(View.VISIBLE);
            scoreTextView.setText(TextFormatter.formatDecimal(team.getScore()));
            moneyTextView.setText(isPresale
                    ? TextFormatter.createCoinText(context, moneyTextView, team.getAward())
                    : TextFormatter.formatCoins(team.getAward()));
        } else {
            scoreTextView.setVisibility(View.GONE);
            moneyTextView.setVisibility(View.GONE);
        }
        // Passing 0 as a resource id clears the end drawable, so the online icon disappears when a
        // recycled row binds an offline user.
        nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, team.getUser().isOnline()
                ? R.drawable.ic_online
                : 0, 0);
        
        cityTextView.setText(team.getUser().getCity());
        // INVISIBLE, unlike GONE, keeps the button's space in the layout while hiding it on the
        // user's own row.
        messageButton.setVisibility(isMy ? View.INVISIBLE : View.VISIBLE);
        bindListeners(position, team);
        // Expanded rows take the animated path. Collapsed rows are reset at once: buttons hidden,
        // arrow back to 0 degrees and height forced to collapsedHeight, with requestLayout so the
        // changed layout params take effect.
        if(isExpanded) {
            setExpanded(true);
        } else {
            buttonsView.setVisibility(View.GONE);
            arrowView.setRotation(0);
            itemView.getLayoutParams().height = collapsedHeight;
            itemView.requestLayout();
        }
    }

    /**
     * Measuring with UNSPECIFIED gives the buttons container its natural height even while it is
     * GONE. That height is passed to animateHeight along with collapsedHeight, and all three
     * animations share the same 150 ms. The method returns its argument unchanged, so a caller can
     * store the new state in one expression.
     */
    public boolean setExpanded(boolean expand) {
        buttonsView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewAnimations.animateHeight(expand,
                150,
                collapsedHeight,
                buttonsView.getMeasuredHeight(),
                itemView);
        ViewAnimations.animateRotation(expand, 150, arrowView);
        ViewAnimations.animateAlpha(expand, 150, buttonsView);
        return expand;
    }

    /**
     * Row taps are reported by adapter position; the three button callbacks receive the team bound
     * at that time.
     */
    public interface PlayerActionListener {
        void onItemClick(int position);
        void onProfileClick(GameFantasyTeam team);
        void onLineupClick(GameFantasyTeam team);
        void onMessageClick(GameFantasyTeam team);
    }
}
