/*
 * An abstract header panel that shows two titles either full-size or dimmed and shrunk, and turns
 * raw touches into tap or vertical-swipe callbacks. Subclasses supply the layout and background
 * through getLayoutId and getBackgroundRes, which init calls from every constructor, before any
 * subclass field is assigned. setState stores a state and applyState animates the titles to it
 * over 300 ms, while setOpenedPercentage sets an in-between look at once. onTouchEvent measures
 * each move from the down point, reports swipes to the OnMoveListener and taps to the header click
 * listener.
 */
package com.torrario.ui.view.play;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;

public abstract class PlayView extends RelativeLayout {

    /**
     * These are the values setState and applyState act on; applyState ignores any other value, but
     * setState still stores it.
     */
    private static final int STATE_RESTORED = 0;
    private static final int STATE_SHRUNK = 1;
    /**
     * Each gesture starts as a tap on ACTION_DOWN and becomes a swipe once a move reaches 10 px
     * vertically; later small moves do not turn it back into a tap.
     */
    private static final int GESTURE_TAP = 0;
    private static final int GESTURE_SWIPE = 2;

    /**
     * The down point is where every move is measured from, not the previous move position.
     */
    private float downX;
    private float downY;
    private int gestureState;
    /**
     * Set to 1 when the last qualifying move was above the down point and 0 when it was below;
     * onMoveEnd reports this value.
     */
    private int direction;
    protected VelocityTracker velocityTracker = null;
    protected OnMoveListener moveListener;
    protected View.OnClickListener headerClickListener;

    /**
     * Only init and setState assign this field and isShrunk reads it; applyState and
     * setOpenedPercentage leave it unchanged.
     */
    protected int state;

    /**
     * These hold the last values computed by setOpenedPercentage.
     */
    private float alpha;
    private float scale;

    @Bind(R.id.play_title_top)
    protected TextView titleTopView;
    @Bind(R.id.play_title_bottom)
    protected TextView titleBottomView;

    public PlayView(Context context) {
        super(context);
        init(context);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Animates the titles to match the given state without storing it, so isShrunk keeps reporting
     * the previous stored state.
     */
    public void applyState(int state) {
        switch (state) {
        case STATE_RESTORED:
            restoreTitles();
            break;
        case STATE_SHRUNK:
            shrinkTitles();
            break;
        }
    }

    /**
     * The order matters: the layout has to be inflated before the titles are bound and looked up,
     * and they have to exist before their pivot and look are set.
     */
    protected void init(Context context) {
        inflate(context, getLayoutId(), this);
        ButterKnife.bind(this, getRootView());
        titleTopView = (TextView) findViewById(R.id.play_title_top);
        titleBottomView = (TextView) findViewById(R.id.play_title_bottom);
        setBackgroundResource(getBackgroundRes());
        // A left-edge pivot makes the titles scale toward their left side instead of their centre.
        titleTopView.setPivotX(0);
        titleBottomView.setPivotX(0);
        // The view starts shrunk, and the values below match shrinkTitles but are applied at once
        // without animation.
        state = STATE_SHRUNK;
        // alpha, scale X and scale Y of the titles in the shrunk state
        ViewCompat.setAlpha(titleTopView, 0.6f);
        ViewCompat.setScaleX(titleTopView, 0.85f);
        ViewCompat.setScaleY(titleTopView, 0.85f);
        ViewCompat.setAlpha(titleBottomView, 0.6f);
        ViewCompat.setScaleX(titleBottomView, 0.85f);
        ViewCompat.setScaleY(titleBottomView, 0.85f);
    }

    protected abstract int getLayoutId();

    protected abstract int getBackgroundRes();

    public boolean isShrunk() {
        return state == STATE_SHRUNK;
    }

    /**
     * Both animations start from the titles' current alpha and scale, so calling this after
     * setOpenedPercentage eases from that in-between look.
     */
    protected void shrinkTitles() {
        titleTopView.animate().alpha(0.6f).scaleX(0.85f).scaleY(0.85f).setDuration(300).start();
        titleBottomView.animate().alpha(0.6f).scaleX(0.85f).scaleY(0.85f).setDuration(300).start();
    }

    protected void restoreTitles() {
        titleTopView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
        titleBottomView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled;

        // Returning true for every action of an enabled view, including ACTION_DOWN, is what makes
        // the later MOVE, UP and CANCEL events reach this view; a disabled view returns false and
        // the event passes on.
        if (isEnabled()) {
            handled = true;
            final int actionIndex = ev.getActionIndex();
            final int actionMasked = ev.getActionMasked();
            ev.getPointerId(actionIndex);

            switch (actionMasked) {
            case MotionEvent.ACTION_MOVE:
                // Deltas are positive when the finger is left of or above the down point. For
                // example, with a down at y=200, a move to y=185 gives deltaY=15, so it is a swipe
                // with direction 1, while a move to y=195 gives 5 and changes nothing. deltaX is
                // passed on but never decides the gesture.
                final float deltaX = downX - ev.getX();
                final float deltaY = downY - ev.getY();

                if (Math.abs(deltaY) >= 10) {
                    if (moveListener != null) {
                        moveListener.onMove(this, (int) deltaX, (int) deltaY);
                    }
                    gestureState = GESTURE_SWIPE;
                    direction = deltaY > 0 ? 1 : 0;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                gestureState = GESTURE_TAP;
                break;
            // A swipe ends with onMoveEnd and the last direction; anything else counts as a tap
            // and goes to the header click listener with this view.
            case MotionEvent.ACTION_UP:
                if (gestureState == GESTURE_SWIPE) {
                    if (moveListener != null) {
                        moveListener.onMoveEnd(this, direction);
                    }
                } else {
                    if (headerClickListener != null) {
                        headerClickListener.onClick(this);
                    }
                }
                break;
            // A cancelled swipe still gets its onMoveEnd, but a cancelled tap never fires the
            // click listener.
            case MotionEvent.ACTION_CANCEL:
                if (moveListener != null && gestureState == GESTURE_SWIPE) {
                    moveListener.onMoveEnd(this, direction);
                }
                break;
            }
        } else {
            handled = false;
        }

        return handled;
    }

    public void setHeaderClickListener(View.OnClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }

    public void setOnMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * Maps percent onto the two states: 0 gives alpha and scale of 1.0 (restored) and 1 gives 0.6
     * and 0.85 (shrunk). At 0.5, alpha is 0.6+0.5*0.4=0.8 and scale is 0.85+0.5*0.15=0.925. Input
     * is not clamped, so percent 2 gives alpha 0.2.
     */
    public void setOpenedPercentage(float percent) {
        alpha = 0.6f + (1.0f - percent) * (1.0f - 0.6f);
        scale = 0.85f + (1.0f - percent) * (1.0f - 0.85f);
        ViewCompat.setAlpha(titleBottomView, alpha);
        ViewCompat.setAlpha(titleTopView, alpha);
        ViewCompat.setScaleX(titleBottomView, scale);
        ViewCompat.setScaleX(titleTopView, scale);
        ViewCompat.setScaleY(titleBottomView, scale);
        ViewCompat.setScaleY(titleTopView, scale);
    }

    /**
     * Stores the state first so isShrunk is already current while the animation runs.
     */
    public void setState(int state) {
        this.state = state;
        applyState(state);
    }

    /**
     * onMove can fire many times per swipe with offsets from the down point (positive means left
     * or up). onMoveEnd fires once, on up or cancel, with 1 for upward and 0 for downward.
     */
    public interface OnMoveListener {
        void onMoveEnd(PlayView view, int direction);

        void onMove(PlayView view, int dx, int dy);
    }

}
