/*
 * Turns a loaded bitmap into a circular image and hands it to the target. display sizes a square
 * canvas from the target's shorter side and paints the fill disc. It then composites a square crop
 * of the source over that disc and, if a border width is set, strokes a border ring. The fields
 * set by the constructors shape every call.
 */
package com.torrario.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * Draws the loaded bitmap clipped to a circle on a square bitmap whose side is the smaller of
 * imageAware.getWidth() and imageAware.getHeight(). The circle sits on a white fill and can have an optional ring
 * border.
 */
public class CircleTransformation implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

    private float borderWidth = 0.0f;
    private int padding = 0;
    private int fillColor = 0xFFFFFFFF;
    private int borderColor;

    public CircleTransformation() {}

    public CircleTransformation(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    public CircleTransformation(int borderWidth, int borderColor, int padding) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.padding = padding;
    }

    @Override
    public void display(Bitmap source, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, LoadedFrom loadedFrom) {
        // A target reporting 0 on either side makes createBitmap below throw, since bitmap sides
        // must be positive.
        int shortSide = imageAware.getWidth() < imageAware.getHeight() ? imageAware.getWidth() : imageAware.getHeight();

        Bitmap circularBitmap = Bitmap.createBitmap(shortSide, shortSide, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(circularBitmap);

        Paint fillBackground = new Paint();
        fillBackground.setAntiAlias(true);
        fillBackground.setColor(fillColor);
        fillBackground.setStyle(Paint.Style.FILL_AND_STROKE);
        // Side 100 and border 4 give radius 48, which leaves room for the border stroke drawn
        // later at the same radius.
        canvas.drawCircle(shortSide / 2, shortSide / 2, shortSide / 2 - borderWidth / 2, fillBackground);

        Paint paint = new Paint();
        int shortSourceSide = source.getWidth() < source.getHeight() ? source.getWidth() : source.getHeight();

        // Crops from the top-left corner, so a 200x100 source keeps only its left 100x100 square.
        Rect srcRect = new Rect(0, 0, shortSourceSide, shortSourceSide);
        Rect destRect = new Rect(padding, padding, shortSide - padding, shortSide - padding);

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(shortSide / 2, shortSide / 2, shortSide / 2 - padding - borderWidth, paint);
        // SRC_ATOP keeps source pixels only where the canvas is already painted, so the corners
        // outside the discs stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        canvas.drawBitmap(source, srcRect, destRect, paint);

        if (borderWidth > 0) {
            Paint border = new Paint();
            border.setAntiAlias(true);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            border.setStyle(Paint.Style.STROKE);
            // A stroke of width borderWidth centred on this radius puts the ring's outer edge on
            // the canvas edge.
            canvas.drawCircle(shortSide / 2, shortSide / 2, shortSide / 2 - borderWidth / 2, border);
        }

        imageAware.setImageBitmap(circularBitmap);
    }
}
