package com.galvinia.mobile.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb: the thumb sits right on a coloured
 * track when checked and left on a grey track when not. A tap toggles it and is reported to the
 * OnCheckedChangeListener; setChecked only shows the state it is given, as the screens that
 * mirror a setting into the switch expect (they would otherwise take it for the user's toggle).
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private final int checkedColor = 0xFF4CD964;
    private final int uncheckedColor = 0xFFDDDDDD;
    private final int defaultWidth;
    private final int defaultHeight;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        defaultWidth = (int) (50 * density);
        defaultHeight = (int) (30 * density);
        thumbPaint.setColor(0xFFFFFFFF);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        toggle();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
        return super.performClick();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
    }

    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (right - left <= 0 || height <= 0) {
            return;
        }
        trackRect.set(left, top, right, bottom);
        trackPaint.setColor(checked ? checkedColor : uncheckedColor);
        canvas.drawRoundRect(trackRect, height / 2, height / 2, trackPaint);

        // The thumb is inset by a tenth of the height inside the track.
        float inset = height / 10;
        float radius = height / 2 - inset;
        float centerY = top + height / 2;
        float centerX = checked ? right - inset - radius : left + inset + radius;
        canvas.drawCircle(centerX, centerY, radius, thumbPaint);
    }
}
