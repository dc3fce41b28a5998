package com.galvinia.mobile.comm.widget.textView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

public class ClearTextView extends AppCompatTextView {

    private boolean pressedOnIcon;


    public ClearTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Index 2 is the right compound drawable. A hit needs the touch within the icon size of the
     * right and bottom edges, less padding. For example, width 200, padding 10+10 and icon 24
     * means x >= 166, as only the right padding counts across.
     */
    private boolean isClickOnClearIcon(float x, float y) {
        Log.e("TAG", "isClick: x=" + x + "y=" + y);
        Drawable drawable = getCompoundDrawables()[2];
        if (drawable != null) {
            int iconWidth = drawable.getIntrinsicWidth();
            int iconHeight = drawable.getIntrinsicHeight();

            return getWidth() - x - getPaddingRight() <= iconWidth
                    && getHeight() - y - getPaddingTop() - getPaddingBottom() <= iconHeight;
        }
        return false;
    }

    /**
     * Both the down and the up event must land on the icon, so a press that slides off does not
     * remove the view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressedOnIcon = isClickOnClearIcon(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (pressedOnIcon && isClickOnClearIcon(event.getX(), event.getY())) {
                    ViewGroup viewGroup = (ViewGroup) getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(ClearTextView.this);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setCallBack(OnClearListener onClearListener) {


    }

    public interface OnClearListener {
    }

}
