/*
 * Shows a two-digit countdown value as a tens flip column, a ones flip column and a label. It
 * keeps its own value and maxValue and drives the two columns from them. decrement flips the ones
 * digit and carries into the tens digit whenever the ones digit wraps to 9.
 */
package com.torrario.ui.view.play.counter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;

/**
 * Used in CounterView for displaying single countdown unit
 */
public class FlipCounterView extends RelativeLayout {

    /**
     * For showing column(1st) of two-digit countdown value
     */
    @Bind(R.id.flip_counter_dec)
    protected FlipCounterSingleView decView;

    /**
     * For showing column(2nd) of two-digit countdown value
     */
    @Bind(R.id.flip_counter_one)
    protected FlipCounterSingleView oneView;

    /**
     * For showing countdown column description
     */
    @Bind(R.id.flip_counter_desc)
    protected TextView descView;

    private long value;
    private int maxValue = 99;

    public FlipCounterView(Context context) {
        super(context);
        initView(context);
    }

    public FlipCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FlipCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_flip_counter, this);
        ButterKnife.bind(this);
    }

    /**
     * Example with maxValue 59 and value 40: value becomes 39, the ones column flips 0 to 9, and
     * because 9 is its max, the tens column flips 4 to 3.
     */
    public long decrement() {
        boolean wrapped = value == 0;
        value = wrapped ? maxValue : value - 1;
        if (oneView.flip() == oneView.getMaxValue()) {
            decView.flip();
        }
        // A full wrap needs this rewrite. With maxValue 23, flipping from 00 would give 2 and 9,
        // but setValue(23) writes 2 and 3 at once. The pending animation also ends on 3, because
        // it reads the column's field.
        if (wrapped) {
            setValue(value);
        }
        return value;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setDescText(int resId) {
        descView.setText(resId);
    }

    public void setDescText(CharSequence text) {
        descView.setText(text);
    }

    /**
     * The tens column wraps to maxValue / 10, so 59 gives 5 and 23 gives 2, while the ones column
     * always runs 0 to 9.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        decView.setMaxValue(maxValue / 10);
        oneView.setMaxValue(9);
    }

    /**
     * There is no range check. A value of 120 would put 12 into the tens column.
     */
    public void setValue(long value) {
        this.value = value;
        decView.setValue(value / 10);
        oneView.setValue(value % 10);
    }
}
