package com.galvinia.mobile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Area of the questionnaire header where comments float by. Nothing feeds it yet, so it shows only
 * what its layout puts in it.
 */
public class BarrageView extends FrameLayout {

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
