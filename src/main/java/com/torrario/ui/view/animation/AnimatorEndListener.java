package com.torrario.ui.view.animation;

import android.animation.Animator;

/**
 * Empty bodies for everything but onAnimationEnd, so subclasses override only what they need.
 */
public abstract class AnimatorEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
