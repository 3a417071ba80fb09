/*
 * Lets a finger drag over an AppBarLayout move the bar directly between its expanded and collapsed
 * ends. onInterceptTouchEvent claims a move past a 5 dp slop while the bar rests at either end.
 * onTouchEvent then shifts the bar by each move delta and snaps it open or closed on release.
 * lastTouchY is shared: interception sets it on ACTION_DOWN and onTouchEvent advances it on each
 * handled move.
 */
package com.torrario.ui.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ScrollingView;
import android.view.MotionEvent;
import android.view.View;

import com.torrario.util.DimensionUtils;

public final class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * Margin in pixels that widens, above and below, the vertical band in which intercepted moves
     * must fall; it stays 0 until setOffset is called.
     */
    private int offset = 0;
    private boolean dragging = false;
    private boolean draggingTop = false;
    private boolean draggingBottom = false;
    private int touchSlop;
    private float lastTouchY;

    public FlingBehavior(Context context) {
        super();
        // Pixels for 5 dp; shorter moves from the press point are not intercepted.
        touchSlop = DimensionUtils.dpToPx(context, 5.0F);
    }

    /**
     * Yields null for targets that do not implement ScrollingView, in which case onNestedFling
     * passes the consumed flag on as it arrived.
     */
    private ScrollingView asNestedScrollable(View target) {
        if (target instanceof ScrollingView) {
            return (ScrollingView) target;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child,
                             MotionEvent ev) {
        boolean scrollableViewDragging = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getY() ;
        } else {
            // Height minus bottom equals minus the bar's top, so this holds only when the bar is
            // fully open (top 0) or fully collapsed (top at minus the scroll range).
            if (child.getHeight() - child.getBottom() == child.getTotalScrollRange() || child.getHeight() - child.getBottom() == 0) {
                if (ev.getY() > child.getY() - offset &&
                        ev.getY() < child.getY() + child.getHeight() + offset &&
                        ev.getAction() == MotionEvent.ACTION_MOVE) {
                    // Distance is measured from the ACTION_DOWN position, because lastTouchY is
                    // not advanced here; with a slop of 10 px, a press at y 100 is claimed at y
                    // 110 or 90 but not at 108.
                    if (Math.abs(ev.getY() - lastTouchY) >= touchSlop) {
                        scrollableViewDragging = true;
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev) || scrollableViewDragging;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, float velocityX, float velocityY, boolean consumed) {
        boolean consume = consumed;
        ScrollingView target = asNestedScrollable(directTargetChild);
        if (target != null) {
            // The fling counts as consumed when its vertical velocity is positive or the child is
            // scrolled away from its top; otherwise the incoming consumed value is replaced with
            // false.
            consume = velocityY > 0 || target.computeVerticalScrollOffset() > 0;
        }
        return super.onNestedFling(parent, child, directTargetChild, velocityX, velocityY, consume);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child,
                              MotionEvent ev) {
        boolean myResult = false;
        // The dragging, draggingTop and draggingBottom flags lock a gesture to one branch until
        // ACTION_UP or ACTION_CANCEL clears them. A drag that starts in the lower branch stays
        // there even after the bar reaches its collapsed end.
        if (child.getHeight() - child.getBottom() != child.getTotalScrollRange() && (!dragging || !draggingTop)) {
            if (child.getHeight() - child.getBottom() == 0 || (dragging && draggingBottom)) {
                dragging = true;
                draggingBottom = true;
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_UP:
                        // On release, snap the app bar fully open or fully closed
                        if (Math.abs((float) getTopAndBottomOffset() / (float) child.getTotalScrollRange()) > 0.1) {
                            child.setExpanded(false, true);
                        } else {
                            child.setExpanded(true, true);
                        }
                        dragging = false;
                        draggingBottom = false;
                        myResult = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Adds the finger movement since the last event to getTopAndBottomOffset(). For example, an offset
                        // of -50 and a move of -20 give -70. The result is clamped to [-range, 0],
                        // so -250 with range 200 becomes -200 and +15 becomes 0.
                        int currentOffset = (int) (ev.getY() - lastTouchY + getTopAndBottomOffset());
                        if (currentOffset <= 0) {
                            if (currentOffset < -child.getTotalScrollRange()) {
                                currentOffset = -child.getTotalScrollRange();
                            }
                        } else {
                            currentOffset = 0;
                        }
                        setTopAndBottomOffset(currentOffset);
                        lastTouchY = ev.getY();
                        myResult = true;
                        break;
                    default:
                        myResult = super.onTouchEvent(parent, child, ev);
                        break;
                }
            } else {
                // The bar is between its ends and no drag is locked, so the base behavior handles
                // the event.
                myResult = super.onTouchEvent(parent, child, ev);
            }
        } else {
            // Reached when the bar is fully collapsed or a drag that began there is still locked.
            dragging = true;
            draggingTop = true;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                    // On release, snap the app bar fully open or fully closed
                    if (Math.abs((float) getTopAndBottomOffset() / (float) child.getTotalScrollRange()) < 0.9) {
                        child.setExpanded(true, true);
                    } else {
                        child.setExpanded(false, true);
                    }
                    dragging = false;
                    draggingTop = false;
                    myResult = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int currentOffset = (int) (ev.getY() - lastTouchY + getTopAndBottomOffset());
                    if (currentOffset <= 0) {
                        if (currentOffset < -child.getTotalScrollRange()) {
                            currentOffset = -child.getTotalScrollRange();
                        }
                    } else {
                        currentOffset = 0;
                    }
                    setTopAndBottomOffset(currentOffset);
                    lastTouchY = ev.getY();
                    myResult = true;
                    break;
                default:
                    myResult = super.onTouchEvent(parent, child, ev);
                    break;
            }
        }
        // Cancel falls to the default cases above, so the flags are cleared here; the next gesture
        // then picks its branch afresh from the bar's position.
        if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            draggingTop = false;
            draggingBottom = false;
        }
        return myResult;
    }
}
