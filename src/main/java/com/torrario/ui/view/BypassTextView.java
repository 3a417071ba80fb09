/*
 * Message bubble that places its time view after the text. When the text's last line leaves room,
 * the time sits on that line; otherwise it goes below. onMeasure does this through the time view's
 * top margin and then reapplies the stored alignment rule to the attachment image.
 */
package com.torrario.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;

public class BypassTextView extends RelativeLayout {
    @Bind(R.id.conversation_item_message) protected TextView textView;
    @Bind(R.id.conversation_item_time) protected View childView;
    @Bind(R.id.conversation_item_attach) protected ImageView imageView;
    private int imageAlign = RelativeLayout.ALIGN_PARENT_LEFT;

    public BypassTextView(Context context) {
        super(context);
        init();
    }

    public BypassTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BypassTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.layout_bypass_text_view, this);
        ButterKnife.bind(this);
    }

    private void alignImage(){
        final RelativeLayout.LayoutParams buttonLayoutParams = (LayoutParams) imageView.getLayoutParams();
        buttonLayoutParams.addRule(imageAlign);
        imageView.setLayoutParams(buttonLayoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = textView.length();
        int width = getMeasuredWidth();
        int textLines = textView.getLineCount();
        int timeWidth= this.childView.getMeasuredWidth();
        // Index of the first character of the last line; together with count it bounds the last
        // line's text for measureText.
        int lineStart = textView.getLayout().getLineStart(textLines - 1);
        int buttonHeight = 0;

        if(this.imageView.getVisibility() == View.VISIBLE) {
            // Uses the image's height from the last layout pass, not a measured height.
            buttonHeight = this.imageView.getHeight();
        }
        //measureText - length of text between lineStart and count, but really between any "char" indicies
        float width2 = textView.getPaint().measureText(textView.getText(),
                lineStart, count);
        LayoutParams layoutParams = (LayoutParams) this.childView
                .getLayoutParams();


        // The time fits when the view width minus the last line's pixel width exceeds the time
        // width plus its left margin. With line height 40, three lines, time height 30 and no
        // image, fitting gives topMargin 120 - 30 = 90, so the time's bottom meets the last line's
        // bottom; otherwise the margin is 120, just below the text.
        if (width - width2 > timeWidth + layoutParams.leftMargin) {
            int timeHeight = this.childView.getMeasuredHeight();
            layoutParams.topMargin = buttonHeight + textView.getLineHeight() * textLines - timeHeight;
            this.childView.setLayoutParams(layoutParams);
        } else {
            layoutParams.topMargin = buttonHeight + textView.getLineHeight() * textLines;
            this.childView.setLayoutParams(layoutParams);
        }

        alignImage();
    }

    /**
     * Clears the current rule before storing the new one; the new rule takes effect only when
     * alignImage runs in the next onMeasure.
     */
    public void setImageAlign(int layoutAlign) {
        ((LayoutParams) imageView.getLayoutParams()).addRule(this.imageAlign, 0);
        this.imageAlign=layoutAlign;
    }
}
