/*
 * Shows one raffle slide: an image, an optional title, HTML body text with tappable links, and a
 * link view that opens the slide URL. setData fills all of these from a Slide and loads the image
 * through Universal Image Loader. Links in the body are rebuilt as clickable spans. A custom touch
 * listener on the body maps each touch to a character and runs the span under it.
 */
package com.torrario.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.raffles.Slide;

public class RaffleAdsView extends LinearLayout {

    @Bind(R.id.raffle_ads_image)
    protected ImageView image;
    @Bind(R.id.raffle_ads_title)
    protected TextView title;
    @Bind(R.id.raffle_ads_text)
    protected TextView text;
    @Bind(R.id.raffle_link_tv)
    protected TextView link;

    public RaffleAdsView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_raffle_ads, this);
        ButterKnife.bind(this);
        // Taps on the body's link spans are dispatched by this listener rather than by the text
        // view.
        text.setOnTouchListener(new LinkTouchListener());
    }

    /**
     * Swaps one URLSpan for a ClickableSpan covering the same range with the same flags. A tap
     * then opens the URL with an ACTION_VIEW intent. If no app can handle it, the
     * ActivityNotFoundException is caught and the tap does nothing. The range is read before the
     * old span is removed.
     */
    protected void replaceUrlSpan(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    protected void setHtmlText(TextView textView, String text) {
        CharSequence sequence = Html.fromHtml(text);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);

        // The spans are collected into an array before the loop, so replacing them does not
        // disturb the iteration.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            replaceUrlSpan(strBuilder, span);
        }
        textView.setText(strBuilder);
    }

    public void setData(final Slide slide) {
        ImageLoader.getInstance().displayImage(slide.getImage(), image);

        if (slide.getTitle() != null && !slide.getTitle().isEmpty()) {
            title.setVisibility(VISIBLE);
            title.setText(slide.getTitle());
        } else {
            title.setVisibility(GONE);
        }

        if (slide.getText() != null && !slide.getText().isEmpty()) {
            setHtmlText(text, slide.getText());
            // The body is capped at 3 lines when a title shows and at 4 when the title is hidden.
            text.setMaxLines(title.getVisibility() == VISIBLE ? 3 : 4);
        }

        // TextUtils.isEmpty covers both a null and an empty URL. The click handler below catches
        // any exception from starting the activity, not only a missing handler.
        if (TextUtils.isEmpty(slide.getUrl())) {
            link.setVisibility(GONE);
        } else {
            link.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(slide.getUrl()));
                    try {
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public class LinkTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView widget = (TextView) v;
            Object text = widget.getText();
            if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = spanned.getSpans(off, off, ClickableSpan.class);

                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                    }

                }
                return true;
            }
            return true;
        }
    }
}
