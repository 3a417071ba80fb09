/*
 * Shows a match's start time according to its status: a date for cancelled or ended matches, a
 * per-second countdown before the start and a per-second elapsed clock while live. setState
 * records the last start time and status, then dispatches to one of four private setters; each
 * setter first removes everything queued on the shared handler, so a new status replaces any
 * ticking task already posted. Detaching removes the queued ticks, and reattaching replays the
 * recorded state to start them again.
 */
package com.torrario.ui.view.game;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.GameMatch;
import com.torrario.util.DateUtils;
import com.torrario.util.task.RepeatingTask;

import java.util.Date;

public class GameMatchTimeView extends LinearLayout
{
    @Bind(R.id.match_time_label)
    protected TextView labelTextView;

    @Bind(R.id.match_time_time)
    protected TextView timeTextView;

    /**
     * Created in init, so its ticks run on the thread that constructed the view.
     */
    private Handler handler;

    private Date lastStartTime;

    /**
     * -1 means setState has not been called yet; onAttachedToWindow checks it before replaying.
     */
    private int lastState = -1;

    public GameMatchTimeView(Context context) {
        super(context);
        init(context);
    }

    public GameMatchTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameMatchTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_game_match_time, this);
        ButterKnife.bind(this);
        this.handler = new Handler();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(lastState != -1)
        {
            setState(lastStartTime, lastState);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops every message and callback queued on this handler, including any posted
        // RepeatingTask.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void setCanceled(Date startTime) {
        handler.removeCallbacksAndMessages(null);
        labelTextView.setVisibility(VISIBLE);
        labelTextView.setText(R.string.game_details_canceled);
        timeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Pattern dd.MM.yyyy gives a two-digit day and month and a four-digit year separated by
        // dots.
        timeTextView.setText(DateUtils.getFormat("dd.MM.yyyy").format(startTime));
    }

    private void setEnded(Date startTime) {
        handler.removeCallbacksAndMessages(null);
        labelTextView.setVisibility(VISIBLE);
        labelTextView.setText(R.string.game_details_ending);
        timeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        timeTextView.setText(DateUtils.getFormat("dd.MM.yyyy").format(startTime));
    }

    private void setLive(final Date startTime) {
        handler.removeCallbacksAndMessages(null);
        // In live mode the label is hidden and the clock carries the ic_live icon on its right
        // side.
        labelTextView.setVisibility(GONE);
        labelTextView.setText("");
        timeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_live, 0);

        handler.post(new RepeatingTask(handler, new RepeatingTask.RepeatCallback()
        {
            @Override
            public boolean onTick(RepeatingTask repeater)
            {
                // The tick returns false when startTime is null or formatElapsed gives null, and
                // true only after an elapsed string was shown.
                boolean result = false;

                if(startTime != null)
                {
                    String elapsed = DateUtils.formatElapsed(startTime);
                    if(elapsed != null)
                    {
                        timeTextView.setText(elapsed);
                        result = true;
                    }
                }

                return result;
            }
        }, 1000));
    }

    private void setSoon(final Date startTime) {
        handler.removeCallbacksAndMessages(null);
        labelTextView.setVisibility(VISIBLE);
        labelTextView.setText(R.string.game_details_starting);
        timeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        handler.post(new RepeatingTask(handler, new RepeatingTask.RepeatCallback() {
            @Override
            public boolean onTick(RepeatingTask repeatingTask) {
                boolean result = true;

                // While the start is still ahead the remaining time is shown; once formatRemaining
                // returns null, the view switches itself to live mode.
                if(DateUtils.isFuture(startTime))
                {
                    String remaining = DateUtils.formatRemaining(startTime);

                    if(remaining != null)
                    {
                        timeTextView.setText(remaining);
                    }
                    else
                    {
                        // setLive clears this handler and posts the live ticker, and this tick
                        // then returns false.
                        setLive(startTime);
                        result = false;
                    }
                }
                else
                {
                    // If the start time is not in the future, the 'soon' string is shown and the
                    // tick still returns true.
                    timeTextView.setText(R.string.game_details_soon);
                }

                return result;
            }
        }, 1000));
    }

    public void setState(Date startTime, int state) {
        lastStartTime = startTime;
        lastState = state;
        // STATUS_END and STATUS_NOT_ENOUGH share the ended display; any other status changes
        // nothing on screen, though it is still recorded and replayed on reattach.
        switch (state)
        {
            case GameMatch.STATUS_CANCELED:
                setCanceled(startTime);
                break;

            case GameMatch.STATUS_END:
            case GameMatch.STATUS_NOT_ENOUGH:
                setEnded(startTime);
                break;

            case GameMatch.STATUS_ONLINE:
                setLive(startTime);
                break;

            case GameMatch.STATUS_SOON:
                setSoon(startTime);
                break;
        }
    }
}
