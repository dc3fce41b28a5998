package com.galvinia.mobile.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One brand cell of the exhibition card's brand row; its children come from the layout.
 */
public class ExhibitionBrandItemView extends LinearLayout {

    public ExhibitionBrandItemView(Context context) {
        super(context);
    }

    public ExhibitionBrandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
