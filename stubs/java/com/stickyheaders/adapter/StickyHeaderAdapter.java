/*
 * Stand-in for the sticky-headers library's adapter contract (not served by Maven Central).
 * A RecyclerView adapter implements it so that StickyHeaderDecoration can draw a header above
 * each run of items that share a header id.
 */
package com.stickyheaders.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    /**
     * Items with equal ids share one header; a negative id means the item has no header.
     */
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T holder, int position);

    /**
     * Whether a shadow is drawn under the header while it is pinned over the list.
     */
    boolean needDrawShadow();
}
