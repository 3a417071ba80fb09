/*
 * Gives a LinearLayout rounded corners by rendering its children into an offscreen ARGB bitmap,
 * clearing the corners with an alpha mask, and drawing that bitmap onto the supplied canvas. init
 * sets a fixed 6dp radius and prepares the two paints; draw runs each frame and calls createMask
 * only when there is no mask yet or the canvas width or height differs from the cached one.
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
import android.widget.LinearLayout;

public class RoundedCornerLinearLayout extends LinearLayout
{
    private Bitmap maskBitmap;
    private Paint layerPaint;
    private Paint clearPaint;
    private float cornerRadius;

    public RoundedCornerLinearLayout(Context context)
    {
        super(context);
        init(context, null, 0);
    }

    public RoundedCornerLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundedCornerLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Fills an ALPHA_8 bitmap fully opaque, then clears a rounded rectangle of the full size, so
     * alpha survives only outside the arcs at the four corners.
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

        // 6dp scaled by display density, so the curve has the same physical size on any screen.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, metrics);

        layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR mode zeroes the content under the mask's corners; the filter flag smooths the mask
        // edge when it is drawn.
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Without this a ViewGroup can skip its draw pass, and the corners would never be masked.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Create a bitmap from the info in the given canvas and draw onto that
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        // Rendering offscreen keeps the clear step from erasing pixels the parent already drew
        // below this view.
        super.draw(bitmapCanvas);

        // Create the mask
        if(maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth() || maskBitmap.getHeight() != canvas.getHeight())
        {
            // Sized from the current canvas and cached until the size changes.
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }

        // Handle the masking
        bitmapCanvas.drawBitmap(maskBitmap, 0, 0, clearPaint);

        // Draw on the owner's canvas
        canvas.drawBitmap(bitmap, 0, 0, layerPaint);
    }
}
