/*
 * A ViewPager whose swiping can be turned off. When touchable is false, both intercept and touch
 * handling return false without calling ViewPager, so the pager neither pages nor takes touches
 * from its children.
 */
package com.torrario.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchableViewPager extends ViewPager {

    /**
     * Starts as true, so the pager behaves like a plain ViewPager until setTouchable(false) is
     * called.
     */
    private boolean touchable = true;

    public TouchableViewPager(Context context) {
        super(context);
    }

    public TouchableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        return touchable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchable && super.onTouchEvent(event);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
