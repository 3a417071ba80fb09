/*
 * Shows four slot indicators kept in step with a ViewPager, plus one shared PlayPopup offering
 * find-game and create-game actions for a slot. setSlots gives each indicator a slot and a tap
 * handler, and setViewPager adds a page listener that highlights the selected indicator and may
 * open the popup. Taps and popup actions report to StateCallback and may move the pager;
 * pageSettled is cleared first so that the resulting page selection does not reopen the popup.
 * Each SlotClickListener captures the pager and callback when it is built, so setViewPager and
 * setCallback must come before setSlots or bindSlot.
 */
package com.torrario.ui.view.play;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.Slot;

import java.util.ArrayList;
import java.util.List;

public class GamesStateView extends LinearLayout {
    /**
     * Indicators in position order, so index i is pager page i and slot i; holds exactly the four
     * bound views.
     */
    private List<GameStateView> stateViews;
    /**
     * Shared by every slot; each tap or page change re-points its two listeners before it is
     * shown.
     */
    private PlayPopup popup;
    private ViewPager viewPager;
    /**
     * Copied into each listener as it is built, so a later setCallback only reaches listeners
     * attached after it.
     */
    private StateCallback callback;
    /**
     * Last list passed to setSlots; onPageSelected indexes it by page, so it needs an entry for
     * every page the pager can select.
     */
    private List<Slot> slots;
    private boolean pageSettled = false;

    @Bind(R.id.game_list_position_1)
    protected GameStateView stateView1;
    @Bind(R.id.game_list_position_2)
    protected GameStateView stateView2;
    @Bind(R.id.game_list_position_3)
    protected GameStateView stateView3;
    @Bind(R.id.game_list_position_4)
    protected GameStateView stateView4;

    public GamesStateView(Context context) {
        super(context);
        init();
    }

    public GamesStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GamesStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated and bound before the indicators are collected, or the list would
     * hold nulls.
     */
    private void init() {
        inflate(getContext(), R.layout.view_games_state_list, this);
        ButterKnife.bind(this);
        stateViews = new ArrayList<>();
        stateViews.add(stateView1);
        stateViews.add(stateView2);
        stateViews.add(stateView3);
        stateViews.add(stateView4);
        createPopup();
    }

    private void createPopup() {
        popup = new PlayPopup(getContext());
    }

    private void refreshStates() {
        for (int i = 0; i < stateViews.size(); i++) {
        }
    }

    /**
     * Example: position 2 selects the third indicator and deselects the other three; a position of
     * 4 or more deselects all four.
     */
    private void setCurrentItem(int position) {
        for (int i = 0; i < stateViews.size(); i++) {
            stateViews.get(i).setSelected(i == position);
        }
    }

    /**
     * Unlike setSlots, this always attaches a SlotClickListener, even for a status-10 slot, and
     * leaves slots unchanged; position must be 0 to 3.
     */
    public void bindSlot(int position, Slot slot) {
        stateViews.get(position).setSlot(slot);
        stateViews.get(position).setOnClickListener(new SlotClickListener(getContext(), viewPager, popup, callback, slot, position));
    }

    public void setCallback(StateCallback callback) {
        this.callback = callback;
    }

    public void setSlots(List<Slot> slots) {
        this.slots = slots;
        // Slots past the fourth get no indicator but stay in slots for the page listener; with
        // fewer than four slots, the remaining indicators keep their earlier slot and listener.
        for (int i = 0; i < slots.size(); i++) {
            Slot slot = slots.get(i);
            if (i < stateViews.size()) {
                stateViews.get(i).setSlot(slot);
                if (slot.getStatus() != 10) {
                    stateViews.get(i).setOnClickListener(new SlotClickListener(getContext(), viewPager, popup, callback, slot, i));
                } else {
                    stateViews.get(i).setOnClickListener(lockedSlotListener);
                }
            }

        }
    }

