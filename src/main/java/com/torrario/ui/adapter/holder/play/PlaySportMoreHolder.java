/*
 * Row holder for the extra list item, holding a single button whose label shows a count and whose
 * clicks go to a listener the caller supplies; the binder fills the button field when the holder
 * is constructed.
 */
package com.torrario.ui.adapter.holder.play;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;

public class PlaySportMoreHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.play_types_of_sport_all_button)
    protected Button showAllButton;

    public PlaySportMoreHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The count is formatted into the label string, and the listener replaces any set by an
     * earlier bind of a reused holder.
     */
    public void bindShowAllButton(Context context, int count, View.OnClickListener listener) {
        showAllButton.setText(context.getString(R.string.play_game_show_all, count));
        showAllButton.setOnClickListener(listener);
    }
}
