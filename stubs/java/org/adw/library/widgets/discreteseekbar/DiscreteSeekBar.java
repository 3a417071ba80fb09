/*
 * Stand-in for the DiscreteSeekBar library's widget (org.adw.library.widgets.discreteseekbar; not
 * served by Maven Central): a seek bar over the whole numbers 0..max (max is 100 unless set). Touch
 * or drag moves the thumb to the nearest value, and while it is held the value, passed through the
 * NumericTransformer if one is set, is shown above the thumb. Listeners hear every change, whether
 * from the user or from setMax.
 */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Unlike the library's widget, this stub has no min, no public setProgress or getProgress, and no
 * arrow-key stepping.
 */
public class DiscreteSeekBar extends View {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    /**
     * The library's transformer also has transformToString and useStringTransform; here only the
     * int transform exists, and it is what the bubble shows.
     */
    public abstract static class NumericTransformer {
        public abstract int transform(int value);
    }

    private int max = 100;
    private int value = 0;
    private boolean dragging;
    private NumericTransformer transformer;
    private OnProgressChangeListener listener;

    private final float density;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * attrs go only to View, so the dsb_min, dsb_max and dsb_value XML attributes that the library
     * reads are ignored here; max starts at 100 and value at 0.
     */
    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(2 * density);
        progressPaint.setColor(accentColor(context));
        progressPaint.setStrokeWidth(4 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        setFocusable(true);
        setClickable(true);
    }

    public void setMax(int max) {
        this.max = Math.max(0, max);
        setProgress(value, false);
        invalidate();
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        this.transformer = transformer;
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    private void setProgress(int progress, boolean fromUser) {
        int clamped = Math.max(0, Math.min(max, progress));
        if (clamped != value) {
            value = clamped;
            if (listener != null) {
                listener.onProgressChanged(this, value, fromUser);
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (160 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (48 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                dragging = true;
                setPressed(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgress(valueAt(event.getX()), true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    setProgress(valueAt(event.getX()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    setProgress(valueAt(event.getX()), true);
                    stopDragging();
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    stopDragging();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void stopDragging() {
        dragging = false;
        setPressed(false);
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = trackLeft();
        float right = trackRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.75f;
        float thumbX = xOf(value);
        int alpha = isEnabled() ? 255 : 96;
        trackPaint.setAlpha(alpha);
        progressPaint.setAlpha(alpha);
        canvas.drawLine(left, centerY, right, centerY, trackPaint);
        canvas.drawLine(left, centerY, thumbX, centerY, progressPaint);
        canvas.drawCircle(thumbX, centerY, (dragging ? 8 : 6) * density, progressPaint);
        if (dragging) {
            // The library shows the value in a floating, animated marker, while this stub only
            // draws a circle and the number above the thumb.
            float bubbleY = centerY - 22 * density;
            canvas.drawCircle(thumbX, bubbleY, 14 * density, progressPaint);
            canvas.drawText(String.valueOf(transformer != null ? transformer.transform(value) : value), thumbX,
                    bubbleY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    private float thumbRadius() {
        return 14 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return Math.max(trackLeft(), getWidth() - getPaddingRight() - thumbRadius());
    }

    private float xOf(int progress) {
        if (max == 0) {
            return trackLeft();
        }
        return trackLeft() + (trackRight() - trackLeft()) * progress / (float) max;
    }

    private int valueAt(float x) {
        float width = trackRight() - trackLeft();
        if (width <= 0) {
            return value;
        }
        float fraction = Math.max(0f, Math.min(1f, (x - trackLeft()) / width));
        return Math.round(fraction * max);
    }

    private static int accentColor(Context context) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, typedValue, true)
                && typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return typedValue.data;
        }
        return 0xff009688;
    }
}
