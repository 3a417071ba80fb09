/*
 * Renders one sportsman row in a team-building list and turns taps on its buttons into callbacks
 * on a SportsmanActionListener. The constructor binds the view fields through ButterKnife; each
 * bindSportsman call then sets names, images, price and score. It picks which of the in-team,
 * selected and role-filled panels to show from its boolean flags, and ends by calling
 * bindClickListeners so every listener captures the current position and sportsman. The favorite
 * click handler also redraws the favorite icon itself before notifying the listener.
 */
package com.torrario.ui.adapter.holder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.Sportsman;
import com.torrario.dto.SportsmanRole;
import com.torrario.ui.view.base.RoundedCornerLayout;
import com.torrario.util.PositionColors;
import com.torrario.util.TextFormatter;

public class TeamSportsmanHolder extends RecyclerView.ViewHolder
{
    @Bind(R.id.team_view)
    protected RoundedCornerLayout teamView;
    @Bind(R.id.team_sportsman_root)
    protected FrameLayout rootView;
    @Bind(R.id.team_sportsman_image)
    protected ImageView sportsmanImageView;
    @Bind(R.id.team_sportsman_name)
    protected TextView nameTextView;
    @Bind(R.id.team_sportsman_not_enough)
    protected TextView notEnoughTextView;
    @Bind(R.id.team_sportsman_role)
    protected TextView roleTextView;
    @Bind(R.id.team_sportsman_marker)
    protected View markerView;
    @Bind(R.id.team_sportsman_price)
    protected TextView priceTextView;
    @Bind(R.id.team_sportsman_score)
    protected TextView scoreTextView;
    @Bind(R.id.team_sportsman_club_image)
    protected ImageView clubImageView;
    @Bind(R.id.team_sportsman_corner_bg)
    protected View cornerBgView;
    @Bind(R.id.team_sportsman_favorite_ic)
    protected View favIcView;
    @Bind(R.id.team_selected_info)
    protected View selectedView;
    @Bind(R.id.team_selected_name)
    protected TextView selectedNameView;
    @Bind(R.id.team_selected_role)
    protected TextView selectedRoleView;
    @Bind(R.id.team_selected_last_game_score_value)
    protected TextView selectedScoreView;
    @Bind(R.id.team_selected_last_game_time_value)
    protected TextView selectedTimeView;
    @Bind(R.id.team_selected_season_games_value)
    protected TextView selectedSeasonCountView;
    @Bind(R.id.team_selected_info_button)
    protected ImageButton infoButton;
    @Bind(R.id.team_selected_choose_button)
    protected ImageButton chooseButton;
    @Bind(R.id.team_selected_not_choose_button)
    protected TextView notChooseView;
    @Bind(R.id.team_sportsman_recommend)
    protected View recommendView;
    @Bind(R.id.team_in_team_view)
    protected View inTeamView;
    @Bind(R.id.team_in_team_info)
    protected ImageButton infoInTeamButton;
    @Bind(R.id.team_in_team_remove)
    protected ImageButton removeButton;
    @Bind(R.id.role_filled_view_info)
    protected View roleFilledInfoBtn;
    @Bind(R.id.role_filled_view)
    protected View roleFilledView;
    @Bind(R.id.role_filled_name)
    protected TextView roleFilledNameView;
    @Bind(R.id.role_filled_role)
    protected TextView roleFilledRoleView;
    @Bind(R.id.role_filled_content)
    protected TextView roleFilledContent;

    /**
     * Callbacks for row actions. position is the value passed to the last bindSportsman, and each
     * callback is skipped when the holder's listener is null.
     */
    public interface SportsmanActionListener
    {
        void onRemoveClicked(int position, Sportsman sportsman);
        void onItemClicked(int position);
        void onInfoClicked(Sportsman sportsman);
        void onChooseClicked(int position, Sportsman sportsman);
        void onFavoriteClicked(Sportsman sportsman);
    }

    /**
     * May be null. Every click handler checks it, so with a null listener a tap only redraws the
     * favorite icon and nothing else.
     */
    private SportsmanActionListener listener;

    public TeamSportsmanHolder(View itemView, SportsmanActionListener listener)
    {
        super(itemView);
        this.listener = listener;
        // Must run before any field access; until bind returns, sportsmanImageView and the other
        // @Bind fields are null.
        ButterKnife.bind(this, itemView);
        // Set once here. bindSportsman never changes this background, so it stays white behind
        // each loaded image.
        sportsmanImageView.setBackgroundResource(R.color.white);
    }

