/*
 * Lists a user profile's achievements in a RecyclerView under a sticky header that counts the
 * active ones, with a last-game row at position 0. The profile is passed once at construction.
 * View type 1 marks the last-game row and type 0 an achievement, and position n above 0 binds
 * achievement n − 1. The sticky header methods give the last-game row its own header id and every
 * achievement a shared one, and they bind the header counter from the profile. Achievement rows
 * grey out inactive entries and restore the colors saved at creation for active ones.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.stickyheaders.adapter.StickyHeaderAdapter;
import com.khlfantasy.R;
import com.torrario.util.DateUtils;
import com.torrario.util.TextFormatter;
import com.torrario.dto.Achievement;
import com.torrario.dto.Game;
import com.torrario.dto.UserProfile;
import com.torrario.ui.activity.GameDetailsActivity;

import android.support.v4.content.ContextCompat;

import java.util.List;

public class ProfileAchievementsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter {

    /**
     * Taken from the profile at construction; the item count and achievement binding use it, while
     * the header counter reads profile.getAchievements() on each bind.
     */
    private List<Achievement> achievements;
    private UserProfile profile;

    public ProfileAchievementsRecyclerAdapter(UserProfile profile) {
        achievements = profile.getAchievements();
        this.profile = profile;
    }

    @Override
    public int getItemCount() {
        // The extra row is the last-game row, present even when it is collapsed; 4 achievements
        // give 5 rows.
        return achievements.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the last-game row, so position 3 binds achievements.get(2).
        if(holder instanceof AchievementViewHolder) {
            ((AchievementViewHolder) holder).bind(achievements.get(position - 1));
        } else if (holder instanceof LastGameHolder) {
            ((LastGameHolder) holder).bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if(viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_profile_achievement_item, parent, false);
            holder = new AchievementViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_achievement_adapter_last_game, parent, false);
            // collapse the last game row when the profile has no last game
            if(profile.getLastFantasyGame() == null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // A zero height keeps the row in the adapter, so achievements still begin at
                // position 1 even without a last game.
                params.height = 0;
                view.setLayoutParams(params);
            }
            holder = new LastGameHolder(view);
        } else {
            // Any type other than 0 or 1 fails immediately; getItemViewType only returns those
            // two.
            throw new RuntimeException("no type " + viewType + "in adapter");
        }
        return holder;
    }

    // position 0 holds the last game row, achievements follow
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }

    @Override
    public long getHeaderId(int i) {
        // The last-game row gets id -1 and every achievement id 1, so all achievements share one
        // header id, separate from the top row.
        return i == 0 ? -1 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // The cast holds because onCreateHeaderViewHolder only builds HeaderHolder instances; the
        // position is passed along but bindHeader does not use it.
        this.bindHeader((HeaderHolder) viewholder, position);
    }

    @Override
    public boolean needDrawShadow() {
        return true;
    }

    public HeaderHolder createHeaderHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_achievement_list_sticky_header, parent, false);
        return new HeaderHolder(view);
    }

    public void bindHeader(HeaderHolder holder, int position) {
        holder.bind();
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.summary_achievements_counter)
        protected TextView counterTv;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // Counts the achievements whose status is true and shows that number over the total,
            // so 3 active out of 5 reads "3/5".
            StringBuilder sb = new StringBuilder();
            int active = 0;
            for(Achievement achievement : profile.getAchievements()) {
                // The pre-increment result is assigned back to active, so each active achievement
                // adds exactly one.
                active = achievement.isStatus() ? ++active : active;
            }
            sb.append(active)
                    .append("/")
                    .append(profile.getAchievements().size());
            counterTv.setText(sb.toString());
        }
    }

    public class AchievementViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.achievement_icon)
        protected ImageView iconImg;

        @Bind(R.id.achievement_title)
        protected TextView titleTv;

        @Bind(R.id.achievement_description)
        protected TextView descriptionTv;

        private final ColorStateList titleColors;

        private final ColorStateList descriptionColors;

        public AchievementViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Text colors are captured from the layout at creation, so a recycled holder that was
            // greyed for an inactive achievement can get its original colors back.
            titleColors = titleTv.getTextColors();
            descriptionColors = descriptionTv.getTextColors();
        }

        private void desaturate(ImageView iv) {
            ColorMatrix matrix = new ColorMatrix();
            // A saturation of 0 turns the icon's colors to shades of grey.
            matrix.setSaturation(0);

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            iv.setColorFilter(filter);
        }

        public void bind(Achievement achievement) {
            Context context = itemView.getContext();
            ImageLoader.getInstance().displayImage(achievement.getImage(), iconImg);

            // Both branches set the icon filter and both text colors, because a recycled holder
            // may still carry the other state's look.
            if(!achievement.isStatus()) {
                desaturate(iconImg);
                titleTv.setTextColor(ContextCompat.getColor(context, R.color.profile_summary_inactive_achievement));
                descriptionTv.setTextColor(ContextCompat.getColor(context, R.color.profile_summary_inactive_achievement));
            } else {
                iconImg.clearColorFilter();
                titleTv.setTextColor(titleColors);
                descriptionTv.setTextColor(descriptionColors);
            }

            titleTv.setText(achievement.getTitle());
            descriptionTv.setText(achievement.getText());
        }

    }

    public class LastGameHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.summary_item_date_tv)
        protected TextView lastGameDateTv;

        @Bind(R.id.summary_item_icon_img)
        protected ImageView iconImg;

        @Bind(R.id.summary_item_title_tv)
        protected TextView titleTv;

        @Bind(R.id.summary_item_place_tv)
        protected TextView placeTv;

        @Bind(R.id.summary_item_prize_tv)
        protected TextView prizeTv;

        @Bind(R.id.summary_item_cost_tv)
        protected TextView costTv;

        public LastGameHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setBackgroundResource(R.drawable.bg_list_item_selector);
        }

        public void bind() {
            // This GONE visibility matches the zero height set at creation. A visible row gets a
            // click handler that reads the last game from the profile when tapped and opens its
            // details by id.
            if(ProfileAchievementsRecyclerAdapter.this.profile.getLastFantasyGame() == null) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GameDetailsActivity.start(itemView.getContext(), ProfileAchievementsRecyclerAdapter.this.profile.getLastFantasyGame().getId());
                    }
                });
                Context context = itemView.getContext();
                // The padding from dimens is passed to the rounded image options used for the
                // league icon.
                int padding = context.getResources().getDimensionPixelOffset(R.dimen.profile_summary_crop_image_padding);

                Game game = ProfileAchievementsRecyclerAdapter.this.profile.getLastFantasyGame();
                // The pattern shows the abbreviated month, the day, the year and the 24-hour time.
                lastGameDateTv.setText(DateUtils.formatDateTime(context, game.getStartDate(), "MMM dd yyyy, HH:mm"));
                ImageLoader.getInstance().displayImage(game.getLeague().getImage(), iconImg, TextFormatter.createRoundedImageOptions(padding).build());
                titleTv.setText(game.getTitle());
                // Place and award come from the first team in the game's team list.
                placeTv.setText(context.getString(R.string.user_profile_place_text, game.getTeams().get(0).getPlace()));
                // Free games show the entrance sum and the award through createCoinText with both
                // values cast to int. Other games show them with formatCoins, casting only the
                // award.
                if(game.isFree()) {
                    costTv.setText(TextFormatter.createCoinText(context, costTv, (int) game.getEntranceSum()));
                    prizeTv.setText(TextFormatter.createCoinText(context, prizeTv, (int) game.getTeams().get(0).getAward()));
                } else {
                    costTv.setText(TextFormatter.formatCoins(game.getEntranceSum()));
                    prizeTv.setText(TextFormatter.formatCoins((int) game.getTeams().get(0).getAward()));
                }
            }
        }
    }
}
