/*
 * A small view that shows a sportsman's photo and club image. Every constructor inflates the
 * layout and binds both image views through init, and setSportsman then starts ImageLoader
 * requests for the two images without stub options.
 */
package com.torrario.ui.view.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.Sportsman;

public class TopSportsmanView extends RelativeLayout {

    @Bind(R.id.sportsman_image)
    protected ImageView sportsmanView;

    @Bind(R.id.sportsman_club)
    protected ImageView clubView;

    public TopSportsmanView(Context context) {
        super(context);
        init(context);
    }

    public TopSportsmanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopSportsmanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout must be inflated before binding, since binding looks up its ids.
     */
    private void init(final Context context) {
        inflate(context, R.layout.layout_top_sportsman, this);
        ButterKnife.bind(this);
    }

    /**
     * sportsman must not be null. With no team, the club image is cleared.
     */
    public void setSportsman(Sportsman sportsman) {
        if (sportsman.getTeam() != null) {
            ImageLoader.getInstance().displayImage(sportsman.getTeam().getImage(), clubView);
        } else {
            // Cancelling first stops an earlier club request for this view from landing after the
            // clear.
            ImageLoader.getInstance().cancelDisplayTask(clubView);
            clubView.setImageDrawable(null);
        }
        // The photo is requested whether or not the sportsman has a team.
        ImageLoader.getInstance().displayImage(sportsman.getImage(), sportsmanView);
    }

}
