/*
 * Shows one character as a split-flap tile built from four TextViews: a top and bottom half for
 * the current character, stacked over a top and bottom half for the next one. setValue starts a
 * flip only when the character changes. flipTo writes the new character to the back halves and
 * folds the front bottom half away, then swings the back top half down. Finally it copies the
 * character to the front halves and restores the stacking. currentValue is shared by all these
 * steps and is read again when the last animation ends.
 */
package com.torrario.ui.view.game.counter;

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

public class FlipSingleView extends RelativeLayout {

    @Bind(R.id.flip_foreground_top)
    protected TextView foregroundTop;
    @Bind(R.id.flip_foreground_bottom)
    protected TextView foregroundBottom;
    @Bind(R.id.flip_background_top)
    protected TextView backgroundTop;
    @Bind(R.id.flip_background_bottom)
    protected TextView backgroundBottom;

    /**
     * Starts as the char zero value, so the constructor's setValue(' ') always differs from it and
     * runs a first flip.
     */
    private char currentValue;

    public FlipSingleView(Context context) {
        super(context);
        initViews(context);
    }

    public FlipSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FlipSingleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void flipTo(final char newValue) {
        currentValue = newValue;
        backgroundTop.setText(String.valueOf(currentValue));
        backgroundBottom.setText(String.valueOf(currentValue));
        // Turning the back top half edge-on hides it until the second animation swings it into
        // place.
        ViewCompat.setRotationX(backgroundTop, 90);
        ValueAnimator topAnimator = ValueAnimator.ofInt(0, -90);
        topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int rotate = (Integer) animation.getAnimatedValue();
                ViewCompat.setRotationX(foregroundBottom, rotate);
            }
        });
        topAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Raising it above the front top half lets it cover the old character as it
                // rotates from 90 back to 0.
                backgroundTop.bringToFront();
                ValueAnimator animator = ValueAnimator.ofInt(90, 0);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int rotate = (Integer) animation.getAnimatedValue();
                        ViewCompat.setRotationX(backgroundTop, rotate);
                    }
                });
                animator.addListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Reads currentValue rather than newValue, so if setValue changed it
                        // mid-flip, the front halves end on the latest character.
                        foregroundTop.setText(String.valueOf(currentValue));
                        foregroundBottom.setText(String.valueOf(currentValue));
                        ViewCompat.setRotationX(foregroundBottom, 0);
                        foregroundTop.bringToFront();
                        foregroundBottom.bringToFront();
                    }
                });
                animator.setDuration(300);
                animator.start();
            }
        });
        topAnimator.start();
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_flip_view, this);
        ButterKnife.bind(this);
        // Bottom halves pivot on their top edge and top halves on their bottom edge, taken from
        // the layout params height, so both hinge on the tile's centre line.
        foregroundBottom.setPivotY(0);
        backgroundBottom.setPivotY(0);
        foregroundTop.setPivotY(foregroundTop.getLayoutParams().height);
        backgroundTop.setPivotY(backgroundTop.getLayoutParams().height);
        setValue(' ');
    }

    public void setValue(char value) {
        if (currentValue != value) {
            flipTo(value);
        }
    }

}
