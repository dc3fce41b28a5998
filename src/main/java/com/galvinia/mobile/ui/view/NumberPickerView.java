package com.galvinia.mobile.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Vertical picker wheel over a list of texts. The picked row sits in the middle between two lines,
 * with its neighbours above and below. Dragging moves the rows and lets go on the nearest one; a
 * tap on a neighbour picks it. With wrapSelectorWheel the list runs round from the last text back
 * to the first, otherwise it stops at the ends. A pick by the user is reported to the
 * OnValueChangedListener; values set from code are not.
 */
public class NumberPickerView extends View {

    public interface OnValueChangedListener {
        /**
         * @param oldVal index of the row picked before
         * @param newVal index of the row picked now
         */
        void onValueChanged(NumberPickerView picker, int oldVal, int newVal);
    }

    /**
     * Rows shown at once: the picked one and two on each side.
     */
    private static final int SHOWN_COUNT = 5;

    private String[] displayedValues = new String[0];
    private int pickedIndex;
    private boolean wrapSelectorWheel = true;
    private OnValueChangedListener onValueChangedListener;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final int defaultItemHeight;
    private final int touchSlop;

    /**
     * How far the rows have been dragged from their rest position, in pixels; down is positive.
     */
    private float offset;
    private float downY;
    private float lastY;
    private boolean moved;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(0xFF333333);
        selectedPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(0xFF999999);
        normalPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        dividerPaint.setColor(0xFFDDDDDD);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        defaultItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Shows new texts and keeps the picked row where it was, or on the last row when the new list
     * is shorter.
     */
    public void updateDisplayedValues(String[] values, boolean needRefresh) {
        displayedValues = values != null ? values : new String[0];
        pickedIndex = Math.max(0, Math.min(pickedIndex, displayedValues.length - 1));
        offset = 0;
        if (needRefresh) {
            requestLayout();
            invalidate();
        }
    }

    /**
     * Shows new texts with the row at pickedIndex picked.
     */
    public void updateDisplayedValuesAndPickedIndex(String[] values, int pickedIndex, boolean needRefresh) {
        displayedValues = values != null ? values : new String[0];
        this.pickedIndex = Math.max(0, Math.min(pickedIndex, displayedValues.length - 1));
        offset = 0;
        if (needRefresh) {
            requestLayout();
            invalidate();
        }
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    /**
     * The text of the picked row, or null when there are no texts.
     */
    public String getContentByCurrValue() {
        if (displayedValues.length == 0) {
            return null;
        }
        return displayedValues[pickedIndex];
    }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        this.wrapSelectorWheel = wrapSelectorWheel;
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    private float getItemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        return height > 0 ? height / (float) SHOWN_COUNT : defaultItemHeight;
    }

    /**
     * The index rows steps away from index, wrapped round or -1 past the ends.
     */
    private int indexAt(int index, int rows) {
        int count = displayedValues.length;
        int target = index + rows;
        if (wrapSelectorWheel) {
            return ((target % count) + count) % count;
        }
        return target >= 0 && target < count ? target : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String value : displayedValues) {
            textWidth = Math.max(textWidth, selectedPaint.measureText(value));
        }
        int width = (int) Math.ceil(textWidth) + 2 * defaultItemHeight + getPaddingLeft() + getPaddingRight();
        int height = SHOWN_COUNT * defaultItemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2, getWidth() - getPaddingRight(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2, getWidth() - getPaddingRight(), centerY + itemHeight / 2, dividerPaint);

        if (displayedValues.length == 0) {
            return;
        }
        int shift = Math.round(offset / itemHeight);
        int half = SHOWN_COUNT / 2 + 1;
        for (int k = -half - Math.abs(shift); k <= half + Math.abs(shift); k++) {
            float rowCenter = centerY + k * itemHeight + offset;
            if (rowCenter < getPaddingTop() - itemHeight || rowCenter > getHeight() - getPaddingBottom() + itemHeight) {
                continue;
            }
            int index = indexAt(pickedIndex, k);
            if (index < 0) {
                continue;
            }
            Paint paint = Math.abs(rowCenter - centerY) < itemHeight / 2 ? selectedPaint : normalPaint;
            // The text is centred on the row by its ascent and descent.
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(displayedValues[index], centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || displayedValues.length == 0) {
            return false;
        }
        float itemHeight = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                moved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                offset += event.getY() - lastY;
                lastY = event.getY();
                if (!wrapSelectorWheel) {
                    // Without wrapping the first and last rows can go no further than the middle.
                    float maxOffset = pickedIndex * itemHeight;
                    float minOffset = (pickedIndex - (displayedValues.length - 1)) * itemHeight;
                    offset = Math.max(minOffset, Math.min(offset, maxOffset));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                int rows;
                if (moved) {
                    rows = -Math.round(offset / itemHeight);
                } else {
                    // A tap picks the row under the finger.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    rows = Math.round((event.getY() - centerY) / itemHeight);
                }
                offset = 0;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    pick(indexAt(pickedIndex, rows));
                    if (!moved) {
                        performClick();
                    }
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void pick(int index) {
        if (index < 0 || index == pickedIndex) {
            return;
        }
        int oldIndex = pickedIndex;
        pickedIndex = index;
        if (onValueChangedListener != null) {
            onValueChangedListener.onValueChanged(this, oldIndex, index);
        }
    }
}
