/*
 * Shows one player of an online game: place, avatar and name, plus prize and score formatted with
 * space-grouped digits. The avatar gets a laurel for first place and an online status. A tap hands
 * the team to a PlayerClickListener.
 */
package com.torrario.ui.adapter.holder.play;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.ui.view.OnlineAvatar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class PlayPlayerHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.play_online_avatar) protected OnlineAvatar avatarView;
    @Bind(R.id.play_online_name) protected TextView nameView;
    @Bind(R.id.play_online_place) protected TextView placeView;
    @Bind(R.id.play_online_prize) protected TextView prizeView;
    @Bind(R.id.play_online_score) protected TextView scoreView;

    /**
     * May be null; taps are then ignored.
     */
    private PlayerClickListener listener;

    public PlayPlayerHolder(View itemView, PlayerClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public void bindPlayer(Context context, final GameFantasyTeam player) {
        // %s turns the place into text; for example, place 3 gives "#3".
        placeView.setText(String.format(Locale.getDefault(), "#%s", player.getPlace()));

        avatarView.setAvatar(player.getUser().getImage());
        // The laurel shows only for place 1 and is turned off otherwise, so recycled rows lose it.
        avatarView.setLaurelVisible(player.getPlace() == 1);
        avatarView.setStatus(player.getUser().isOnline());
        nameView.setText(player.getUser().getName());

        // A fresh US-locale DecimalFormat is built on every bind, with digits grouped by a space
        // and a dot as the decimal separator; for example, 1234567.5 prints as "1 234 567.5".
        DecimalFormat format = (DecimalFormat)NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator('.');
        // getDecimalFormatSymbols returns a copy, so the edited symbols apply only once they are
        // set back.
        format.setDecimalFormatSymbols(symbols);

        prizeView.setText(context.getString(R.string.play_game_online_prize, format.format(player.getAward())));
        scoreView.setText(context.getString(R.string.play_game_online_score, format.format(player.getScore())));

        // Replaced on each bind, so the tap reports the player bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onPlayerClick(player);
                }
            }
        });
    }

    public interface PlayerClickListener {
        void onPlayerClick(GameFantasyTeam player);
    }
}
