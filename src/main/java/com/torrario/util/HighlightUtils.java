/*
 * Wraps a view in a padded FrameLayout with a highlight background, and unwraps it again.
 * highlight moves the view's own layout params, id and child index onto the new frame, and saves
 * the index in a view tag. removeHighlight reads that tag and reverses the size and margin
 * changes, so it must follow a highlight of the same view. The padding is six dp, converted once
 * and kept in a static.
 */
package com.torrario.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.khlfantasy.R;

public class HighlightUtils {
    /**
     * 0 means not yet computed; the first context passed in fixes the value for the process.
     */
    private static int cachedPadding = 0;

    private static int getHighlightPadding(Context context) {
        if (cachedPadding == 0) {
            cachedPadding = DimensionUtils.dpToPx(context, 6.0F);
        }

        return cachedPadding;
    }

    // Wraps the view into a padded frame with the highlight background
    public static void highlight(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        FrameLayout frameLayout = new FrameLayout(view.getContext());
        // Inside the frame the view keeps its width and height, except that a size of 0 becomes
        // MATCH_PARENT.
        FrameLayout.LayoutParams newMarginParams =
                new FrameLayout.LayoutParams((params.width != 0 ?
                        params.width : FrameLayout.LayoutParams.MATCH_PARENT),
                        (params.height != 0 ?
                                params.height : FrameLayout.LayoutParams.MATCH_PARENT));

        newMarginParams.gravity = Gravity.CENTER;

        view.setLayoutParams(newMarginParams);

        int padding = getHighlightPadding(view.getContext());

        // Fixed sizes grow by the padding on both sides, so with 18 px of padding a 100 px width
        // becomes 136. WRAP_CONTENT and MATCH_PARENT stay as they are.
        if (params.width != FrameLayout.LayoutParams.WRAP_CONTENT &&
                params.width != FrameLayout.LayoutParams.MATCH_PARENT) {
            params.width += padding * 2;
        }

        if (params.height != FrameLayout.LayoutParams.WRAP_CONTENT &&
                params.height != FrameLayout.LayoutParams.MATCH_PARENT) {
            params.height += padding * 2;
        }

        // Negative margins pull the frame out by the padding so the view stays where it was. The
        // frame then spills past its slot, which is why clipping is turned off on both the frame
        // and the parent.
        params.leftMargin -= padding;
        params.topMargin -= padding;
        params.rightMargin -= padding;
        params.bottomMargin -= padding;

        frameLayout.setLayoutParams(params);
        frameLayout.setId(view.getId());
        frameLayout.setPadding(padding, padding, padding, padding);
        frameLayout.setBackgroundResource(R.drawable.bg_highlight);

        // The frame is inserted at the view's index, pushing the view one place back, before the
        // view is removed. This leaves the frame in the view's old slot.
        int index = parent.indexOfChild(view);

        frameLayout.setClipChildren(false);
        parent.addView(frameLayout, index);
        view.setTag(R.id.highlighted_index, index);
        parent.removeView(view);
        frameLayout.addView(view);
        parent.setClipChildren(false);
    }

    // Takes the view out of the highlight frame and puts it back at its former index
    public static void removeHighlight(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        // Here parent is the frame, and highlight is the layout that held the view before it was
        // highlighted.
        ViewGroup highlight = (ViewGroup) parent.getParent();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parent.getLayoutParams();
        int padding = getHighlightPadding(view.getContext());

        if (params.width != FrameLayout.LayoutParams.WRAP_CONTENT &&
                params.width != FrameLayout.LayoutParams.MATCH_PARENT) {
            params.width -= padding * 2;
        }

        if (params.height != FrameLayout.LayoutParams.WRAP_CONTENT &&
                params.height != FrameLayout.LayoutParams.MATCH_PARENT) {
            params.height -= padding * 2;
        }

        params.leftMargin += padding;
        params.topMargin += padding;
        params.rightMargin += padding;
        params.bottomMargin += padding;

        view.setLayoutParams(params);
        view.setId(view.getId());

        highlight.removeView(parent);
        parent.removeView(view);

        // Unboxing throws if the tag was never set, that is, if the view was not highlighted.
        int index = (int) view.getTag(R.id.highlighted_index);

        highlight.addView(view, index);
        // Clipping is set back to true, whatever the layout had before highlighting.
        highlight.setClipChildren(true);
    }
}
