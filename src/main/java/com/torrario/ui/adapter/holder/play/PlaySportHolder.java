/*
 * Shows one sport in a selectable list: icon, title, and a description that combines a pluralised
 * game count with the total bonus bank as coin text. A tap reports the sport to a
 * SportClickListener.
 */
package com.torrario.ui.adapter.holder.play;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.plurals.res.compat.PluralsFormatter;
import com.torrario.util.TextFormatter;
import com.torrario.util.StringFormatter;
import com.torrario.dto.Sport;

public class PlaySportHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.sport_icon) protected ImageView iconView;
    @Bind(R.id.sport_title) protected TextView titleView;
    @Bind(R.id.sport_desc) protected TextView descView;

    private SportClickListener listener;
    private PluralsFormatter pluralFormatter = null;

    public PlaySportHolder(View itemView, SportClickListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    /**
     * The game count is passed both as the quantity that picks the plural form and as its format
     * argument. So 1 and 5 can select different forms of the same plurals resource.
     */
    public void bindSport(Context context, final Sport sport, boolean selected, int sliderHeight) {
        ImageLoader.getInstance().displayImage(sport.getImage(), iconView);
        titleView.setText(sport.getTitle());

        // Falls back to the app resources when no plural formatter is set
        String fightsString = pluralFormatter != null
                ? pluralFormatter.getQuantityString(R.plurals.tos_group_game_numbers,
                sport.getTotalGamesNumber(),
                sport.getTotalGamesNumber())
                : context.getResources().getQuantityString(R.plurals.tos_group_game_numbers,
                sport.getTotalGamesNumber(),
                sport.getTotalGamesNumber());

        // The reward is a SpannableString built for descView. StringFormatter receives it along
        // with the plain count string to fill the description template.
        SpannableString reward =
                TextFormatter.createCoinText(context, descView, sport.getTotalBonusBank());
        String desc = context.getString(R.string.play_game_sport_desc);
        descView.setText(StringFormatter.format(desc, fightsString, reward));
        // Selection is set on every bind, so a recycled row does not keep another sport's
        // highlight.
        itemView.setSelected(selected);
        // Replaced on each bind so the tap reports the sport bound last; nothing happens if the
        // listener is null.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onSportClick(sport);
                }
            }
        });
    }

    public interface SportClickListener {
        void onSportClick(Sport sport);
    }
}
