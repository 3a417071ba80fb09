/*
 * Pages raffle slides: each page is a new RaffleAdsView filled by setData, added on instantiate
 * and removed on destroy, with nothing cached.
 */
package com.torrario.ui.adapter.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torrario.dto.raffles.Slide;
import com.torrario.ui.view.RaffleAdsView;

import java.util.List;

public class RaffleSlidePagerAdapter extends PagerAdapter {

    private List<Slide> slides;

    public RaffleSlidePagerAdapter(List<Slide> slides) {
        this.slides = slides;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RaffleAdsView view = new RaffleAdsView(container.getContext());
        Slide slide = slides.get(position);
        view.setData(slide);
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
        // Read from the list on every call, so it must be non-null.
        return slides.size();
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 95% of the pager's width, leaving the remaining 5% for the edge of the
        // next slide.
        return 0.95f;
    }
}
