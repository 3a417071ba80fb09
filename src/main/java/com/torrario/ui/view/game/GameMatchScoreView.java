/*
 * Shows a match score as a row of thirteen flip digits centred on a colon. init inflates the
 * layout, binds flip1 to flip13 and copies them into flips in that order, so list index i holds
 * flip i+1 and index 6 is the centre. setSize chooses how many slots on each side of the centre
 * are visible, resetDisplay shows a placeholder '-:-', and setScore writes characters outward from
 * the centre without changing visibility, so digits written into hidden slots stay unseen until
 * setSize reveals them.
 */
package com.torrario.ui.view.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.ui.view.game.counter.FlipSingleView;

import java.util.ArrayList;
import java.util.List;

public class GameMatchScoreView extends LinearLayout {
    protected List<FlipSingleView> flips;

    @Bind(R.id.flip_1)
    protected FlipSingleView flip1;
    @Bind(R.id.flip_2)
    protected FlipSingleView flip2;
    @Bind(R.id.flip_3)
    protected FlipSingleView flip3;
    @Bind(R.id.flip_4)
    protected FlipSingleView flip4;
    @Bind(R.id.flip_5)
    protected FlipSingleView flip5;
    @Bind(R.id.flip_6)
    protected FlipSingleView flip6;
    @Bind(R.id.flip_7)
    protected FlipSingleView flip7;
    @Bind(R.id.flip_8)
    protected FlipSingleView flip8;
    @Bind(R.id.flip_9)
    protected FlipSingleView flip9;
    @Bind(R.id.flip_10)
    protected FlipSingleView flip10;
    @Bind(R.id.flip_11)
    protected FlipSingleView flip11;
    @Bind(R.id.flip_12)
    protected FlipSingleView flip12;
    @Bind(R.id.flip_13)
    protected FlipSingleView flip13;

    public GameMatchScoreView(Context context) {
        super(context);
        init(context);
    }

    public GameMatchScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameMatchScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_game_match_score, this);
        ButterKnife.bind(this);
        // The list is filled after bind, because before it the fields are still null.
        flips = new ArrayList<>();
        flips.add(flip1);
        flips.add(flip2);
        flips.add(flip3);
        flips.add(flip4);
        flips.add(flip5);
        flips.add(flip6);
        flips.add(flip7);
        flips.add(flip8);
        flips.add(flip9);
        flips.add(flip10);
        flips.add(flip11);
        flips.add(flip12);
        flips.add(flip13);
    }

    public void resetDisplay() {
        int leftover;
        int center = flips.size() / 2;
        flips.get(center).setValue(':');
        flips.get(center).setVisibility(VISIBLE);
        // With 13 flips, center is 6 and leftover is (13-3)/2 = 5, so indices 0-4 and 8-12 are
        // hidden and only 5, 6 and 7 stay visible, showing '-', ':' and '-'.
        leftover = (flips.size() - 3) / 2;
        for (int i = 0; i < center; i++) {
            flips.get(i).setVisibility(i < leftover ? GONE : VISIBLE);
            flips.get(flips.size() - i - 1).setVisibility(i < leftover ? GONE : VISIBLE);
        }
        flips.get(center - 1).setValue('-');
        flips.get(center + 1).setValue('-');
    }

    public void setScore(String leftScore, String rightScore) {
        int center = flips.size() / 2;
        char[] leftScoreArray = leftScore.toCharArray();
        char[] rightScoreArray = rightScore.toCharArray();
        flips.get(center).setValue(':');
        // Left digits are written right-aligned toward the colon: for "12", index 5 gets '2' and
        // index 4 gets '1'; characters that would fall below index 0 are dropped.
        for (int i = 0; i < leftScoreArray.length; i++) {
            if (center - i - 1 >= 0)
                flips.get(center - i - 1).setValue(leftScoreArray[leftScoreArray.length - i - 1]);
        }
        // Right digits run left to right from index 7; for "3" only index 7 changes, and anything
        // past index 12 is dropped.
        for (int i = 0; i < rightScoreArray.length; i++) {
            if (center + i + 1 < flips.size())
                flips.get(center + i + 1).setValue(rightScoreArray[i]);
        }
    }

    public void setSize(int scoreCnt) {
        int center = flips.size() / 2;
        flips.get(center).setVisibility(VISIBLE);
        // For scoreCnt 2, leftover is (13-4-1)/2 = 4, leaving indices 4, 5, 7 and 8 visible around
        // the colon; scoreCnt 0 hides all but the centre, and 6 or more shows every slot.
        int leftover = (flips.size() - scoreCnt * 2 - 1) / 2;
        for (int i = 0; i < center; i++) {
            flips.get(i).setVisibility(i < leftover ? GONE : VISIBLE);
            flips.get(flips.size() - i - 1).setVisibility(i < leftover ? GONE : VISIBLE);
        }
    }

}
