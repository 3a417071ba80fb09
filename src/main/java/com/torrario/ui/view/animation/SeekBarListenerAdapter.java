package com.torrario.ui.view.animation;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Empty bodies for onStartTrackingTouch and onStopTrackingTouch, so subclasses override only what they need.
 */
public abstract class SeekBarListenerAdapter implements DiscreteSeekBar.OnProgressChangeListener {

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

    }
}
