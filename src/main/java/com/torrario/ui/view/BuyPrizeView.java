/*
 * Purchase panel for a prize: it inflates its own layout, shows the bonus price while the money
 * button stays hidden, and offers size and colour spinners built from the prize's stock. Spinner
 * selections are reported by id through an optional ParametersChangedListener, while the buy
 * buttons take plain click listeners. show and hide slide the panel by animating its bottom margin
 * between minus its height and zero. The expanded flag keeps repeated calls from restarting a
 * slide.
 */
package com.torrario.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.util.TextFormatter;
import com.torrario.dto.Prize;
import com.torrario.ui.adapter.PrizeColorArrayAdapter;
import com.torrario.ui.adapter.PrizeSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BuyPrizeView extends RelativeLayout {
    /**
     * Receives the id of the size or colour picked in a spinner, taken from the adapter item at
     * the selected position.
     */
    public interface ParametersChangedListener{
        void onSizeChanged(int sizeId);
        void onColorChanged(int colorId);
    }

    @Bind(R.id.prize_size_layout) protected View sizeLayout;
    @Bind(R.id.prize_color_layout) protected View colorLayout;
    @Bind(R.id.prize_size_spinner) protected Spinner sizeSpinner;
    @Bind(R.id.prize_color_spinner) protected Spinner colorSpinner;
    @Bind(R.id.prize_buy_for_money) protected TextView buyForMoneyBtn;
    @Bind(R.id.prize_buy_for_bonus) protected TextView buyForBonusBtn;
    private ParametersChangedListener listener;
    private PrizeColorArrayAdapter colorAdapter;
    private PrizeSpinnerAdapter sizeAdapter;
    /**
     * Starts true, so show does nothing until hide has been called once.
     */
    private boolean expanded = true;

    public BuyPrizeView(Context context) {
        super(context);
        initView();
    }

    public BuyPrizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BuyPrizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Binding must follow inflation, since the bound ids exist only in the inflated layout.
     */
    private void initView(){
        inflate(getContext(), R.layout.layout_buy_prize_view, this);
        ButterKnife.bind(this);

        // Hidden at creation and never made visible here, although setData still writes its price
        // text.
        buyForMoneyBtn.setVisibility(View.GONE);
    }

    /**
     * Animates bottomMargin from -getHeight() to 0 over 300 ms, requesting layout on each frame;
     * the parent must supply MarginLayoutParams or the cast fails. Height is read when the call is
     * made, so a 120 px panel slides from -120 to 0.
     */
    public void show(){
        if (!expanded) {
            expanded = true;
            ValueAnimator animator =
                    ValueAnimator.ofInt(-getHeight(), 0).setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ((MarginLayoutParams) getLayoutParams()).bottomMargin = (Integer) animation.getAnimatedValue();
                    requestLayout();
                }
            });
            animator.start();
        }
    }

    /**
     * Mirror of show: the margin goes from 0 to minus the current height, so the panel moves by
     * its own height.
     */
    public void hide(){
        if(expanded) {
            expanded = false;
            ValueAnimator animator =
                    ValueAnimator.ofInt(0, -getHeight()).setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ((MarginLayoutParams) getLayoutParams()).bottomMargin = (Integer) animation.getAnimatedValue();
                    requestLayout();
                }
            });
            animator.start();
        }
    }

    /**
     * Sizes and colours are gathered per stock entry, with nulls skipped and no de-duplication, so
     * a size listed in two stock entries appears twice in the spinner.
     */
    public void setData(Prize prize) {
        buyForBonusBtn.setText(TextFormatter.createCoinText(getContext(), buyForBonusBtn, prize.getBonusPrice()));
        buyForMoneyBtn.setText(TextFormatter.formatCoins(prize.getPrice()));

        List<Prize.Size> sizes = new ArrayList<>();
        List<Prize.Color> colors = new ArrayList<>();

        for (Prize.Stock stock : prize.getStock()) {
            if (stock.getColor() != null) colors.add(stock.getColor());
            if (stock.getSize() != null) sizes.add(stock.getSize());
        }

        // A spinner is shown unless its list is empty or holds exactly one entry with id 1: [id 1]
        // hides it, while [id 2] or [id 1, id 3] shows it.
        if (sizes.size() != 0 && !(sizes.size() == 1 && sizes.get(0).getId() == 1)) {
            sizeLayout.setVisibility(View.VISIBLE);
            sizeAdapter = new PrizeSpinnerAdapter(getContext(), sizes);
            sizeSpinner.setAdapter(sizeAdapter);
            sizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // listener is read at selection time, so it can be registered before or after
                    // setData.
                    if (listener != null) listener.onSizeChanged(sizeAdapter.getItem(position).getId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            // Any earlier adapter and selection listener stay on the hidden spinner.
            sizeLayout.setVisibility(View.GONE);
        }

        if (colors.size() != 0 && !(colors.size() == 1 && colors.get(0).getId() == 1)) {
            colorLayout.setVisibility(View.VISIBLE);
            colorAdapter = new PrizeColorArrayAdapter(getContext(), colors);
            colorSpinner.setAdapter(colorAdapter);
            colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) listener.onColorChanged(colorAdapter.getItem(position).getId());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            colorLayout.setVisibility(View.GONE);
        }
    }

    public void setOnBuyForBonusClickListener(View.OnClickListener listener) {
        buyForBonusBtn.setOnClickListener(listener);
    }

    public void setOnBuyForMoneyClickListener(View.OnClickListener listener) {
        buyForMoneyBtn.setOnClickListener(listener);
    }

    public void setOnBuyParametersChangedListener(ParametersChangedListener listener){
        this.listener = listener;
    }
}