    /**
     * Offers unlock or cancel, and both buttons dismiss the dialog; the unlock button reads
     * callback at tap time, so it sees the latest setCallback.
     */
    private OnClickListener lockedSlotListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.play_locked_dialog);
            builder.setPositiveButton(R.string.play_locked_dialog_about, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onUnlockRequested();
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.play_locked_dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    };

    /**
     * Each call adds another page listener to the given pager. The initial highlight is applied
     * directly because the listener only fires on later page selections.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Posted so the popup opens after the page-change callback has returned.
            public void showPopup(final View view) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        popup.showAsDropDown(view);
                        View container;
                        // On API levels above 22 the popup window's root is two parents above the
                        // content view, otherwise one. Flags are assigned FLAG_DIM_BEHIND alone,
                        // and a dimAmount of 0.6 dims the screen behind the popup by 60 percent.
                        if (Build.VERSION.SDK_INT > 22) {
                            container = (View) popup.getContentView().getParent().getParent();
                        } else {
                            container = (View) popup.getContentView().getParent();
                        }
                        WindowManager wm = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
                        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
                        p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                        p.dimAmount = 0.6f;
                        wm.updateViewLayout(container, p);
                    }
                });

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
                // Only a status-1 page re-points the popup and may show it; any other status only
                // updates the highlighting.
                if (slots.get(position).getStatus() == 1) {
                    popup.setCreateGameListener(new PagerClickListener(GamesStateView.this.viewPager, position, SlotClickListener.ACTION_CREATE_GAME, callback));
                    popup.setFindGameListener(new PagerClickListener(GamesStateView.this.viewPager, position, SlotClickListener.ACTION_FIND_GAME, callback));
                    // The first call after construction, or after a click-driven page change
                    // clears pageSettled, only records the position; later calls also show the
                    // popup when the position has an indicator.
                    if(pageSettled && position < stateViews.size()) {
                        showPopup(stateViews.get(position));
                    }
                }
                pageSettled = true;
            }
        });
        setCurrentItem(viewPager.getCurrentItem());
        refreshStates();
    }

    /**
     * Handles a tap on one indicator, using the slot, position, pager and callback captured when
     * it was attached.
     */
    private class SlotClickListener implements View.OnClickListener {
        private static final int ACTION_FIND_GAME = 1;
        private static final int ACTION_CREATE_GAME = 2;

        private StateCallback callback;
        private PlayPopup popup;
        private int position;
        private Slot slot;
        private Context context;
        private ViewPager viewPager;

        public SlotClickListener(Context context, ViewPager viewPager, PlayPopup popup, StateCallback callback, Slot slot, int position) {
            this.context = context;
            this.viewPager = viewPager;
            this.popup = popup;
            this.callback = callback;
            this.position = position;
            this.slot = slot;
        }

        public void showPopup(final View view) {
            // onClick also lets through status 0 or lower on the current page; in that case the
            // popup's listeners are set, but this returns without showing it.
            if (!(slot.getStatus() == 1 || (position == viewPager.getCurrentItem() && slot.getStatus() == 2))) {
                return;
            }
            popup.showAsDropDown(view);
            View container;
            if (Build.VERSION.SDK_INT > 22) {
                container = (View) popup.getContentView().getParent().getParent();
            } else {
                container = (View) popup.getContentView().getParent();
            }
            WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.6f;
            wm.updateViewLayout(container, p);
        }

        @Override
        public void onClick(View view) {
            // Closes the popup first, since all indicators share it and it may be open for another
            // slot.
            if (popup.isShowing()) {
                popup.dismiss();
            }
            // Example with page 0 current: tapping a status-1 slot at position 2 opens the popup
            // there. A status-2 or status-3 slot at position 2 moves the pager to page 2 instead,
            // and tapping the status-2 slot again once page 2 is current opens the popup.
            if ((slot.getStatus() == 1 && viewPager.getCurrentItem() != position)
                    || (slot.getStatus() <= 2 && viewPager.getCurrentItem() == position)) {
                //create popup
                popup.setCreateGameListener(new PagerClickListener(viewPager, position, ACTION_CREATE_GAME, callback));
                popup.setFindGameListener(new PagerClickListener(viewPager, position, ACTION_FIND_GAME, callback));
                showPopup(view);
            } else {
                // Set before the page change so the pager callback's popup for it is suppressed.
                pageSettled = false;
                viewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * Attached to the popup's actions: reports the position and action to the callback, then moves
     * the pager to that page if it is not already current.
     */
    private class PagerClickListener implements View.OnClickListener {
        private int position;
        private StateCallback callback;
        private int action;
        private ViewPager viewPager;

        public PagerClickListener(ViewPager viewPager, int position, int action, StateCallback callback) {
            this.viewPager = viewPager;
            this.position = position;
            this.action = action;
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            if (callback != null) {
                callback.onSlotAction(position, action);
            }

            if (viewPager.getCurrentItem() != position) {
                // Cleared so the resulting onPageSelected does not reopen the popup, which
                // dismisses itself after this listener returns.
                pageSettled = false;
                viewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * Receives a page position with ACTION_FIND_GAME (1) or ACTION_CREATE_GAME (2), and unlock
     * requests from the locked-slot dialog.
     */
    public interface StateCallback {
        void onSlotAction(int position, int action);

        void onUnlockRequested();
    }
}
