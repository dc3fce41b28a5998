/*
 * Makes the layout's height follow its width: the height measure spec is the width spec's size
 * times a scale factor, with the width's mode. The factor comes from a layout attribute or from
 * setScale.
 */
package com.galvinia.mobile.comm.widget.viewgroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.styles.StyleableIds;

public class ScaleLayout extends FrameLayout {

    private float scale;

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ScaleLayout);
        // The first attribute of the styleable set gives the ratio; without it the ratio is 1.0
        // and the height spec equals the width spec.
        scale = a.getFloat(0, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a width of 400 with scale 0.5 gives a height spec of 200 in the same mode,
        // and the int cast drops any fraction.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * scale), MeasureSpec.getMode(widthMeasureSpec)));
    }

    public void setScale(float scale) {
        this.scale = scale;
        // A new ratio only applies once the view is measured again.
        requestLayout();
    }
}
