/*
 * An advert panel showing an image, a title and a description, all passed to the constructor. The
 * values are stored before the layout exists; inflation, binding and updateViews then copy them
 * into the views. Later calls to setContent update the views directly.
 */
package com.torrario.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;

public class ProAdvertTexts extends FrameLayout {

    private String title;
    private String description;
    private int imageRes;

    @Bind(R.id.pro_advert_image)
    protected ImageView imageView;
    @Bind(R.id.pro_advert_texts_title)
    protected TextView titleText;
    @Bind(R.id.pro_advert_texts_description)
    protected TextView descriptionText;

    public ProAdvertTexts(Context context, String title, String description, int imageRes) {
        super(context);
        // setContent runs before initViews, so titleText is still null here and the values are
        // only stored; initViews shows them after binding.
        setContent(title, description, imageRes);
        initViews();
    }

    private void initViews() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.view_pro_advert_texts, this);
        ButterKnife.bind(this);
        updateViews();
    }

    private void updateViews() {
        titleText.setText(title);
        descriptionText.setText(description);

        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        imageView.setImageResource(imageRes);
    }

    public void setContent(String title, String description, int imageRes) {
        this.title = title;
        this.description = description;
        this.imageRes = imageRes;
        if (titleText != null) {
            updateViews();
        }
    }
}
