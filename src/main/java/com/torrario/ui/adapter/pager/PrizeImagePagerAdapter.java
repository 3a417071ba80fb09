/*
 * Shows a prize's image URLs as swipeable pages, one inflated ImageView per URL, with loading
 * handed to the Universal Image Loader singleton. Views are created on instantiate and removed on
 * destroy; nothing is cached.
 */
package com.torrario.ui.adapter.pager;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.Prize;

public class PrizeImagePagerAdapter extends PagerAdapter {

    private Prize prize;

    public PrizeImagePagerAdapter(Prize prize) {
        this.prize = prize;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly below; the
        // layout root must be an ImageView for the cast to succeed.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_prize_image, container, false);
        ImageView imageView = (ImageView)view;
        // The URL at the same index as the page is loaded asynchronously into the view.
        ImageLoader.getInstance().displayImage(prize.getImages().get(position), imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getCount() {
        // Read from the prize on every call, so the image list must be non-null.
        return prize.getImages().size();
    }
}