    /**
     * Fills the selected-panel statistics. bindSportsman calls it only when the selected panel is
     * shown.
     */
    private void bindLastGameStats(Sportsman sportsman)
    {
        if(sportsman.getLastGame() != null) {
            selectedScoreView.setText(TextFormatter.formatDecimal(sportsman.getLastGame().getPoints()));
            // The date string is shown with each hyphen replaced by a dot. getDate() must be
            // non-null whenever getLastGame() is.
            selectedTimeView.setText(sportsman.getLastGame().getDate().replace("-", "."));
        }
        else {
            selectedScoreView.setText("n/a");
            selectedTimeView.setText("n/a");
        }

        // Zero or negative game counts show n/a instead of a number; for example, 12 shows "12"
        // and 0 shows "n/a".
        if(sportsman.getGamesNumber() > 0) {
            selectedSeasonCountView.setText(String.valueOf(sportsman.getGamesNumber()));
        }
        else {
            selectedSeasonCountView.setText("n/a");
        }
    }

    public void bindSportsman(int position, Sportsman sportsman, boolean inTeam, boolean selected,
                              boolean canChoose, boolean roleFilled)
    {
        Resources resources = itemView.getResources();
        SportsmanRole sportsmanRole = sportsman.getRole();

        // With a null role, the marker, role texts and role colors are not set, so these views
        // keep whatever an earlier bind of this holder put there.
        if(sportsmanRole != null) {
            // PositionColors maps the role id to a color resource id, and ContextCompat resolves
            // it to the color value. setBackgroundResource takes the resource id, while
            // setTextColor needs the resolved value.
            int color      = PositionColors.getColor(sportsmanRole.getId());
            int colorValue = android.support.v4.content.ContextCompat.getColor(itemView.getContext(), color);
            String role    = sportsmanRole.getTitle();

            markerView.setBackgroundResource(color);
            roleTextView.setText(role);
            roleTextView.setTextColor(colorValue);
            selectedRoleView.setText(role);
            selectedRoleView.setTextColor(colorValue);
            
            // The role-filled panel texts are refreshed only when roleFilled is true, which is
            // also the only case in which that panel can become visible below.
            if(roleFilled) {
                roleFilledRoleView.setText(role);
                roleFilledRoleView.setTextColor(colorValue);
                roleFilledContent.setTextColor(colorValue);
                roleFilledContent.setText(role);
            }
        }

        if(sportsman.getTeam() != null) {
            ImageLoader.getInstance().displayImage(sportsman.getTeam().getImage(), clubImageView);
        } else {
            // Cancelling first stops a load still pending for an earlier sportsman from filling
            // this reused view after it has been cleared.
            ImageLoader.getInstance().cancelDisplayTask(clubImageView);
            clubImageView.setImageDrawable(null);
        }

        ImageLoader.getInstance().displayImage(sportsman.getImage(), sportsmanImageView);
        String name = sportsman.getShortFullName();
        nameTextView.setText(name);
        selectedNameView.setText(name);
        roleFilledNameView.setText(name);
        priceTextView.setText(TextFormatter.formatDecimal(sportsman.getPrice()));
        scoreTextView.setText(TextFormatter.formatDecimal(sportsman.getRating()));

        // Favorite state is drawn from the model here; FavoriteClickListener redraws the same two
        // views with the opposite state on tap.
        favIcView.setBackgroundResource(sportsman.isFavorite() ? R.drawable.player_details_favorite_yes_icn :
                R.drawable.player_details_favorite_no_icn);
        cornerBgView.setBackgroundResource( sportsman.isFavorite() ?
                R.drawable.player_details_gradient_fav_drawable : R.drawable.player_details_gradient_unfav_drawable);

        // Rows already in the team get a nonzero foreground color over the card; other rows get 0,
        // so a reused holder drops it.
        teamView.setForegroundColor(inTeam ? 0xB3000000 : 0);
        inTeamView.setVisibility(inTeam ? View.VISIBLE : View.GONE);

        // Exactly one of chooseButton and notChooseView is visible: canChoose true shows the
        // button, and false shows the text in its place.
        chooseButton.setEnabled(canChoose);
        chooseButton.setVisibility(canChoose ? View.VISIBLE : View.GONE);
        notChooseView.setVisibility(canChoose ? View.GONE : View.VISIBLE);

        recommendView.setVisibility(sportsman.isRecommended() ? View.VISIBLE : View.GONE);

        if(inTeam) { // if player in team, remove 'not enough money' label
            priceTextView.setTextColor(resources.getColor(R.color.team_score));
            priceTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_team_price_in_team, 0, 0, 0);
            notEnoughTextView.setVisibility(View.GONE);
        }
        else { // if player can't be chosen and the role isn't filled, show 'not enough money' label
            // Outside the team, the price uses the positive color and normal icon when canChoose
            // is true, and the disabled color and icon otherwise.
            priceTextView.setTextColor(resources.getColor(canChoose ?
                    R.color.player_positive_price : R.color.team_add_disable_bg));
            priceTextView.setCompoundDrawablesWithIntrinsicBounds(canChoose ?
                    R.drawable.ic_team_price : R.drawable.ic_team_price_disable, 0, 0, 0);

            // The label shows only when canChoose and roleFilled are both false; for example,
            // canChoose false with roleFilled true keeps it hidden.
            notEnoughTextView.setVisibility(canChoose || roleFilled ? View.GONE : View.VISIBLE);
        }

