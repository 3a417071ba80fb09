/*
 * Checkable row that shows a bonuses amount. When checked, the row is selected and its divider and
 * formatted amount are visible; when unchecked, both collapse and only the icon remains.
 * setChecked and toggle update the flag, then redraw through refreshState. The child fields are
 * bound only in onFinishInflate, so calling setChecked, toggle or setValue earlier hits null
 * fields.
 */
package com.torrario.ui.view.play.switcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.util.TextFormatter;

/**
 * RadioButton for displaying user's bonuses value.
 */
public class BonusesRadioButton extends LinearLayout implements Checkable {

    @Bind(R.id.switcher_bonuses_divider)
    protected View divider;

    @Bind(R.id.switcher_bonuses_value)
    protected TextView valueTextView;

    @Bind(R.id.switcher_bonuses_icon)
    protected ImageView icon;

    private boolean checked;

    @Override
    public boolean isChecked() {
        return checked;
    }

    private void refreshState() {
        setSelected(checked);
        // GONE rather than INVISIBLE, so the row shrinks down to the icon when unchecked.
        divider.setVisibility(checked ? VISIBLE : GONE);
        valueTextView.setVisibility(checked ? VISIBLE : GONE);
    }

    @Override
    public void setChecked(boolean enabled) {
        this.checked = enabled;
        refreshState();
    }

    /**
     * The amount is updated even while hidden, so it is current as soon as the row is checked.
     */
    public void setValue(double value) {
        valueTextView.setText(TextFormatter.formatShortAmount(getContext(), value));
    }

    @Override
    public void toggle() {
        this.checked = !checked;
        refreshState();
    }

    /**
     * With only this constructor, the view can be built from a layout but not from code with just
     * a Context.
     */
    public BonusesRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The divider, amount and icon are this view's children in the layout that declares it.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }
}
