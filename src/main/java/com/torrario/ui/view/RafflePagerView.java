/*
 * A paged carousel of raffle slides with a dot indicator. Every constructor inflates and binds the
 * layout. setData then builds a new adapter from the slides and configures the pager and the
 * indicator.
 */
package com.torrario.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.raffles.Slide;
import com.torrario.ui.adapter.pager.RaffleSlidePagerAdapter;
import com.torrario.util.DimensionUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class RafflePagerView extends LinearLayout {

    private RaffleSlidePagerAdapter adapter;

    @Bind(R.id.raffle_pager_container)
    protected View container;
    @Bind(R.id.raffle_view_pager)
    protected TouchableViewPager viewPager;
    @Bind(R.id.raffle_pager_indicator)
    protected CirclePageIndicator pageIndicator;
    @Bind(R.id.raffle_pager_label)
    protected View label;

    public RafflePagerView(Context context) {
        super(context);
        initViews(context);
    }

    public RafflePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RafflePagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_raffle_pager, this);
        ButterKnife.bind(this);
    }

    public void setData(List<Slide> slides) {
        adapter = new RaffleSlidePagerAdapter(slides);

        viewPager.setAdapter(adapter);
        // With clipping off, the 20 dp side padding lets neighbouring pages show at the edges, and
        // the 20 dp page margin separates them. Up to four pages on each side of the current one
        // stay alive.
        viewPager.setClipToPadding(false);
        int dpValue = DimensionUtils.dpToPx(getContext(), 20);
        int pageMargin = DimensionUtils.dpToPx(getContext(), 20);
        viewPager.setPadding(dpValue, dpValue, dpValue, 0);
        viewPager.setPageMargin(pageMargin);
        viewPager.setOffscreenPageLimit(4);

        pageIndicator.setViewPager(viewPager);

        // INVISIBLE rather than GONE keeps the indicator's space, so one slide or an empty list
        // leaves the layout height unchanged.
        pageIndicator.setVisibility(adapter.getCount() > 1 ? VISIBLE : INVISIBLE);
    }
}