        // The two panels exclude each other: both need selected and not inTeam, and roleFilled
        // picks one. For example, selected true, inTeam false and roleFilled true shows
        // roleFilledView and hides selectedView; with inTeam true, both are hidden.
        roleFilledView.setVisibility(selected && roleFilled && !inTeam ? View.VISIBLE : View.GONE);

        if(selected && !inTeam && !roleFilled) {
            selectedView.setVisibility(View.VISIBLE);
            bindLastGameStats(sportsman);
        }
        else {
            selectedView.setVisibility(View.GONE);
        }

        // Runs on every bind because the listeners capture position and sportsman; without it, a
        // reused row would report the item it showed before.
        bindClickListeners(position, sportsman);
    }

    /**
     * Shared by the three info buttons; it reports only the sportsman captured at bind time, not
     * the position.
     */
    private class InfoClickListener implements View.OnClickListener
    {
        private Sportsman sportsman;

        public InfoClickListener(Sportsman sportsman) {
            this.sportsman = sportsman;
        }

        @Override
        public void onClick(View v)
        {
            if(listener != null) {
                listener.onInfoClicked(sportsman);
            }
        }
    }

    private class FavoriteClickListener implements View.OnClickListener
    {
        private Sportsman sportsman;

        public FavoriteClickListener(Sportsman sportsman) {
            this.sportsman = sportsman;
        }

        @Override
        public void onClick(View v)
        {
            // Uses the opposite of the model's current flag to redraw at once. The Sportsman
            // itself is not changed here, so the next bindSportsman draws whatever isFavorite()
            // then returns.
            final boolean isFavorite = !sportsman.isFavorite();
            favIcView.setBackgroundResource(isFavorite ? R.drawable.player_details_favorite_yes_icn :
                    R.drawable.player_details_favorite_no_icn);
            cornerBgView.setBackgroundResource(isFavorite ? R.drawable.player_details_gradient_fav_drawable :
                    R.drawable.player_details_gradient_unfav_drawable);
            if(listener != null) {
                listener.onFavoriteClicked(sportsman);
            }
        }
    }

    /**
     * Replaces every click listener on the row with ones bound to this position and sportsman. The
     * favorite icon and the corner background share one FavoriteClickListener, so tapping either
     * toggles the same state.
     */
    public void bindClickListeners(final int position, final Sportsman sportsman)
    {
        InfoClickListener infoClickListener = new InfoClickListener(sportsman);
        roleFilledInfoBtn.setOnClickListener(infoClickListener);
        infoButton.setOnClickListener(infoClickListener);
        infoInTeamButton.setOnClickListener(infoClickListener);
        removeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(listener != null) {
                    listener.onRemoveClicked(position, sportsman);
                }
            }
        });
        chooseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(listener != null) {
                    listener.onChooseClicked(position, sportsman);
                }
            }
        });
        // A tap on the row outside the buttons reports only the position passed to this bind.
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(listener != null) {
                    listener.onItemClicked(position);
                }
            }
        });

        FavoriteClickListener favoriteClickListener = new FavoriteClickListener(sportsman);
        favIcView.setOnClickListener(favoriteClickListener);
        cornerBgView.setOnClickListener(favoriteClickListener);

    }
}
