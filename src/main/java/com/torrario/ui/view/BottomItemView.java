package com.torrario.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;

/**
 * Bottom bar item with an icon, a title and an unread-count bubble; the icon and title come from
 * android:src and android:text, and the text color from the MenuItemView style.
 */
public class BottomItemView extends FrameLayout {
    @Bind(R.id.bottom_item_image) protected ImageView icon;
    @Bind(R.id.bottom_item_text) protected TextView title;
    @Bind(R.id.bottom_item_unread) protected TextView unreadBubble;

    public BottomItemView(Context context) {
        super(context);
        init(context, null);
    }

    public BottomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BottomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // Children must be inflated before ButterKnife.bind, because every bound view is required
        // and binding fails if one is absent.
        inflate(getContext(), R.layout.layout_bottom_item, this);
        ButterKnife.bind(this);
        // Index 0 is src and 1 is text, following this array's order; attrs is null when the
        // one-argument constructor is used.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text  });
        Drawable icon = array.getDrawable(0);
        CharSequence text = array.getText(1);
        array = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView);
        int textColor = array.getColor(0, 0xFFFFFF);
        array.recycle();
        this.icon.setImageDrawable(icon);
        this.title.setText(text);
        title.setTextColor(textColor);
    }

    public void setText(String text){
        title.setText(text);
    }

    /**
     * The bubble shows only a positive count; zero or negative hides it with GONE, so it takes no
     * space.
     */
    public void setUnread(int count){
        if ((count > 0)){
            unreadBubble.setText(String.valueOf(count));
            unreadBubble.setVisibility(VISIBLE);
        }else{
            unreadBubble.setVisibility(GONE);
        }
    }
}
