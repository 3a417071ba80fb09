/*
 * TextView that shows an integer and flashes its text colour on each change: the positive colour
 * for a rise, the negative colour otherwise. The colour fades out over 300 ms and back over
 * another 300 ms. A count of running flashes keeps the return colour fixed while flashes overlap.
 * The previous value used for the comparison is updated only when a flash finishes.
 */
package com.torrario.ui.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.khlfantasy.R;
import com.torrario.ui.view.animation.AnimatorEndListener;

public class CountTextView extends TextView {
    /**
     * Turns a non-negative value into display text; negative values never reach it.
     */
    public interface ValueFormatter{
        public String format(int value);
    }

    /**
     * Updated only when a flash ends, so calls made during a flash compare against an older value.
     * Starting from 0, setValue(3) followed by setValue(2) within 600 ms both flash positive,
     * since 2 > 0.
     */
    private int lastValue = 0;
    private int restingColor;
    private int flashesRunning = 0;
    private int positiveColor;
    private int negativeColor;
    private ValueFormatter formatter;

    public CountTextView(Context context) {
        super(context);
        loadColors(context);
    }

    public CountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadColors(context);
    }

    public CountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadColors(context);
    }

    /**
     * ArgbEvaluator blends each ARGB channel, so the colour passes through intermediate shades
     * rather than jumping.
     */
    private void animateColor(int old, int newColor, AnimatorEndListener endListener){
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), old, newColor);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newColor = (Integer)animation.getAnimatedValue();
                setTextColor(newColor);
            }
        });
        animator.addListener(endListener);
        animator.setDuration(300);
        animator.start();
    }

    private void loadColors(Context context){
        positiveColor = context.getResources().getColor(R.color.pos_counter);
        negativeColor = context.getResources().getColor(R.color.neg_counter);
    }

    public void setFormatter(ValueFormatter formatter){
        this.formatter = formatter;
    }

    public void setValue(int value){
        // The flash returns to this color. The current default color becomes the resting color
        // only when no flash is running.
        if (flashesRunning == 0) restingColor = getTextColors().getDefaultColor();
        flashesRunning++;
        final int old = restingColor;
        int temp;

        // Equal values also take the negative colour, for example lastValue 5 followed by
        // setValue(5).
        if (value > lastValue){
            temp = positiveColor;
        }else{
            temp = negativeColor;
        }

        // The text changes at once; only the colour is animated.
        if (value < 0) setText("-");
        else if(formatter != null) setText(formatter.format(value));
        else setText(String.valueOf(value));

        final int targetColor = temp;
        final int finalValue = value;
        animateColor(old, targetColor, new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animateColor(targetColor, old, new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Runs after both 300 ms halves; once the count is back to zero, the next
                        // call reads the resting colour afresh.
                        flashesRunning--;
                        lastValue = finalValue;
                    }
                });
            }
        });
    }
}
