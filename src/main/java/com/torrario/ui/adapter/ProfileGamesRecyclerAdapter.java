/*
 * Shows a user's games as a RecyclerView list. The adapter keeps the caller's list of Game objects
 * by reference and inflates one row layout per holder. It hands each position's game to
 * GamesViewHolder.bindGame, which fills the date, league icon, title, place, cost and prize, and
 * makes the row open that game's details when tapped. Because the list is not copied, a caller
 * that changes it must notify the adapter itself.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.util.DateUtils;
import com.torrario.dto.Game;
import com.torrario.ui.activity.GameDetailsActivity;
import com.torrario.util.TextFormatter;

import java.util.List;

public class ProfileGamesRecyclerAdapter extends RecyclerView.Adapter<ProfileGamesRecyclerAdapter.GamesViewHolder> {
    private List<Game> games;

    public ProfileGamesRecyclerAdapter(List<Game> games) {
        this.games = games;
    }

    @Override
    public GamesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot uses the parent's layout params for sizing while leaving
        // RecyclerView to add the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_profile_game_item, parent, false);
        return new GamesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GamesViewHolder holder, int position) {
        holder.bindGame(games.get(position));
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public class GamesViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.games_item_date_tv)
        protected TextView date;
        @Bind(R.id.games_item_icon_img)
        protected ImageView icon;
        @Bind(R.id.games_item_title_tv)
        protected TextView title;
        @Bind(R.id.games_item_place_tv)
        protected TextView place;
        @Bind(R.id.games_item_prize_tv)
        protected TextView prize;
        @Bind(R.id.games_item_cost_tv)
        protected TextView cost;

        public GamesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The background is set once per holder, while the selected state is set again on
            // every bindGame.
            itemView.setBackgroundResource(R.drawable.bg_list_item_selector);
        }

        public void bindGame(final Game game) {
            // The selected state is set on every bind, so a recycled row never keeps the previous
            // game's isNotify highlight.
            itemView.setSelected(game.isNotify());
            // A new listener is made on each bind so it captures this game; a recycled holder
            // would otherwise open the game it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailsActivity.start(itemView.getContext(), game.getId());
                }
            });
            Context context = date.getContext();
            // The padding, in pixels, is handed to the rounded image options used for the league
            // icon.
            int padding = context.getResources().getDimensionPixelOffset(R.dimen.profile_summary_crop_image_padding);

            date.setText(DateUtils.formatFullDate(context, game.getStartDate()));
            ImageLoader.getInstance().displayImage(game.getLeague().getImage(), icon,
                    TextFormatter.createRoundedImageOptions(padding).build());
            title.setText(game.getTitle());
            // Only the first team's place is shown, and the same first team's award is used below,
            // so getTeams() must hold at least one team or get(0) throws.
            place.setText(context.getString(R.string.user_profile_place_text,
                    game.getTeams().get(0).getPlace()));
            // Free games go through createCoinText with the target TextView, and their sums are
            // narrowed to int first. Other games format the raw sum with formatCoins.
            if (game.isFree()) {
                cost.setText(TextFormatter.createCoinText(context, cost, (int) game.getEntranceSum()));
                prize.setText(TextFormatter.createCoinText(context, prize,
                        (int) game.getTeams().get(0).getAward()));
            } else {
                cost.setText(TextFormatter.formatCoins(game.getEntranceSum()));
                prize.setText(TextFormatter.formatCoins(game.getTeams().get(0).getAward()));
            }
        }
    }
}
