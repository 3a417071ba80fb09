/*
 * Adds a second listener that setSelection calls on every call, even when the position does not
 * change.
 */
package com.torrario.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Custom spinner that can notify listener about selection from code
 */

public class SelectableSpinner extends Spinner {

    private OnItemSelectedListener itemSelectedListener;

    public SelectableSpinner(Context context) {
        super(context);
    }

    public SelectableSpinner(Context context, int mode) {
        super(context, mode);
    }

    public SelectableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelectableSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    /**
     * This listener is kept apart from the standard OnItemSelectedListener, which AdapterView
     * fires only when the selection changes.
     */
    public void setOnItemSelectedUnchangedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (itemSelectedListener != null) {
            // It runs after super, so the spinner already holds the new position. The parent and
            // view arguments are null and the id is 0, so listeners can rely only on position.
            // Only the one-argument setSelection is covered.
            itemSelectedListener.onItemSelected(null, null, position, 0);
        }
    }
}
