/*
 * Renders the layout's children with rounded corners by drawing them into an offscreen bitmap,
 * erasing the corners with a cached mask, then copying the result onto the real canvas. init fixes
 * a 6dp corner radius and prepares the paints, and draw does the per-frame work, calling
 * createMask only when the canvas size changes. setForegroundColor adds an optional tint that is
 * painted over the children before masking, so the tint is cut to the same rounded shape.
 */
package com.torrario.ui.view.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class RoundedCornerLayout extends RelativeLayout
{
    private Bitmap maskBitmap;
    private Paint layerPaint;
    private Paint clearPaint;
    private float cornerRadius;
    /**
     * Zero means no tint; any other ARGB value is drawn over the children on every frame until it
     * is set back to zero.
     */
    private int foregroundColor = 0;

    public RoundedCornerLayout(Context context)
    {
        super(context);
        init(context, null, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Fills an alpha-only bitmap fully opaque, then clears a full-size rounded rectangle from it,
     * so alpha is left only in the four corner wedges outside the curve; these are the pixels draw
     * hands to clearPaint.
     */
    private Bitmap createMask(int width, int height)
    {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);
        return bitmap;
    }

    private void init(Context context, AttributeSet attrs, int defStyle)
    {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // Scales 6dp by the screen density, e.g. 12 pixels at a density of 2.0.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, metrics);

        layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // A ViewGroup may skip its own draw pass; clearing this flag makes the overridden draw run
        // so the corners are masked.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Create a bitmap from the info in the given canvas and draw onto that
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        // Children are rendered offscreen so that clearing the corners removes only this view's
        // pixels and not what the parent already drew beneath it.
        super.draw(bitmapCanvas);

        // Paint the foreground if necessary
        if(foregroundColor != 0)
        {
            bitmapCanvas.drawColor(foregroundColor);
        }

        // Create the mask
        if(maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth()
                || maskBitmap.getHeight() != canvas.getHeight())
        {
            // Built at the current draw's size and reused until that size changes.
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }

        // Handle the masking
        bitmapCanvas.drawBitmap(maskBitmap, 0, 0, clearPaint);

        // Draw on the owner's canvas
        canvas.drawBitmap(bitmap, 0, 0, layerPaint);
    }

    /**
     * invalidate schedules a redraw so the new tint, or its removal with zero, appears on the next
     * frame.
     */
    public void setForegroundColor(int color)
    {
        foregroundColor = color;
        invalidate();
    }
}
