/*
 * Stand-in for the sticky-headers library's StickyHeaderDecoration (not served by Maven Central).
 * For every group of items that share a header id it reserves room above the group's first row,
 * draws the header there, and keeps the header of the topmost group pinned to the top of the list
 * until the next group's header pushes it out. With a column count, every item of a group's first
 * row gets the room, so the row stays level in a grid. A decoration left on a list that has since
 * been given another adapter (the screens add a new one with each new adapter) does nothing.
 */
package com.stickyheaders;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.stickyheaders.adapter.StickyHeaderAdapter;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private static final float SHADOW_DP = 4f;

    private final StickyHeaderAdapter<RecyclerView.ViewHolder> adapter;
    private final int columns;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();
    private final Paint shadowPaint = new Paint();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this(adapter, 1);
    }

    @SuppressWarnings("unchecked")
    public StickyHeaderDecoration(StickyHeaderAdapter adapter, int columns) {
        this.adapter = adapter;
        this.columns = Math.max(1, columns);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int top = 0;
        if (parent.getAdapter() == adapter && position != RecyclerView.NO_POSITION && hasHeader(position) && isInFirstRow(position)) {
            top = getHeader(parent, groupStart(position)).itemView.getHeight();
        }
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter() == adapter ? parent.getChildCount() : 0;
        long previousId = -1;
        for (int layoutPos = 0; layoutPos < count; layoutPos++) {
            View child = parent.getChildAt(layoutPos);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !hasHeader(position)) {
                continue;
            }
            long headerId = adapter.getHeaderId(position);
            if (headerId == previousId) {
                continue;
            }
            previousId = headerId;
            // A group whose first row is on screen is drawn from its first item; the pinned group
            // may start above the screen, and is drawn from its topmost visible item.
            if (layoutPos > 0 && position != groupStart(position)) {
                continue;
            }
            View header = getHeader(parent, groupStart(position)).itemView;
            int natural = (int) child.getY() - header.getHeight();
            if (position != groupStart(position)) {
                natural = Integer.MIN_VALUE;
            }
            int top = natural;
            if (layoutPos == 0) {
                top = pinnedTop(parent, headerId, header, Math.max(parent.getPaddingTop(), natural));
            }
            int left = parent.getPaddingLeft();
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
            if (layoutPos == 0 && top != natural && adapter.needDrawShadow()) {
                drawShadow(canvas, parent, left, top + header.getHeight(), header.getWidth());
            }
        }
    }

    /**
     * Top of the pinned header: at the top of the list, or higher when the next group's header
     * would overlap it.
     */
    private int pinnedTop(RecyclerView parent, long headerId, View header, int top) {
        int count = parent.getChildCount();
        for (int i = 1; i < count; i++) {
            View next = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(next);
            if (position == RecyclerView.NO_POSITION || !hasHeader(position)) {
                continue;
            }
            if (adapter.getHeaderId(position) != headerId) {
                int nextHeaderTop = (int) next.getY() - getHeader(parent, groupStart(position)).itemView.getHeight();
                return Math.min(top, nextHeaderTop - header.getHeight());
            }
        }
        return top;
    }

    private void drawShadow(Canvas canvas, RecyclerView parent, int left, int top, int width) {
        float height = SHADOW_DP * parent.getResources().getDisplayMetrics().density;
        shadowPaint.setShader(new LinearGradient(0, top, 0, top + height, 0x40000000, 0x00000000, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, left + width, top + height, shadowPaint);
    }

    private boolean hasHeader(int position) {
        return adapter.getHeaderId(position) >= 0;
    }

    private int groupStart(int position) {
        long headerId = adapter.getHeaderId(position);
        int start = position;
        while (start > 0 && adapter.getHeaderId(start - 1) == headerId) {
            start--;
        }
        return start;
    }

    private boolean isInFirstRow(int position) {
        return position - groupStart(position) < columns;
    }

    /**
     * The header holder of the group starting at {@code position}, bound to it and laid out to the
     * list's inner width.
     */
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long headerId = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(headerId);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(headerId, holder);
        }
        adapter.onBindHeaderViewHolder(holder, position);

        View header = holder.itemView;
        int width = parent.getWidth();
        if (width == 0 && parent.getLayoutManager() != null) {
            width = parent.getLayoutManager().getWidth();
        }
        width = Math.max(0, width - parent.getPaddingLeft() - parent.getPaddingRight());
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (params != null) {
            heightSpec = ViewGroup.getChildMeasureSpec(heightSpec, 0, params.height);
        }
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return holder;
    }
}
