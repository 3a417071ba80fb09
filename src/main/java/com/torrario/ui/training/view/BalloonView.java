/*
 * Popup balloon for onboarding text with an optional icon and end and next buttons, shown across
 * the bottom or top of a parent view. Static factories build it from resource ids or plain
 * strings, then apply the listener, icon visibility and dismissability. The constructors inflate
 * the layout, bind the views, fill the title and text as HTML and install a dismiss handler. Any
 * dismissal calls the listener's onNextClicked unless the stored training status is 0 or the
 * handler has been replaced.
 */
package com.torrario.ui.training.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.util.UserPreferences;

public class BalloonView extends PopupWindow {
    @Bind(R.id.balloon_title)
    protected TextView titleTv;
    @Bind(R.id.balloon_text)
    protected TextView textTv;
    @Bind(R.id.balloon_icon)
    protected ImageView icon;
    @Bind(R.id.balloon_end_btn)
    protected TextView endBtn;
    @Bind(R.id.balloon_next_btn)
    protected TextView nextBtn;
    @Bind(R.id.balloon_container)
    protected View container;

    protected View root;

    /**
     * Set only through setListener; it stays null until then, which the dismiss handler checks.
     */
    private Listener listener;
    private String title;
    private String text;
    /**
     * Must be set before inflateBalloonView because it picks the layout; the four-argument
     * constructor sets it first.
     */
    private boolean floating = false;
    /**
     * Still false while the constructors inflate, so the tail background is only applied later by
     * setBottomTail.
     */
    private boolean bottomTail = false;

    /**
     * No icon and not dismissable: the background drawable is removed and outside touches do not
     * close the popup.
     */
    public static BalloonView createFromResources(Context context, Listener listener, int title, int text) {
        BalloonView balloonView = new BalloonView(context, context.getString(title), context.getString(text));
        balloonView.setListener(listener);
        balloonView.setIconVisible(false);
        balloonView.setDismissable(false);
        return balloonView;
    }

    /**
     * Passing floating as true selects the floating layout; the tail flag is applied after
     * inflation.
     */
    public static BalloonView createFloatingFromResources(Context context, Listener listener, int title, int text, boolean bottomTail) {
        BalloonView balloonView = new BalloonView(context, context.getString(title), context.getString(text), true);
        balloonView.setListener(listener);
        balloonView.setIconVisible(false);
        balloonView.setDismissable(false);
        balloonView.setBottomTail(bottomTail);
        return balloonView;
    }

    public static BalloonView createFromResourcesWithOptions(Context context, Listener listener, int title, int text, boolean iconVisible, boolean dismissable) {
        BalloonView balloonView = new BalloonView(context, context.getString(title), context.getString(text));
        balloonView.setListener(listener);
        balloonView.setIconVisible(iconVisible);
        balloonView.setDismissable(dismissable);
        return balloonView;
    }


    public static BalloonView createFromText(Context context, Listener listener, String title, String text) {
        BalloonView balloonView = new BalloonView(context, title, text);
        balloonView.setListener(listener);
        balloonView.setIconVisible(false);
        balloonView.setDismissable(false);
        return balloonView;
    }

    public static BalloonView createFromTextWithOptions(Context context, Listener listener, String title, String text, boolean iconVisible, boolean dismissable) {
        BalloonView balloonView = new BalloonView(context, title, text);
        balloonView.setListener(listener);
        balloonView.setIconVisible(iconVisible);
        balloonView.setDismissable(dismissable);
        return balloonView;
    }

    public BalloonView(Context context, String title, String text) {
        super(context);
        this.title = title;
        this.text = text;
        // Full width; the height is set from the measured content each time the popup is shown.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        inflateBalloonView(context);
    }

    public BalloonView(Context context, String title, String text, boolean floating) {
        super(context);
        this.title = title;
        this.text = text;
        this.floating = floating;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        inflateBalloonView(context);
    }

    private void inflateBalloonView(Context context) {
        root = LayoutInflater.from(context).inflate(floating ? R.layout.layout_balloon_floating_view : R.layout.layout_balloon_view, null);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (floating && bottomTail)
            root.setBackgroundResource(R.drawable.balloon_floating_bottom_tail_bg);
        setContentView(root);
        ButterKnife.bind(this, root);
        // An empty ColorDrawable background with outside-touchable set lets a touch outside close
        // the popup; setDismissable can turn both off.
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        // The next button starts hidden and nothing in this class shows it, so progress normally
        // comes through the dismiss handler.
        nextBtn.setVisibility(View.GONE);
        // The text is parsed twice so that escaped markup becomes styling: "&lt;b&gt;Hi&lt;/b&gt;"
        // turns into "<b>Hi</b>" and then into bold "Hi".
        titleTv.setText(Html.fromHtml(Html.fromHtml(title == null ? "" : title).toString()));
        // An empty or null title hides the title row instead of leaving blank space.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        }
        // The text must be non-null; only the title gets a fallback to the empty string.
        textTv.setText(Html.fromHtml(Html.fromHtml(text).toString()));

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // A status of 0 suppresses the callback, so after training is cancelled, closing a
                // balloon no longer advances the flow.
                if (listener != null && UserPreferences.getInstance().getTrainingStatus() != 0) {
                    listener.onNextClicked();
                }
            }
        });
    }

    public void show(View parent) {
        showAtBottom(parent, 0, 0);
    }

    /**
     * The width and height parameters are passed as the x and y offsets to showAtLocation.
     * Measuring with 0, 0 (unspecified) gives the content's natural height; for example, content
     * measuring 180 pixels makes the popup 180 pixels tall.
     */
    public void showAtBottom(View parent, int width, int height) {
        getContentView().measure(0, 0);
        setHeight(getContentView().getMeasuredHeight());

        showAtLocation(parent, Gravity.BOTTOM, width, height);
    }

    /**
     * Measures the same way as showAtBottom, but anchors the popup to the top edge.
     */
    public void showAtTop(View parent, int width, int height) {
        getContentView().measure(0, 0);
        setHeight(getContentView().getMeasuredHeight());
        showAtLocation(parent, Gravity.TOP, width, height);
    }

    /**
     * The button handlers call the captured listener directly, so it must be non-null for the
     * buttons to work.
     */
    public void setListener(final Listener listener) {
        this.listener = listener;
        endBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEndClicked();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNextClicked();
            }
        });
    }

    public void setIconVisible(boolean visible) {
        icon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setDismissable(boolean dismissable) {
        // Dismissable gives an empty background and outside touches; otherwise the background is
        // null and outside touches are off.
        setBackgroundDrawable(dismissable ? new ColorDrawable() : null);
        setOutsideTouchable(dismissable);
    }

    public void setBottomTail(boolean bottomTail) {
        this.bottomTail = bottomTail;
        // Only the floating layout gets the tail background; passing false does not restore the
        // previous background.
        if (floating && bottomTail)
            root.setBackgroundResource(R.drawable.balloon_floating_bottom_tail_bg);
    }

    public interface Listener {
        void onEndClicked();

        void onNextClicked();
    }
}
