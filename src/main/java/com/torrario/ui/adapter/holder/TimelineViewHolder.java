/*
 * Shows one match timeline event and reports taps on the row to a TimelineActionListener. The row
 * holds the sportsman's avatar and name, the period and clock time, the action title and a signed
 * award colored by its sign. When the action is flagged for highlight, bind starts a pulsing
 * background animation on the inner container and a delayed background change on the row. Each
 * bind first cancels those and restores the backgrounds captured in the constructor, so a reused
 * holder does not carry an earlier highlight.
 */
package com.torrario.ui.adapter.holder;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.MatchTimelineAction;
import com.torrario.util.Logger;
import com.torrario.util.TextFormatter;

public class TimelineViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Static, so shared by every holder; each constructor resolves them again from its own
     * context.
     */
    private static int negativeColor;
    private static int positiveColor;

    @Bind(R.id.action_sportsman_avatar)
    protected ImageView avatarView;
    @Bind(R.id.action_sportsman_name)
    protected TextView nameView;
    @Bind(R.id.action_time)
    protected TextView timeView;
    @Bind(R.id.action_title)
    protected TextView actionTitleView;
    @Bind(R.id.action_score)
    protected TextView actionScoreView;
    @Bind(R.id.action_sportsman_container)
    protected View container;

    private Context context;
    private TimelineActionListener listener;
    /**
     * Backgrounds captured right after binding, which bind uses to undo a previous highlight.
     */
    private Drawable defaultItemBackground;
    private Drawable defaultContainerBackground;
    private ValueAnimator highlightAnimator;
    private Runnable highlightRunnable;

    public interface TimelineActionListener
    {
        void onActionClicked(MatchTimelineAction action);
    }

    public TimelineViewHolder(Context context, View itemView, TimelineActionListener listener)
    {
        super(itemView);

        negativeColor = ContextCompat.getColor(context, R.color.game_details_match_timeline_negative);
        positiveColor = ContextCompat.getColor(context, R.color.game_details_match_timeline_positive);

        this.context  = context;
        this.listener = listener;
        ButterKnife.bind(this, itemView);
        defaultItemBackground = itemView.getBackground();
        defaultContainerBackground = container.getBackground();
    }

    private String formatTime(MatchTimelineAction action)
    {
        // For example, minutes 7, additional 2, seconds 5 and period 2 give "2: 09'05''"; values
        // of 10 or more are printed without padding.
        int minutes = action.getMinutes() + action.getAdditionalMinutes();
        int seconds = action.getSeconds();
        return String.format("%1$s: %2$s'%3$s''", action.getPeriod(), minutes / 10 > 0 ? minutes : "0" + minutes,
                seconds / 10 > 0 ? seconds : "0" + seconds);
    }

    private void animateHighlight()
    {
        final int startColor = ContextCompat.getColor(context, R.color.balance_white);
        final int endColor = ContextCompat.getColor(context, R.color.match_timeline_selection_color);

        Logger.log("TAG", "start col " + startColor + " end col " + endColor);

        // The container background goes from balance_white to the selection color over 500 ms
        // after a 500 ms delay. It then repeats 5 more times, reversing direction each time, so
        // six passes in about 3.5 s end back on the start color.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        animator.setDuration(500);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                container.setBackgroundColor((int) animation.getAnimatedValue());
            }
        });

        animator.setStartDelay(500);
        animator.setRepeatCount(5);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // Kept so the next bind can cancel it.
        highlightAnimator = animator;
        animator.start();

        // Separately from the animator, the row background switches to the selection color 200 ms
        // later and stays that way until the next bind restores it. The runnable is kept so bind
        // can remove it if it has not run yet.
        itemView.postDelayed(highlightRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                itemView.setBackgroundColor(endColor);
            }
        }, 200);
    }

    public void bind(final MatchTimelineAction action, boolean showAwardStar)
    {
        if(action.getSportsman() != null) {
            ImageLoader.getInstance().displayImage(action.getSportsman().getImage(),
                    avatarView, TextFormatter.createStubImageOptions().build());
            nameView.setText(action.getSportsman().getShortFullName());
        }

        timeView.setText(formatTime(action));
        String award     = action.getAward();
        int awardColor   = 0;
        // A leading '-' marks a negative award, and anything else gets a '+' prefix. For example,
        // "3" becomes "+3" in the positive color, while "-1" stays as it is in the negative color.
        if(award.charAt(0) != '-') {
            award = '+' + award;
            awardColor = positiveColor;
        }
        else {
            awardColor = negativeColor;
        }

        actionTitleView.setText(action.getAction().getTitle());
        actionScoreView.setTextColor(awardColor);

        // showAwardStar picks which TextFormatter builder formats the award; both receive the
        // signed string.
        if(showAwardStar) {
            actionScoreView.setText(TextFormatter.createStarText(context, actionScoreView, award));
        }
        else {
            actionScoreView.setText(TextFormatter.createStarPrefixText(context, actionScoreView, award));
        }
        actionTitleView.setTextColor(awardColor);

        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(listener != null) {
                    listener.onActionClicked(action);
                }
            }
        });

        // Undoes any highlight from an earlier bind of this holder before deciding on a new one.
        // Without this, a row reused for another action could keep pulsing or switch to the
        // selection color.
        itemView.removeCallbacks(highlightRunnable);
        if(highlightAnimator != null) {
            highlightAnimator.cancel();
        }
        itemView.setBackgroundDrawable(defaultItemBackground);
        container.setBackgroundDrawable(defaultContainerBackground);

        if(action.getHighlight()) {
            animateHighlight();
        }
    }
}
