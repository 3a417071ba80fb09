/*
 * An image view drawn over a filled circle, with an animated progress arc around it. The
 * constructors read the fill and stroke colours from attributes, take the stroke width from a
 * dimension resource and pad the image inward. onMeasure fits the arc rectangle to the measured
 * size. onDraw paints the circle, then the arc, then the image on top.
 */
package com.torrario.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.khlfantasy.R;

public class ProgressImageView extends ImageView {

    private Paint fillPaint;
    private Paint strokePaint;
    private int strokeWidth;
    private float progress = 0;
    private float max = 100;
    private RectF arcBounds;

    public ProgressImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private Paint createFillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
        return paint;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressImageView);
        // Index 0 and index 1 are the first and second attributes of the ProgressImageView
        // styleable. When an attribute is unset, the fill falls back to white and the stroke to
        // gray.
        int fillColor = typedArray.getColor(0, Color.WHITE);
        int strokeColor = typedArray.getColor(1, Color.GRAY);
        typedArray.recycle();

        strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.progress_width);

        fillPaint = createFillPaint(fillColor);
        strokePaint = createStrokePaint(strokeColor);
        arcBounds = new RectF();

        // Padding of three stroke widths on each side shrinks the image so the circle and arc show
        // around it.
        int padding = strokeWidth * 3;
        setPadding(padding, padding, padding, padding);
    }

    private Paint createStrokePaint(int color) {
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(color);
        return strokePaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, fillPaint);

        if (progress > 0 && max > 0) {
            // The arc starts at 110 degrees, measured clockwise from three o'clock, and sweeps at
            // most 320 degrees. At full it ends at 70, leaving a 40-degree gap centred at the
            // bottom. For example, progress 50 of max 100 sweeps 160 degrees.
            float sweepAngle = 320f * progress / max;
            canvas.drawArc(arcBounds, 110, sweepAngle, false, strokePaint);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The division is done in int before the float conversion. A stroke width of 5 gives 15 /
        // 2 = 7, so the arc's centre line runs halfway into the padding.
        float padding = (strokeWidth * 3) / 2;
        arcBounds.set(padding, padding, getMeasuredWidth() - padding, getMeasuredHeight() - padding);
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float end) {
        // Each call restarts the arc from 0 over one second, not from the current progress.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0, end);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ProgressImageView.this.progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.setDuration(1000);
        progressAnimator.start();
    }
}
