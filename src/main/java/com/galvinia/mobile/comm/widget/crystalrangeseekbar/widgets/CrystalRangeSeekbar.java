/*
 * Draws a bar with two circular thumbs and converts between values and x positions on it. The
 * configuration setters only store fields. apply() clamps, snaps and separates the start values
 * into selectedMin and selectedMax. Touch handling then moves one thumb at a time through
 * moveThumb, which applies the same rules. Each change redraws the view and reports to the
 * listener, with toNumber turning values into Integer or Float.
 */
package com.galvinia.mobile.comm.widget.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galvinia.mobile.comm.widget.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * Seek bar with two thumbs that select a range between minValue and maxValue. Thumbs move in
 * steps and stay at least gap apart. Setters take effect on apply(). The selected values come out
 * as Integer for DATA_TYPE_INTEGER, otherwise as Float.
 */
public class CrystalRangeSeekbar extends View {
    public static final int DATA_TYPE_INTEGER = 2;

    private static final int THUMB_NONE = 0;
    private static final int THUMB_MIN = 1;
    private static final int THUMB_MAX = 2;

    /**
     * -1 is not DATA_TYPE_INTEGER, so values come out as Float until setDataType chooses integers.
     */
    private int dataType = -1;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float minStartValue = 0f;
    private float maxStartValue = 100f;
    private float steps = 0f;
    private float gap = 0f;

    /**
     * The current selection, in values rather than pixels; rewritten by apply() and moveThumb.
     */
    private float selectedMin = 0f;
    private float selectedMax = 100f;

