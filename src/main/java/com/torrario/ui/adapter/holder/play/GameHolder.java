/*
 * Fills a game card in a list from a Game and reports taps to a GameClickListener. bindGame loads
 * the league image with rounded corners, or clears it when there is no league. It shows the title,
 * relative start time, entry fee, prize bank and player count, and hides the last three for game
 * type 2.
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

import java.util.Locale;

public class GameHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.game_icon) protected ImageView gameImage;
    @Bind(R.id.game_title) protected TextView titleView;
    @Bind(R.id.game_date) protected TextView dateView;
    @Bind(R.id.game_players) protected TextView playersView;
    @Bind(R.id.game_prize) protected TextView prizeView;
    @Bind(R.id.game_entry) protected TextView entryView;

    /**
     * May be null; a tap then does nothing.
     */
    private GameClickListener listener;

    public GameHolder(View itemView, GameClickListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    public void bindGame(final Game game, Context context, int gameType) {
        // Without a league, the pending load is cancelled and the image cleared, so a recycled
        // card neither keeps the old icon nor receives a late load for it.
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

        // Free games pass the amounts through createCoinText after an int cast. Other games pass
        // the raw values to formatCoins.
        if(game.isFree()) {
            entryView.setText(TextFormatter.createCoinText(context, entryView, (int)game.getEntranceSum()));
            prizeView.setText(TextFormatter.createCoinText(context, prizeView, (int)game.getBank()));
        } else {
            entryView.setText(TextFormatter.formatCoins(game.getEntranceSum()));
            prizeView.setText(TextFormatter.formatCoins(game.getBank()));
        }
        // Shows current players over the maximum; for example, 7 and 10 give "7/10".
        playersView.setText(String.format(Locale.getDefault(), "%d/%d", game.getPlayersNumber(), game.getMaxPlayersNumber()));
        // Replaced on every bind, so a tap reports the game bound most recently.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onGameClick(game);
                }
            }
        });

        // Entry, prize and players are hidden for game type 2
        entryView.setVisibility(gameType == 2 ? View.GONE : View.VISIBLE);
        // Visibility is set for every game type, not just type 2, so a recycled card whose fields
        // were hidden shows them again.
        prizeView.setVisibility(gameType == 2 ? View.GONE : View.VISIBLE);
        playersView.setVisibility(gameType == 2 ? View.GONE : View.VISIBLE);
    }

    public interface GameClickListener {
        void onGameClick(Game game);
    }
}
