/*
 * Full-screen transparent popup that shows an animated finger image at a point relative to a given
 * view. The mode chosen at construction picks a pulse (0), a vertical slide (1) or no animation.
 * showOn positions the image, starts the animation and shows the popup over the activity's content
 * view. Touches are forwarded to the activity, a click on the popup dismisses it, and dismiss
 * cancels the animation.
 */
package com.torrario.ui.training.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;

import java.lang.ref.WeakReference;

public class CursorView extends PopupWindow {

    /**
     * Passes each touch to the activity and returns false, so the popup's own click listener still
     * receives it. The activity must still be reachable through the weak reference when a touch
     * arrives.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            activityRef.get().dispatchTouchEvent(event);
            return false;
        }
    };

    @Bind(R.id.finger_image)
    protected ImageView imageView;

    /**
     * 0 pulses, 1 slides, and any other value shows a still image; read each time showOn runs.
     */
    private int mode;

    /**
     * The running pulse or slide; it repeats without end, so dismiss cancels it.
     */
    private ValueAnimator animator;

    /**
     * Weak so that the popup does not keep the activity alive on its own.
     */
    private WeakReference<Activity> activityRef;

    public CursorView(Activity activity, int mode) {
        super(activity);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        inflateFingerView(activity);
        // Set after inflation, which works because the touch listener only reads it once a touch
        // arrives.
        activityRef = new WeakReference<Activity>(activity);
        this.mode = mode;
    }

    private void runAnimation() {
        switch (mode) {
            case 0:
                animatePulse();
                break;
            case 1:
                animateSlide();
                break;
            default:
                break;
        }
    }

    private void inflateFingerView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_finger, null, false);
        setTouchInterceptor(touchListener);
        setContentView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ButterKnife.bind(this, view);
        setBackgroundDrawable(new ColorDrawable());
    }

    private void animatePulse() {
        // Runs from 1.0 to 1.1 and back, 200 ms each way, so one full cycle takes 400 ms. Each
        // value goes to ViewCompat.setScaleX and setScaleY.
        ValueAnimator va = ValueAnimator.ofFloat(1.0f, 1.1f);
        va.setRepeatMode(ValueAnimator.REVERSE);
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float val = (Float) animation.getAnimatedValue();
                ViewCompat.setScaleX(imageView, val);
                ViewCompat.setScaleY(imageView, val);

            }
        });
        va.setDuration(200);
        va.start();
        animator = va;
    }

    private void animateSlide() {
        // Moves the image from 100 pixels below to 100 pixels above its margin position over 1500
        // ms, then jumps back and starts again.
        ValueAnimator va = ValueAnimator.ofInt(100, -100);
        va.setRepeatMode(ValueAnimator.RESTART);
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                ViewCompat.setTranslationY(imageView, (float) val);

            }
        });
        va.setDuration(1500);
        va.start();
        animator = va;
    }


    @Override
    public void dismiss() {
        // Null when the mode produced no animation or showOn was never called.
        if (animator != null) {
            animator.cancel();
        }
        super.dismiss();
    }

    /**
     * x and y are offsets from the view's top-left corner in window coordinates. For example, a
     * view at (40, 300) with x 10 and y 20 puts the image's left and top margins at 50 and 320.
     */
    public void showOn(View view, int x, int y) {
        Rect location = new Rect();
        view.getWindowVisibleDisplayFrame(location);

        int[] point = new int[2];
        view.getLocationInWindow(point);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        lp.leftMargin = point[0] + x;
        lp.topMargin = point[1] + y;

        // The animation starts before the popup is shown.
        runAnimation();
        showAtLocation(
                (View) activityRef.get().findViewById(android.R.id.content),
                Gravity.CENTER,
                0,
                0);
    }
}
