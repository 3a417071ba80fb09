/*
 * Maps position ids to R.color resource ids in a static SparseArray filled on the first getColor
 * call. The returned int is a resource id that callers still resolve to a color.
 */
package com.torrario.util;

import android.util.SparseArray;

import com.khlfantasy.R;

public class PositionColors {
    private static SparseArray<Integer> colors;

    public static int getColor(int position) {
        if (colors == null) {
            initColors();
        }

        int color = colors.get(position, 0);

        // Unknown positions fall back to the first color
        if (color <= 0) {
            // SparseArray keeps its keys sorted, so keyAt(0) is 1 and an unknown id such as 5 gets
            // the football_keeper entry.
            color = colors.get(colors.keyAt(0));
        }

        return color;
    }

    private static void initColors() {
        colors = new SparseArray<>();

        colors.put(1, R.color.football_keeper);
        colors.put(2, R.color.football_att);
        colors.put(3, R.color.football_halfdef);
        colors.put(4, R.color.football_def);

        colors.put(9, R.color.hockey_def);
        colors.put(11, R.color.hockey_keeper);
        colors.put(13, R.color.hockey_att);

        colors.put(15, R.color.cricket_batsman);
        colors.put(16, R.color.cricket_bowler);
        colors.put(17, R.color.cricket_wicket_keeper);
        colors.put(18, R.color.cricket_all_rounder);
    }
}
