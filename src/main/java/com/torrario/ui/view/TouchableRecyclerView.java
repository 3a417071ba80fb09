/*
 * A RecyclerView that lets an outside listener follow vertical drags and take them over.
 * dispatchTouchEvent checks interceptTouch first, then runs each event through handleTouchEvent.
 * An event reaches RecyclerView's normal dispatch only when that call returns true. During a move
 * the listener receives the drag distance and may claim the gesture. On release after a move, the
 * listener is asked again and also gets onMoveEnd.
 */
package com.torrario.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchableRecyclerView extends RecyclerView {

    /**
     * Set only on the down event, so dY is the total distance since the press. A press at y 500
     * and a move to 420 gives onMove(80), which is positive when the finger moves up.
     */
    private float lastTouchY;
    /**
     * 0 after a down event and 2 once any move arrives. Release handling runs only in state 2.
     */
    private int moveState;
    /**
     * When false, every event is refused before handleTouchEvent runs, so the list ignores touch
     * and dispatch returns false.
     */
    private boolean interceptTouch = true;
    private OnMoveListener moveListener;

    public TouchableRecyclerView(Context context) {
        super(context);
    }

    public TouchableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Returns false when the move listener takes over the gesture, so it is not dispatched further.
    private boolean handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                moveState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float translationY = lastTouchY - event.getY();
                moveState = 2;
                if (moveListener != null) {
                    moveListener.onMove(translationY);
                    if (moveListener.consumesMove(true)) {
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moveState == 2) {
                    if (moveListener != null) {
                        // True when the listener does not claim the release. onMoveEnd is called
                        // either way, and a claimed release reaches RecyclerView only as a cancel.
                        boolean consume = moveListener.consumesMove(false) ? false : true;
                        moveListener.onMoveEnd();
                        if (!consume) {
                            // The copy keeps the original event unchanged and is recycled once it
                            // has been dispatched.
                            MotionEvent cancel = MotionEvent.obtain(event);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                            return false;
                        }
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The order matters: a refused or claimed event never reaches super.dispatchTouchEvent.
        return this.interceptTouch && handleTouchEvent(ev) && super.dispatchTouchEvent(ev);
    }

    public void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }

    public void setOnMoveListener(OnMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public interface OnMoveListener {
        void onMove(float dY);

        void onMoveEnd();

        /**
         * Called with true during a move and with false at release. Returning true claims that
         * event.
         */
        boolean consumesMove(boolean moving);
    }
}
