package com.galvinia.mobile.comm.widget.imageView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galvinia.mobile.R;

/**
 * ImageView whose height follows its width: height = width × scale, like ScaleLayout. scale comes
 * from the XML attribute app:scale and defaults to 1.0, a square.
 */
public class ScaleImageView extends AppCompatImageView {

    private float scale;

    public ScaleImageView(Context context) {
        super(context);
        scale = 1.0f;
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        scale = a.getFloat(R.styleable.ScaleImageView_scale, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A measured width of 300 at scale 0.5 gives a height of 150.
        int width = getMeasuredWidth();
        setMeasuredDimension(width, (int) (width * scale));
    }
}
