/*
 * Draws one decimal digit that counts down with a split-flap animation. Four stacked text views
 * form two cards: the foreground halves show the current digit and the background halves the next
 * one. flip() lowers the value and writes the new digit on the back card. It then folds the front
 * top half away, swings the back bottom half down, and finally copies the digit to the front card
 * and resets it. maxValue starts at 0, so setMaxValue must come before a flip from zero.
 */
package com.torrario.ui.view.play.counter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.ui.view.animation.AnimatorEndListener;

/**
 * Used in FlipCounterView as single numeric column
 * for single countdown unit column
 */
public class FlipCounterSingleView extends RelativeLayout {

    @Bind(R.id.flip_foreground_top)
    protected TextView foregroundTop;

    @Bind(R.id.flip_foreground_bottom)
    protected TextView foregroundBottom;

    @Bind(R.id.flip_background_top)
    protected TextView backgroundTop;

    @Bind(R.id.flip_background_bottom)
    protected TextView backgroundBottom;
    private long value;
    private int maxValue;

    public FlipCounterSingleView(Context context) {
        super(context);
        initView(context);
    }

    public FlipCounterSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FlipCounterSingleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_flip_counter_view, this);
        ButterKnife.bind(this);
        // Bottom halves pivot on their top edge and top halves on their bottom edge, so all four
        // rotate about the seam between the halves like a hinge.
        foregroundBottom.setPivotY(0);
        backgroundBottom.setPivotY(0);

        // The pivot comes from the declared layout height, so it lands on the bottom edge only
        // when the layout gives the top half a fixed height.
        foregroundTop.setPivotY(foregroundTop.getLayoutParams().height);
        backgroundTop.setPivotY(backgroundTop.getLayoutParams().height);
    }

    /**
     * Decrements and makes flip animation top and bottom halves
     * @return new time column value
     */
    public long flip() {
        // Wraps at zero or below. With maxValue 9, value 0 becomes 9 and value 3 becomes 2;
        // callers detect the wrap because the result equals getMaxValue.
        value = value <= 0 ? maxValue : value - 1;

        backgroundTop.setText(String.valueOf(value));
        backgroundBottom.setText(String.valueOf(value));
        // The back bottom half starts edge-on at 90 degrees, so it stays hidden until the second
        // stage swings it down.
        ViewCompat.setRotationX(backgroundBottom, 90);
        // First stage: the front top half turns from 0 to -90 degrees, folding away to reveal the
        // new digit on the back top half.
        ValueAnimator animator = ValueAnimator.ofInt(0, -90);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                ViewCompat.setRotationX(foregroundTop, value);
            }
        });
        // The second stage starts only when the first ends. It raises the back bottom half over
        // the old front bottom half and turns it from 90 to 0 degrees in 300 ms.
        animator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                backgroundBottom.bringToFront();
                ValueAnimator animator = ValueAnimator.ofInt(90, 0);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        ViewCompat.setRotationX(backgroundBottom, value);
                    }
                });
                animator.addListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Here value is the field, read when the animation ends. If setValue or
                        // another flip ran in between, the front card shows that newer value.
                        foregroundTop.setText(String.valueOf(value));
                        foregroundBottom.setText(String.valueOf(value));
                        ViewCompat.setRotationX(foregroundTop, 0);
                        // Bringing the front halves back on top restores the stacking order that
                        // the next flip expects.
                        foregroundTop.bringToFront();
                        foregroundBottom.bringToFront();
                    }
                });
                animator.setDuration(300);
                animator.start();
            }
        });
        animator.start();

        // Returns at once, before either animation stage has finished.
        return value;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Writes all four halves without animation and without checking against maxValue.
     */
    public void setValue(long value) {
        this.value = value;
        foregroundBottom.setText(String.valueOf(value));
        foregroundTop.setText(String.valueOf(value));
        backgroundBottom.setText(String.valueOf(value));
        backgroundTop.setText(String.valueOf(value));
    }
}
