/*
 * Shows three fixed promotional banners, each a ProAdvertTexts view built from a title, a
 * description and a drawable chosen by position. The three private helpers share one mapping: 0 is
 * rivals, 1 is team, and any other position is the "more" banner, so page 2 falls to the default
 * branches. Views are created on instantiate and removed on destroy.
 */
package com.torrario.ui.adapter.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.khlfantasy.R;
import com.torrario.ui.view.ProAdvertTexts;

public class ProAdvertPagerAdapter extends PagerAdapter {

    private Context context;

    public ProAdvertPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The default branch serves position 2 and any larger position.
     */
    private String getBannerTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.pro_banner_text_rivals);
            case 1:
                return context.getString(R.string.pro_banner_text_team);
            default:
                return context.getString(R.string.pro_banner_text_more);
        }
    }

    private String getBannerDescription(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.pro_banner_text_rivals_descr);
            case 1:
                return context.getString(R.string.pro_banner_text_team_descr);
            default:
                return context.getString(R.string.pro_banner_text_more_descr);
        }
    }

    private int getBannerImage(int position) {
        switch (position) {
            case 0:
                return R.drawable.img_pro1;
            case 1:
                return R.drawable.img_pro2;
            default:
                return R.drawable.img_pro4;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String title = getBannerTitle(position);
        String description = getBannerDescription(position);
        int image = getBannerImage(position);
        // Built with the adapter's context rather than the container's.
        ProAdvertTexts texts = new ProAdvertTexts(context, title, description, image);
        container.addView(texts);
        return texts;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Three pages: two explicit cases plus the default branch in each helper.
        return 3;
    }
}
