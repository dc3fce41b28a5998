/*
 * Horizontal tab strip that builds one text tab per string given to setTabs and draws a colored
 * bar under the selected tab. Each tab carries its position as a tag; a click on a different tab
 * updates selectedIndex, recolors the tabs through their selected state, redraws the bar and then
 * tells the listener. The bar is painted in onDraw, which the layout skips until setTabs turns
 * drawing on.
 */
package com.galvinia.mobile.comm.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvinia.mobile.R;

import app.common.DensityUtils;

public class LineTabView extends LinearLayout implements View.OnClickListener {

    /**
     * Starts at 0, so the first tab added is shown selected.
     */
    private int selectedIndex = 0;       //选中项索引

    private Paint paint;
    private int indicatorHeight = 0;

    private OnTabChangeListener tabChangeListener;

    public LineTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        // Bar height of 5dp, converted once to pixels for the screen density.
        indicatorHeight = DensityUtils.dpToPx(context, 5);
        initPaint();
    }

    private TextView createTab(String text, int position) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setText(text);
        textView.setTextSize(15);
        textView.setClickable(true);
        textView.setTag(position);

        // States are matched in order, so the empty fallback set has to come last.
        int[][] states = new int[][]{
                {android.R.attr.state_selected}, // selected
                {}                           // default
        };
        int[] colors = new int[]{
                ContextCompat.getColor(getContext(), R.color.blackColor),
                ContextCompat.getColor(getContext(), R.color.grayColor)};
        textView.setTextColor(new ColorStateList(states, colors));

        int padding = DensityUtils.dpToPx(getContext(), 10);
        textView.setPadding(padding, 0, padding, 0);
        textView.setOnClickListener(this);
        // Sets the selected look at creation so the first tab is marked before any click.
        textView.setSelected(selectedIndex == position);
        return textView;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        paint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));
        paint.setStyle(Paint.Style.FILL);
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            textView.setSelected(selectedIndex == i);
        }
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        // A click on the tab already selected does nothing and does not notify the listener.
        if (selectedIndex != index) {
            selectedIndex = index;
            invalidate();
            updateSelection();
            if (tabChangeListener != null) {
                tabChangeListener.onTabSelected(index);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        View view = getChildAt(selectedIndex);
        int w = getWidth() / getChildCount();
        Rect rect = new Rect();
        // The bar spans only the tab's text area, inset by the tab's 10dp side padding on each
        // edge.
        rect.left = view.getLeft() + view.getPaddingLeft();
        rect.right = view.getRight() - view.getPaddingRight();
        // With density 2 and height 100px: top = 100 - 10 + 2 = 92 and bottom = 100 - 2 = 98, a
        // 6px bar kept 1dp above the bottom edge.
        rect.top = getHeight() - indicatorHeight + DensityUtils.dpToPx(getContext(), 1);
        rect.bottom = getHeight() - DensityUtils.dpToPx(getContext(), 1);
        canvas.drawRect(rect, paint);
    }

    public void setTabChangeListener(OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    public void setTabs(String[] tabs) {
        int i = 0;
        // Tab positions start at 0 on each call, and new tabs are appended after any existing
        // children.
        for (String tab : tabs) {
            addView(createTab(tab, i));
            i++;
        }
        // LinearLayout skips onDraw by default; clearing this flag lets the bar be drawn.
        setWillNotDraw(false);
        invalidate();
    }

    public interface OnTabChangeListener {
        void onTabSelected(int selectIndex);
    }
}
