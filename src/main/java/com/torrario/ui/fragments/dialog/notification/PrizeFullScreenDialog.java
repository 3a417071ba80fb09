/*
 * Shows a centered dialog with a transparent background and no title, inflated from
 * dialog_prize_full_screen. It binds an image, two descriptions and a watch button; no text, image
 * or listener is set on them in this class, so whatever they display comes from the layout.
 */
package com.torrario.ui.fragments.dialog.notification;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;

public class PrizeFullScreenDialog extends BaseNotificationDialog {

    @Bind(R.id.prize_full_img)
    protected ImageView image;
    @Bind(R.id.prize_full_description)
    protected TextView description;
    @Bind(R.id.prize_full_description2)
    protected TextView description2;
    @Bind(R.id.prize_watch_btn)
    protected TextView watchBtn;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        getNotificationDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getNotificationDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Unlike the two bottom-anchored notification dialogs, this one is centered on screen.
        getNotificationDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        // This call passes true for attachToRoot; when container is null, that flag has no effect
        // and inflate returns the inflated layout's root itself.
        final View v = inflater.inflate(R.layout.dialog_prize_full_screen, container, true);
        ButterKnife.bind(this, v);
        return v;
    }

}
