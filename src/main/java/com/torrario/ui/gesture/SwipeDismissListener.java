/*
 * Slides a view down by its own height while fading it out, then calls the dismiss callback. This
 * happens when a GestureDetector reports a fling, a single tap or a large enough downward scroll
 * step. The constructor makes the view clickable.
 */
package com.torrario.ui.gesture;

import android.animation.Animator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.torrario.ui.view.animation.AnimatorEndListener;

public class SwipeDismissListener implements GestureDetector.OnGestureListener {
    private DismissCallback callback;
    private View view;

    public interface DismissCallback {
        void onDismissed();
    }

    public SwipeDismissListener(View view, DismissCallback callback) {
        this.view = view;
        this.callback = callback;
        view.setClickable(true);
    }

    private void animateOut() {
        // The listener is removed before cancelling, so ending a running animation does not reach
        // its old end listener and fire onDismissed early.
        view.animate().setListener(null);
        view.animate().cancel();
        view.animate()
                .translationYBy(view.getHeight())
                .alpha(0)
                .setDuration(300)
                .setListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callback.onDismissed();
                    }
                }).start();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        animateOut();
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        animateOut();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean intercepted = false;
        // GestureDetector reports distance as previous minus current position, so a negative value
        // is a downward step; only a step larger than 20 px starts the dismissal.
        if (distanceY < 0) {
            view.setTranslationY(-distanceY);
            if (distanceY < -20) {
                animateOut();
            }
            intercepted = true;
        }
        return intercepted;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }
}
