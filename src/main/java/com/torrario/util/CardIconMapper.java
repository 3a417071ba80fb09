/*
 * Maps card ids to drawable resources and fills the table lazily on the first lookup.
 */
package com.torrario.util;

import android.util.SparseArray;

import com.khlfantasy.R;

public class CardIconMapper {

    private static SparseArray<Integer> cardIcons;

    public static int getCardIcon(int cardId) {
        if (cardIcons == null) {
            initCardIcons();
        }
        // Only ids 9 and 19 have entries; any other id yields null, and unboxing it to int throws
        // NullPointerException.
        return cardIcons.get(cardId);
    }

    private static void initCardIcons() {
        cardIcons = new SparseArray<>();
        cardIcons.put(9, R.drawable.ic_yellow_card);
        cardIcons.put(19, R.drawable.ic_red_card);
    }

}
