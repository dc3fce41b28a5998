package com.dalvoro.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indeterminate progress circle: an arc that turns around a rim while its length grows and shrinks.
 * Sizes are in pixels. Nothing moves until spin() is called.
 */
public class ProgressWheel extends View {
    /**
     * Shortest and longest arc, in degrees. The arc grows from one to the other in one spin cycle
     * and shrinks back in the next.
     */
    private static final float MIN_SWEEP = 16f;
    private static final float MAX_SWEEP = 270f;

    private int circleRadius = 28;
    private int barWidth = 4;
    private int rimWidth = 4;
    private int barColor = 0xAA000000;
    private int rimColor = 0x00FFFFFF;

    /**
     * Full turns per second.
     */
    private float spinSpeed = 230f / 360f;
    /**
     * Milliseconds the arc takes to grow from its shortest to its longest length.
     */
    private int barSpinCycleTime = 460;

    private boolean spinning;
    private long lastTimeMillis;
    private float rotation;
    private long cycleTimeMillis;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();

    public ProgressWheel(Context context) {
        super(context);
        setupPaints();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPaints();
    }

    private void setupPaints() {
        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);

        rimPaint.setColor(rimColor);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(rimWidth);
    }

    /**
     * The circle is centred in the view. The radius is reduced when the view is too small to hold
     * circleRadius with the bar's stroke, e.g. a 40px box with a 4px bar gives at most 18px.
     */
    private void setupBounds(int width, int height) {
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        int stroke = Math.max(barWidth, rimWidth);
        float radius = Math.min(circleRadius, (Math.min(contentWidth, contentHeight) - stroke) / 2f);
        if (radius < 0) {
            radius = 0;
        }
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;
        circleBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupBounds(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(circleBounds, 360, 360, false, rimPaint);

        if (!spinning) {
            return;
        }

        long now = SystemClock.uptimeMillis();
        long delta = now - lastTimeMillis;
        lastTimeMillis = now;

        rotation = (rotation + delta * spinSpeed * 360f / 1000f) % 360f;

        // One cycle grows the arc and the next shrinks it. While shrinking, the tail catches up
        // with the head, so the start angle moves forward by what the arc loses.
        long cycleTotal = cycleTimeMillis + delta;
        rotation = (rotation + (cycleTotal / (2L * barSpinCycleTime)) * (MAX_SWEEP - MIN_SWEEP)) % 360f;
        cycleTimeMillis = cycleTotal % (2L * barSpinCycleTime);
        boolean growing = cycleTimeMillis < barSpinCycleTime;
        float progress = (cycleTimeMillis % barSpinCycleTime) / (float) barSpinCycleTime;
        float eased = (float) (1 - Math.cos(progress * Math.PI)) / 2f;
        float extra = (MAX_SWEEP - MIN_SWEEP) * eased;
        float sweep;
        float start;
        if (growing) {
            sweep = MIN_SWEEP + extra;
            start = rotation;
        } else {
            sweep = MAX_SWEEP - extra;
            start = rotation + extra;
        }
        canvas.drawArc(circleBounds, start - 90, sweep, false, barPaint);

        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Time spent hidden does not count, so the arc resumes where it stopped.
            lastTimeMillis = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public void spin() {
        lastTimeMillis = SystemClock.uptimeMillis();
        spinning = true;
        invalidate();
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        setupPaints();
        invalidate();
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        setupPaints();
        setupBounds(getWidth(), getHeight());
        invalidate();
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
        setupPaints();
        setupBounds(getWidth(), getHeight());
        invalidate();
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        setupBounds(getWidth(), getHeight());
        invalidate();
    }

    /**
     * @param spinSpeed full turns per second, e.g. 0.9 turns a little less than once a second
     */
    public void setSpinSpeed(float spinSpeed) {
        this.spinSpeed = spinSpeed;
    }

    public void setBarSpinCycleTime(int barSpinCycleTime) {
        this.barSpinCycleTime = barSpinCycleTime;
    }
}
