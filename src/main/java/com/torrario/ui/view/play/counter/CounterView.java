package com.torrario.ui.view.play.counter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;

/**
 * Countdown of three flip columns, shown either as hours, minutes and seconds
 * or as days, hours and minutes.
 */
public class CounterView extends FrameLayout {
    @Bind(R.id.flip_counter_hours)
    protected FlipCounterView hours;

    @Bind(R.id.flip_counter_minutes)
    protected FlipCounterView minutes;


    @Bind(R.id.flip_counter_seconds)
    protected FlipCounterView seconds;

    private long remainingSeconds;

    public CounterView(Context context) {
        super(context);
        initView(context);
    }

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_counter, this);
        ButterKnife.bind(this);
    }

    /**
     * Counts one second down; the columns only flip when a whole minute has passed.
     */
    public void countDown() {
        remainingSeconds--;
        // Only fires on whole-minute boundaries, so the seconds column moves once per 60 calls.
        // The && chain short-circuits: minutes decrements only when seconds wrapped to its max,
        // and hours only when minutes wrapped.
        if (remainingSeconds % 60L == 0 && seconds.decrement() == seconds.getMaxValue() && minutes.decrement() == minutes.getMaxValue()) {
            hours.decrement();
        }

    }

    /**
     * Adds descriptions for countdown columns
     * @param h Resource id for hours column description
     * @param m Resource id for minutes column description
     * @param s Resource id for seconds column description
     */
    public void setLabels(int h, int m, int s) {
        hours.setDescText(h);
        minutes.setDescText(m);
        seconds.setDescText(s);
    }

    /**
     * Flips the seconds column, carrying over into minutes and hours.
     */
    public void advanceHours() {
        // Same carry chain as countDown, but it flips on every call and leaves remainingSeconds
        // unchanged.
        if ((seconds.decrement() == seconds.getMaxValue()) && (minutes.decrement() == minutes.getMaxValue())) {
            hours.decrement();
        }
    }

    public void setTime(long remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
        hours.setMaxValue(99);
        minutes.setMaxValue(59);
        seconds.setMaxValue(59);
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds.
        hours.setValue(remainingSeconds / 3600L);
        minutes.setValue((remainingSeconds % 3600L) / 60L);
        seconds.setValue(remainingSeconds % 60L);
    }

    /**
     * Sets time as days, hours and minutes.
     */
    public void setTimeDays(long remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
        // The columns keep their names here: hours holds days, minutes holds hours and seconds
        // holds minutes.
        hours.setMaxValue(99);
        minutes.setMaxValue(23);
        seconds.setMaxValue(59);
        // Example: 90061 seconds gives 1 day, 1 hour and 1 minute.
        hours.setValue(remainingSeconds / 86400L);
        minutes.setValue((remainingSeconds % 86400L) / 3600);
        seconds.setValue((remainingSeconds % 3600L) / 60L);
    }

}
