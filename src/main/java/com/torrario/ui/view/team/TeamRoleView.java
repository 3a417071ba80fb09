/*
 * Shows one slot of a fantasy team: a role label, plus either the chosen sportsman's name, photo,
 * club image, price and score, or a placeholder shirt when the slot is empty. bindRole fills the
 * slot and records whether a sportsman is present. setSelected then uses that record to decide
 * whether to show the selection overlay. Info and remove taps go to the Callback set by the host,
 * and pulse plays a grow-and-shrink animation.
 */
package com.torrario.ui.view.team;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.util.TextFormatter;
import com.torrario.util.PositionColors;
import com.torrario.dto.FantasyTeamRole;
import com.torrario.dto.Sportsman;
import com.torrario.ui.view.animation.AnimatorEndListener;

public class TeamRoleView extends FrameLayout {

    @Bind(R.id.team_sportsman_name) protected TextView nameTextView;
    @Bind(R.id.team_sportsman_name_selected) protected TextView selectedNameTextView;
    @Bind(R.id.team_sportsman_role) protected TextView roleTextView;
    @Bind(R.id.team_sportsman_role_selected) protected TextView selectedRoleTextView;
    @Bind(R.id.team_sportsman_price) protected TextView priceTextView;
    @Bind(R.id.team_sportsman_score) protected TextView scoreTextView;
    @Bind(R.id.team_sportsman_image) protected ImageView sportsmanImageView;
    @Bind(R.id.team_sportsman_club_image) protected ImageView clubImageView;
    @Bind(R.id.team_sportsman_selected_info) protected ImageButton infoButton;
    @Bind(R.id.team_sportsman_selected_remove) protected ImageButton removeButton;
    @Bind(R.id.team_sportsman_selected) protected View selectedView;
    @Bind(R.id.team_sportsman_marker) protected View markerView;

    /**
     * Written only by bindRole; before the first bind it is false, so selecting the view shows no
     * overlay.
     */
    private boolean hasSportsman = false;
    private Callback callback;

    public TeamRoleView(Context context) {
        super(context);
        initViews(context);
    }

    public TeamRoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TeamRoleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private int getTshirtResource(int position){
        // Position 3 gets the hockey shirt and every other position gets the soccer shirt; for
        // example, position 0 gives the soccer icon.
        return position == 3 ? R.drawable.ic_team_tshirt_hockey : R.drawable.ic_team_tshirt_soccer;
    }

    private void initViews(Context context){
        setBackgroundResource(R.drawable.bg_team_role_selector);
        // Children are attached to this view before binding, so ButterKnife can find the ids.
        inflate(context, R.layout.layout_team_sportsman, this);
        ButterKnife.bind(this);
        infoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onInfoClick();
            }
        });
        removeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onRemoveClick();
            }
        });
    }

    public void pulse(){
        // Clipping is turned off first so the view, scaled to 1.2, can draw past its own bounds
        // and those of its ancestors.
        disableClipChildren(this, 0);
        animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).setListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener is cleared before shrinking back to 1. The view's animator keeps
                // its listener, so without this the shrink would start again at every end.
                TeamRoleView.this.animate().scaleY(1f).scaleX(1.f).setDuration(300).setListener(null).start();
            }
        }).start();
    }

    public void bindRole(int position, FantasyTeamRole role){
        // color is a color resource id, used directly as a background resource and resolved to a
        // color value for the text.
        int color = PositionColors.getColor(role.getRoleId());
        markerView.setBackgroundResource(color);
        roleTextView.setText(role.getRoleTitle());
        selectedRoleTextView.setText(role.getRoleTitle());
        roleTextView.setTextColor(getContext().getResources().getColor(color));
        selectedRoleTextView.setTextColor(getContext().getResources().getColor(color));
        float alpha;
        if(role.getSportsman() != null){
            hasSportsman = true;
            Sportsman sportsman = role.getSportsman();
            // Falls back to the first name when there is no last name.
            nameTextView.setText(sportsman.getLastName() != null ? sportsman.getLastName() : sportsman.getFirstName());
            selectedNameTextView.setText(sportsman.getLastName() != null ? sportsman.getLastName() : sportsman.getFirstName());
            priceTextView.setText(TextFormatter.formatDecimal(sportsman.getPrice()));
            scoreTextView.setText(TextFormatter.formatDecimal(sportsman.getRating()));
            if(sportsman.getTeam() != null)
                ImageLoader.getInstance().displayImage(sportsman.getTeam().getImage(), clubImageView);
            else {
                // Cancelling the pending load keeps an earlier request from filling the club image
                // after it has been cleared.
                ImageLoader.getInstance().cancelDisplayTask(clubImageView);
                clubImageView.setImageDrawable(null);
            }
            // Photos are cropped to fill the frame, while the placeholder shirt below is centered
            // without cropping.
            sportsmanImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(sportsman.getImage(), sportsmanImageView);
            sportsmanImageView.setBackgroundResource(R.color.white);
            alpha = 1f;
        } else {
            hasSportsman = false;
            nameTextView.setText(R.string.team_not_chosen);
            clubImageView.setImageDrawable(null);
            sportsmanImageView.setBackgroundResource(color);
            sportsmanImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            sportsmanImageView.setImageResource(getTshirtResource(position));
            priceTextView.setText(R.string.team_price);
            scoreTextView.setText(R.string.team_score);
            // Placeholder price and score labels are shown at half opacity.
            alpha = 0.5f;
        }
        priceTextView.setAlpha(alpha);
        scoreTextView.setAlpha(alpha);
    }

    // Lets the scaled view draw outside its ancestors, up to four levels up.
    public void disableClipChildren(View view, int depth) {
        // depth starts at 0 for this view. Called from pulse, the walk disables clipping on this
        // view and up to three ancestors, and depth 4 ends it. A view without a parent is returned
        // before being changed.
        if (view.getParent() == null || (depth == 4)) return;

        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipChildren(false);
        }
        // The recursion also stops at a parent that is not a View, such as the top of the window
        // hierarchy.
        if (view.getParent() instanceof View) {
            this.disableClipChildren((View) view.getParent(), depth+1);
        }
    }

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The overlay appears only when the slot is both selected and bound to a sportsman.
        selectedView.setVisibility(selected && hasSportsman ? VISIBLE : GONE);
    }

    public interface Callback{
        void onInfoClick();
        void onRemoveClick();
    }
}
