/*
 * FrameLayout that draws its children into an offscreen layer and then erases the triangle below
 * the diagonal from top-left to bottom-right, so only the upper-right half of its content is
 * shown.
 */
package com.torrario.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DiaganalSplittedView extends FrameLayout {
    private Paint paint;
    private Xfermode xfermode;
    private Path path;

    public DiaganalSplittedView(Context context) {
        super(context);
        init();
    }

    public DiaganalSplittedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiaganalSplittedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR makes drawn pixels transparent whatever the paint colour.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        path = new Path();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The layer confines the erase to the children's pixels; restoreToCount then composites it
        // over whatever lies beneath.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        paint.setXfermode(xfermode);
        // The path is rebuilt on each draw so the triangle follows the current size.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, paint);
        canvas.restoreToCount(saveCount);
    }
}
