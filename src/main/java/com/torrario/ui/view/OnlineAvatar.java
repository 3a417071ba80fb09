/*
 * A player avatar built from an inflated layout: an image, a laurel overlay and an online or
 * offline status badge. Every constructor inflates the layout into this frame and binds the
 * fields, so the setters work straight after construction. The picture comes either from a ready
 * bitmap or from a URL loaded through Universal Image Loader.
 */
package com.torrario.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.util.ImageOptionsUtils;

public class OnlineAvatar extends FrameLayout {

    @Bind(R.id.online_player_ava_image)
    protected ImageView avatarImage;
    @Bind(R.id.online_player_laurel)
    protected View laurelView;
    @Bind(R.id.online_player_status)
    protected ImageView statusView;

    public OnlineAvatar(Context context) {
        super(context);
        initViews();
    }

    public OnlineAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OnlineAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_online_ava, this);
        ButterKnife.bind(this);
    }

    public void setAvatar(Bitmap bitmap) {
        avatarImage.setImageBitmap(bitmap);
    }

    public void setAvatar(String url) {
        DisplayImageOptions.Builder optionsBuilder = ImageOptionsUtils.getDefaultOptionsBuilder();
        // The load is asynchronous, so the image view is filled only when the download or cache
        // lookup finishes; it uses the shared default display options.
        ImageLoader.getInstance().displayImage(url, avatarImage, optionsBuilder.build());
    }

    public void setLaurelVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden laurel takes no layout space.
        laurelView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setStatus(boolean online) {
        statusView.setImageResource(online ? R.drawable.ava_status_online : R.drawable.ava_status_offline);
    }

    public void setStatusVisible(boolean visible) {
        statusView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
