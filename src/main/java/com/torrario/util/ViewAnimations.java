/*
 * Runs DecelerateInterpolator value animators that write a view's height, alpha or rotation on
 * every frame, with the boolean choosing the direction. No end listener is attached, so the last
 * frame simply leaves the property at its end value. As a result, animateAlpha leaves a hidden
 * view VISIBLE at alpha 0.
 */
package com.torrario.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class ViewAnimations {
    public static void animateHeight(boolean show, int duration, int from, int delta, final View view) {
        // Showing runs from from to from + delta and hiding runs the reverse, so from 0 with delta
        // 200 gives 0 to 200, or 200 to 0.
        ValueAnimator heightAnimator =
                ValueAnimator.ofInt(show ? from : from + delta, show ? from + delta : from);

        heightAnimator.setDuration(duration);
        heightAnimator.setInterpolator(new DecelerateInterpolator());

        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The view must already have layout params, and requestLayout makes each new
                // height take effect.
                view.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                view.requestLayout();
            }
        });

        heightAnimator.start();
    }

    public static void animateAlpha(boolean show, int duration, final View view) {
        // The start alpha is set immediately, before the first frame, and the view is made visible
        // in both directions.
        view.setAlpha(show ? 0f : 1f);
        view.setVisibility(View.VISIBLE);

        ValueAnimator alphaAnimator =
                ValueAnimator.ofFloat(show ? 0f : 1f, show ? 1f : 0f);

        alphaAnimator.setDuration(duration);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());

        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.setAlpha((float) valueAnimator.getAnimatedValue());
            }
        });

        alphaAnimator.start();
    }

    public static void animateRotation(boolean expand, int duration, final View view) {
        // Rotation is absolute, between 0 and 90 degrees, whatever the view's current rotation.
        ValueAnimator rotationAnimator =
                ValueAnimator.ofFloat(expand ? 0f : 90f, expand ? 90f : 0f);

        rotationAnimator.setDuration(duration);
        rotationAnimator.setInterpolator(new DecelerateInterpolator());

        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.setRotation((float) valueAnimator.getAnimatedValue());
            }
        });

        rotationAnimator.start();
    }
}
