/*
 * Shows one advertisement as a clickable image row. The constructor binds the image view. bind
 * loads the ad image through ImageLoader and attaches the listener passed in by the caller.
 */
package com.torrario.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.Advertisement;

public class SportsmanAdsViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.sportsman_ads_img)
    protected ImageView imageView;

    public SportsmanAdsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Advertisement item, View.OnClickListener onClickListener) {
        ImageLoader.getInstance().displayImage(item.getImage(), imageView);
        itemView.setOnClickListener(onClickListener);
        // The ad URL is kept as the row's tag, so one listener shared by all ad rows can read it
        // from the clicked view.
        itemView.setTag(item.getUrl());
    }
}
