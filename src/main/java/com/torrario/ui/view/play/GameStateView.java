/*
 * Shows a slot tile with a league image, a status caption and a marker, all chosen from the
 * numeric status of the Slot it holds. setSlot and the overridden setSelected both rerun refresh,
 * so the tile redraws whenever the data or the selection changes. The caption is shown only while
 * the tile is selected. refresh handles the image first, loading the league image through
 * ImageLoader for statuses above 1. The switch then overwrites backgrounds and drawables for each
 * status.
 */
package com.torrario.ui.view.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.Slot;

public class GameStateView extends RelativeLayout {

    @Bind(R.id.game_state_image)
    protected ImageView gameImage;
    @Bind(R.id.game_state_status)
    protected TextView gameStatus;
    @Bind(R.id.game_state_marker)
    protected View gameMarker;
    /**
     * Null until setSlot is called. refresh does nothing while it is null, so selecting the tile
     * earlier has no visible effect.
     */
    private Slot slot;

    public GameStateView(Context context) {
        super(context);
        init();
    }

    public GameStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void refresh() {
        if (slot != null) {
            // Any status above 1 with a league starts an asynchronous load. For status 10 the
            // background set here is then replaced by the locked icon. For status 6 the load is
            // cancelled and the completed icon is shown instead.
            if (slot.getStatus() > 1) {
                if (slot.getGame()!=null && slot.getGame().getLeague() != null) {
                    gameImage.setBackgroundResource(R.drawable.bg_state_slot_league_bg);
                    ImageLoader.getInstance().displayImage(slot.getGame().getLeague().getImage(), gameImage);
                }
            } else {
                // Statuses of 1 or below drop any image drawable, such as one left from an earlier
                // slot.
                gameImage.setImageDrawable(null);
            }

            // numeric slot status codes
            switch (slot.getStatus()) {
                // Status 1 is the only case whose image background depends on selection: the add
                // icon when selected, the disabled one otherwise. Statuses with no case, such as
                // 0, 7 or 11, leave the caption and marker as they were.
                case 1:
                    if (isSelected()) {
                        gameStatus.setVisibility(VISIBLE);
                        gameStatus.setText(R.string.play_game_new);
                        gameImage.setBackgroundResource(R.drawable.ic_slot_add);
                        gameMarker.setBackgroundResource(R.drawable.bg_state_progress_game);
                    } else {
                        gameStatus.setVisibility(GONE);
                        gameImage.setBackgroundResource(R.drawable.ic_slot_add_disabled);
                        gameMarker.setBackgroundResource(R.drawable.bg_state_progress_disabled);
                    }
                    break;
                // Statuses 2, 3 and 4 share the soon caption and differ only in their marker
                // drawable.
                case 3:
                    if (isSelected()) {
                        gameStatus.setVisibility(VISIBLE);
                        gameStatus.setText(R.string.play_game_soon);
                    } else gameStatus.setVisibility(GONE);
                    gameMarker.setBackgroundResource(R.drawable.bg_state_progress_invite);
                    break;
                case 4:
                    if (isSelected()) {
                        gameStatus.setVisibility(VISIBLE);
                        gameStatus.setText(R.string.play_game_soon);
                    } else gameStatus.setVisibility(GONE);
                    gameMarker.setBackgroundResource(R.drawable.bg_state_progress_status);

                    break;
                case 2:
                    if (isSelected()) {
                        gameStatus.setVisibility(VISIBLE);
                        gameStatus.setText(R.string.play_game_soon);
                    } else gameStatus.setVisibility(GONE);

                    gameMarker.setBackgroundResource(R.drawable.bg_state_progress_team);
                    break;
                case 5:
                    if (isSelected()) {
                        gameStatus.setVisibility(VISIBLE);
                        gameStatus.setText(R.string.play_game_live);
                    } else gameStatus.setVisibility(GONE);

                    gameMarker.setBackgroundResource(R.drawable.bg_state_progress_status);
                    break;
                case 6:
                    if (isSelected()) {
                        gameStatus.setVisibility(VISIBLE);
                        gameStatus.setText(R.string.play_game_end);
                    } else gameStatus.setVisibility(GONE);

                    // Cancelling first stops a league load started above from finishing later and
                    // covering the completed icon.
                    ImageLoader.getInstance().cancelDisplayTask(gameImage);
                    gameImage.setImageResource(R.drawable.ic_slot_completed);
                    gameMarker.setBackgroundResource(R.drawable.bg_state_progress_status);
                    break;
                case 10:
                    gameImage.setBackgroundResource(R.drawable.ic_slot_locked);
                    gameMarker.setBackgroundResource(R.drawable.bg_state_progress_disabled);
                    gameStatus.setVisibility(GONE);
                    break;
            }
        }
    }

    /**
     * Sets the tile's own background, then inflates the children and binds them. The constructors
     * call this, so the fields are set once construction returns.
     */
    public void init() {
        setBackgroundResource(R.drawable.bg_state_slot);
        inflate(getContext(), R.layout.view_game_state, this);
        ButterKnife.bind(this);
    }

    @Override
    public void setSelected(boolean selected) {
        // Storing the state in super first means the isSelected checks inside refresh see the new
        // value.
        super.setSelected(selected);
        refresh();
    }

    public void setSlot(Slot slot) {
        this.slot = slot;
        refresh();
    }

}
