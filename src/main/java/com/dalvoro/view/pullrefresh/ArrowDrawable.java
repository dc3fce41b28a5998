package com.dalvoro.view.pullrefresh;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An arrow of one colour in a square of size pixels. degrees turns it clockwise from pointing
 * right, so 90 points down and 270 points up.
 */
public class ArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int size;
    private final float degrees;

    public ArrowDrawable(int color, int size, float degrees) {
        this.size = size;
        this.degrees = degrees;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float side = Math.min(bounds.width(), bounds.height());
        if (side <= 0) {
            return;
        }
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        // A shaft across the middle 70% of the square and a head whose sides are a quarter of the
        // square long.
        float half = side * 0.35f;
        float head = side * 0.25f;
        paint.setStrokeWidth(Math.max(1f, side / 12f));

        path.reset();
        path.moveTo(cx - half, cy);
        path.lineTo(cx + half, cy);
        path.moveTo(cx + half - head, cy - head);
        path.lineTo(cx + half, cy);
        path.lineTo(cx + half - head, cy + head);

        canvas.save();
        canvas.rotate(degrees, cx, cy);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