    private int pressedThumb = THUMB_NONE;
    private OnRangeSeekbarChangeListener onRangeSeekbarChangeListener;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    /**
     * 10 and 3 density-independent pixels, converted to pixels once in the constructor.
     */
    private final float thumbRadius;
    private final float barHeight;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        barHeight = 3 * density;
        barPaint.setColor(0xFFC2C2C2);
        highlightPaint.setColor(0xFF333333);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbStrokePaint.setColor(0xFF333333);
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(density);
    }

    public CrystalRangeSeekbar setDataType(int dataType) {
        this.dataType = dataType;
        return this;
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    /**
     * @param steps the values a thumb can take are minValue plus whole multiples of this; 0 moves
     *              freely
     */
    public CrystalRangeSeekbar setSteps(float steps) {
        this.steps = steps;
        return this;
    }

    /**
     * @param gap the least distance, in values, between the two thumbs
     */
    public CrystalRangeSeekbar setGap(float gap) {
        this.gap = gap;
        return this;
    }

    /**
     * Puts the thumbs at the start values, kept inside the range and apart by the gap.
     */
    public void apply() {
        // Each start value is first clamped into minValue..maxValue and then snapped to a step.
        selectedMin = snap(Math.max(minValue, Math.min(minStartValue, maxValue)));
        selectedMax = snap(Math.max(minValue, Math.min(maxStartValue, maxValue)));
        // With min 0, max 100, starts 40 and 45 and gap 10, the distance 5 is too small, so max
        // moves up to 50 and min stays 40. With starts 95 and 98, max stops at 100 and min is
        // pushed down to 90.
        if (selectedMax - selectedMin < gap) {
            selectedMax = Math.min(maxValue, selectedMin + gap);
            selectedMin = Math.max(minValue, selectedMax - gap);
        }
        invalidate();
        notifyValueChanged();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener onRangeSeekbarChangeListener) {
        this.onRangeSeekbarChangeListener = onRangeSeekbarChangeListener;
        // Reports the current selection at once, so a new listener starts in step with the thumbs.
        notifyValueChanged();
    }

    public Number getSelectedMinValue() {
        return toNumber(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return toNumber(selectedMax);
    }

    private Number toNumber(float value) {
        if (dataType == DATA_TYPE_INTEGER) {
            // Math.round on a float yields an int, boxed as Integer; any other data type returns
            // the float boxed as Float.
            return Math.round(value);
        }
        return value;
    }

    private float snap(float value) {
        if (steps <= 0) {
            return value;
        }
        // With steps 1 from 0, 12.6 becomes 13.
        float snapped = minValue + Math.round((value - minValue) / steps) * steps;
        // Clamped again because a step that does not divide the range evenly can round past
        // maxValue.
        return Math.max(minValue, Math.min(snapped, maxValue));
    }

    private void notifyValueChanged() {
        if (onRangeSeekbarChangeListener != null) {
            onRangeSeekbarChangeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(float value) {
        float range = maxValue - minValue;
        // A zero or negative range puts every value at barLeft. With a range of 0..100 and the bar
        // from 30 to 330, value 25 lands at 105.
        float fraction = range > 0 ? (value - minValue) / range : 0;
        return barLeft() + fraction * (barRight() - barLeft());
    }

    private float xToValue(float x) {
        float width = barRight() - barLeft();
        float fraction = width > 0 ? (x - barLeft()) / width : 0;
        // Touches outside the bar count as its ends, so the result stays within
        // minValue..maxValue.
        fraction = Math.max(0, Math.min(1, fraction));
        return minValue + fraction * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for a thumb plus its stroke on both sides, plus vertical padding; the width
        // takes whatever the parent allows.
        int height = (int) Math.ceil(2 * thumbRadius + 2 * thumbStrokePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The bar is inset by the thumb radius at both ends, so a thumb at either end stays fully
        // inside the view.
        barRect.set(barLeft(), centerY - barHeight / 2, barRight(), centerY + barHeight / 2);
        canvas.drawRoundRect(barRect, barHeight / 2, barHeight / 2, barPaint);

        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        // The highlight covers only the stretch between the two thumbs.
        barRect.set(minX, centerY - barHeight / 2, maxX, centerY + barHeight / 2);
        canvas.drawRect(barRect, highlightPaint);

        // Each thumb is filled first, then outlined.
        canvas.drawCircle(minX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(minX, centerY, thumbRadius, thumbStrokePaint);
        canvas.drawCircle(maxX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, centerY, thumbRadius, thumbStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = nearestThumb(event.getX());
                if (pressedThumb == THUMB_NONE) {
                    return false;
                }
                // Stops a scrolling parent from taking the drag away while a thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Moving on ACTION_DOWN lets a tap jump the nearer thumb to the touched spot.
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != THUMB_NONE) {
                    moveThumb(event.getX());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb != THUMB_NONE) {
                    pressedThumb = THUMB_NONE;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The thumb closer to x; when both sit on the same spot, the one that has room to move that
     * way.
     */
    private int nearestThumb(float x) {
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        float toMin = Math.abs(x - minX);
        float toMax = Math.abs(x - maxX);
        // Equal distances mean both thumbs share one x. A touch to their left takes the min thumb;
        // any other touch takes the max thumb.
        if (toMin == toMax) {
            return x < minX ? THUMB_MIN : THUMB_MAX;
        }
        return toMin < toMax ? THUMB_MIN : THUMB_MAX;
    }

    private void moveThumb(float x) {
        float value = snap(xToValue(x));
        float oldMin = selectedMin;
        float oldMax = selectedMax;
        if (pressedThumb == THUMB_MIN) {
            // The min thumb stops gap below the max thumb and never goes below minValue. With max
            // at 60 and gap 10, dragging it to 70 leaves it at 50.
            selectedMin = Math.min(value, selectedMax - gap);
            selectedMin = Math.max(selectedMin, minValue);
        } else {
            // The max thumb mirrors this: it stays at least gap above the min thumb and never goes
            // above maxValue.
            selectedMax = Math.max(value, selectedMin + gap);
            selectedMax = Math.min(selectedMax, maxValue);
        }
        // Only a real change redraws and notifies, so moves within the same step stay silent.
        if (oldMin != selectedMin || oldMax != selectedMax) {
            invalidate();
            notifyValueChanged();
        }
    }
}
