/*
 * Fills a live game card with the same fields as the general game card. It takes its Context from
 * the row view and opens GameDetailsActivity directly on tap, with no listener in between. Entry,
 * prize and player count are always made visible.
 */
package com.torrario.ui.adapter.holder.play;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.util.TextFormatter;
import com.torrario.util.DateUtils;
import com.torrario.util.DimensionUtils;
import com.torrario.dto.Game;
import com.torrario.ui.activity.GameDetailsActivity;

import java.util.Locale;

public class PlayLiveGameHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.game_icon) protected ImageView gameImage;
    @Bind(R.id.game_title) protected TextView titleView;
    @Bind(R.id.game_date) protected TextView dateView;
    @Bind(R.id.game_players) protected TextView playersView;
    @Bind(R.id.game_prize) protected TextView prizeView;
    @Bind(R.id.game_entry) protected TextView entryView;

    public PlayLiveGameHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindGame(final Game game) {
        // The Context comes from the row view, so callers pass only the game.
        Context context = itemView.getContext();
        // The league image is loaded with 4 dp rounded corners. Otherwise, any pending load is
        // cancelled and the image cleared, so a recycled row shows no stale icon.
        if(game.getLeague() != null) {
            ImageLoader.getInstance().displayImage(
                    game.getLeague().getImage(),
                    gameImage,
                    TextFormatter.createRoundedImageOptions(
                            DimensionUtils.dpToPx(context, 4.0F)).build());
        } else {
            ImageLoader.getInstance().cancelDisplayTask(gameImage);
            gameImage.setImageDrawable(null);
        }
        titleView.setText(game.getTitle());
        dateView.setText(DateUtils.formatRelativeDayTime(context, game.getStartDate()));

        // Free games render amounts as coin text after an int cast; others use formatCoins on the
        // raw value.
        if(game.isFree()) {
            entryView.setText(TextFormatter.createCoinText(context, entryView, (int)game.getEntranceSum()));
            prizeView.setText(TextFormatter.createCoinText(context, prizeView, (int)game.getBank()));
        } else {
            entryView.setText(TextFormatter.formatCoins(game.getEntranceSum()));
            prizeView.setText(TextFormatter.formatCoins(game.getBank()));
        }
        playersView.setText(String.format(Locale.getDefault(), "%d/%d", game.getPlayersNumber(), game.getMaxPlayersNumber()));
        // The tap starts the details screen with the view's own context and the game captured at
        // this bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDetailsActivity.start(v.getContext(), game);
            }
        });

        // All three are set visible on each bind, so they show even if the reused row view had
        // them hidden before.
        entryView.setVisibility(View.VISIBLE);
        prizeView.setVisibility(View.VISIBLE);
        playersView.setVisibility(View.VISIBLE);
    }
}
