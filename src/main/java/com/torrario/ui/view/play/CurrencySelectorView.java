/*
 * Draws a two-sided switch between a bonuses balance and a money balance, shown as paired checked
 * and unchecked backgrounds that cross-fade. Construction inflates the layout, binds the child
 * views and puts a click handler on the whole view. Each click flips moneySelected, runs the fade,
 * and 200 ms later reports the current choice to the SelectionListener. disable forces the bonuses
 * side and sets locked, after which clicks are ignored. setMoney(boolean) changes the side without
 * telling the listener, and balances are shown through TextFormatter.formatShortAmount.
 */
package com.torrario.ui.view.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.util.Logger;
import com.torrario.util.TextFormatter;

public class CurrencySelectorView extends LinearLayout {

    @Bind(R.id.switcher_bonuses_checked)
    protected View bgBonusesCheckedView;
    @Bind(R.id.switcher_bonuses_unchecked)
    protected View bgBonusesUncheckedView;
    @Bind(R.id.switcher_bonuses_value)
    protected TextView bonusesValue;
    @Bind(R.id.switcher_bonuses_icon)
    protected ImageView bonusesIcon;
    @Bind(R.id.switcher_bonuses_icon_unchecked)
    protected ImageView bonusesIconUnchecked;
    @Bind(R.id.switcher_bonuses_space)
    protected Space bonusesSpace;
    @Bind(R.id.switcher_money_checked)
    protected View bgMoneyCheckedView;
    @Bind(R.id.switcher_money_unchecked)
    protected View bgMoneyUncheckedView;
    @Bind(R.id.switcher_money_value)
    protected TextView moneyValue;
    @Bind(R.id.switcher_money_icon)
    protected TextView moneyIcon;
    @Bind(R.id.switcher_money_icon_unchecked)
    protected TextView moneyIconUnchecked;
    @Bind(R.id.switcher_money_space)
    protected Space moneySpace;
    @Bind(R.id.switcher_bonuses_divider)
    protected View bonusesDivider;

    private SelectionListener selectionListener;
    /**
     * True means the money side is active. It starts false, but init never calls updateSwitch, so
     * the starting alphas come from the layout until the first toggle or setMoney(boolean).
     */
    private boolean moneySelected = false;

    /**
     * Set only by disable and never cleared here, so once locked the view ignores clicks for good.
     */
    private boolean locked = false;

    public CurrencySelectorView(Context context) {
        super(context);
        init(context);
    }

    public CurrencySelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CurrencySelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_currency_selector, this);
        ButterKnife.bind(this);
        moneyIcon.setText(TextFormatter.getCurrencySymbol());
        moneyIconUnchecked.setText(TextFormatter.getCurrencySymbol());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.log("TAG","CLICK!!!!!");
                toggle();
            }
        });

        // These selected flags are set once here; toggling changes only alpha, never selection
        // state.
        bonusesIcon.setSelected(true);
        moneyIcon.setSelected(true);

        bgMoneyUncheckedView.setSelected(false);
        bgBonusesCheckedView.setSelected(true);
        bgMoneyCheckedView.setSelected(true);
    }

    private void toggle() {
        if (!locked) {

            moneySelected = !moneySelected;
            updateSwitch();

            // The listener fires after the same 200 ms the fade takes, and it reads moneySelected
            // when it runs. Two clicks within 200 ms therefore give two callbacks that both report
            // the final value, e.g. false to true to false reports false twice.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (selectionListener != null)
                        selectionListener.onSelectionChanged(moneySelected);
                }
            }, 200);
        }
    }

    private void updateSwitch() {
        if (moneySelected) {
            bgBonusesCheckedView.animate().alpha(0).setDuration(200).start();
            bgBonusesUncheckedView.animate().alpha(1).setDuration(200).start();
            bgMoneyCheckedView.animate().alpha(1).setDuration(200).start();
            bgMoneyUncheckedView.animate().alpha(0).setDuration(200).start();
        } else {
            bgBonusesCheckedView.animate().alpha(1).setDuration(200).start();
            bgBonusesUncheckedView.animate().alpha(0).setDuration(200).start();
            bgMoneyCheckedView.animate().alpha(0).setDuration(200).start();
            bgMoneyUncheckedView.animate().alpha(1).setDuration(200).start();
        }
    }

    /**
     * Leaves only the bonuses checked background visible. moneySelected becomes false, so
     * updateSwitch fades that background to alpha 1, and then the other three backgrounds are
     * hidden outright.
     */
    public void disable() {
        moneySelected = false;
        locked = true;
        updateSwitch();
        bgMoneyCheckedView.setVisibility(GONE);
        bgMoneyUncheckedView.setVisibility(GONE);
        bgBonusesUncheckedView.setVisibility(GONE);
    }

    public void setBonuses(double value) {
        bonusesValue.setText(TextFormatter.formatShortAmount(getContext(), value));
    }

    public void setMoney(double value) {
        moneyValue.setText(TextFormatter.formatShortAmount(getContext(), value));
    }

    /**
     * Unlike a click, this applies even when locked, and it does not call the listener.
     */
    public void setMoney(boolean money) {
        this.moneySelected = money;
        updateSwitch();
    }

    /**
     * Overloads View.setOnClickListener rather than replacing it. The plain click handler set in
     * init stays in place; this only stores the listener that toggle calls.
     */
    public void setOnClickListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean selection);
    }
}
