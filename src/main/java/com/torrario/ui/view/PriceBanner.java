/*
 * A fixed-size price tile showing a duration, a value and an options line, with the theme's touch
 * feedback drawn over it. Construction inflates the layout, binds the text views, sizes the tile
 * from dimension resources and applies the ripple. The texts are then set through the setters. The
 * tile can also carry a ProType that callers store and read back; the view never uses it for
 * drawing.
 */
package com.torrario.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.ProType;

public class PriceBanner extends FrameLayout {

    private ProType data;

    private String value;
    private String duration;
    private String options;
    private int backgroundRes;

    @Bind(R.id.price_banner_duration)
    protected TextView durationText;
    @Bind(R.id.price_banner_value)
    protected TextView valueText;
    @Bind(R.id.price_banner_options)
    protected TextView optionsText;

    public PriceBanner(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_price_banner, this);
        ButterKnife.bind(this);
        // Width and height come from the pro advert item dimensions, so a parent that adds the
        // tile without its own params keeps this size.
        setLayoutParams(new ViewGroup.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.pro_advert_item_width), getContext().getResources().getDimensionPixelSize(R.dimen.pro_advert_item_height)));
        bindTexts();
    }

    private void bindTexts() {
        durationText.setText(duration);
        valueText.setText(value);
        optionsText.setText(options);
        setBackgroundResource(backgroundRes);
        applyRippleForeground();
    }

    private void applyRippleForeground() {
        TypedValue outValue = new TypedValue();
        // The third argument makes the theme follow references to the final resource id. The
        // drawable is set as the frame's foreground, so the press state draws above the texts.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        Drawable drawable = ContextCompat.getDrawable(getContext(), outValue.resourceId);
        setForeground(drawable);
    }

    public void setTexts(String duration, String value, String options) {
        setDurationText(duration);
        setValueText(value);
        setOptionsText(options);
    }

    public ProType getData() {
        return data;
    }

    public void setData(ProType data) {
        this.data = data;
    }

    public void setDurationText(String text) {
        durationText.setText(text);
    }

    /**
     * Reads the current value text, so call it after setValueText with non-empty text, because the
     * span starts at length minus one. A free banner gets a 14 sp value. Otherwise the last
     * character is enlarged to 1.11 times the pixel text size: a 30 px size gives a 33 px span
     * after int truncation.
     */
    public void setIsFree(boolean isFree) {
        if (isFree) {
            valueText.setTextSize(14);
        } else {
            CharSequence s = valueText.getText();
            SpannableString made = new SpannableString(s);
            made.setSpan(new AbsoluteSizeSpan((int) (1.11 * valueText.getTextSize())), s.length() - 1, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            valueText.setText(made);
        }
    }

    public void setOptionsText(String text) {
        optionsText.setText(text);
    }

    public void setValueText(String text) {
        valueText.setText(text);
    }
}
