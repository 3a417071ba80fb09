/*
 * A wrap-content popup window offering find-game and create-game actions whose handlers can be
 * swapped after construction. Each tap runs the current handler, if one is set, and then dismisses
 * the popup, so handlers never need to close it themselves.
 */
package com.torrario.ui.view.play;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;

public class PlayPopup extends PopupWindow {
    @Bind(R.id.popup_find_game)
    protected TextView findGame;
    @Bind(R.id.popup_create_game)
    protected TextView createGame;

    /**
     * Read at tap time, so a listener set while the popup is already showing still takes effect.
     */
    private View.OnClickListener findGameListener;
    private View.OnClickListener createGameListener;

    public PlayPopup(Context context) {
        super(context);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        initView(context);
    }

    private void initView(Context context) {
        View container = View.inflate(context, R.layout.layout_play_create_popup, null);
        // Binding must happen before the click listeners are attached, or findGame and createGame
        // would still be null.
        ButterKnife.bind(this, container);
        findGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (findGameListener != null) {
                    findGameListener.onClick(view);
                }
                dismiss();
            }
        });
        createGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (createGameListener != null) {
                    createGameListener.onClick(view);
                }
                dismiss();
            }
        });
        setContentView(container);
        // A non-null background is paired with setOutsideTouchable(true), so a touch outside the
        // popup dismisses it.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
    }

    public void setCreateGameListener(View.OnClickListener listener) {
        this.createGameListener = listener;
    }

    public void setFindGameListener(View.OnClickListener listener) {
        this.findGameListener = listener;
    }
}
