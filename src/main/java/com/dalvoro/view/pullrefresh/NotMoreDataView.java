/*
 * Builds the end-of-list footer: a centred label saying all data is loaded, flanked by two short
 * horizontal rules in the same grey. Sizes derive from a 10dp base padding in pixels. At density
 * 2.0 each rule is 50×2px with a 10px gap to the text. The view holds no state; PullRefreshAdapter
 * creates it for non-grid lists in mode 1.
 */
package com.dalvoro.view.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvoro.util.UtilLayoutAttribute;

/**
 * 没有更多数据
 * 
 */
public class NotMoreDataView extends FrameLayout {
	public TextView textView;
	public View lineLeft;
	public View lineRight;

	/**
	 * 
	 * @param context
	 */
	public NotMoreDataView(Context context) {
		super(context);
		initView(context, null);
	}

	protected void initView(Context context, AttributeSet attrs) {
		new UtilLayoutAttribute(context, attrs);

		DisplayMetrics metrics = getContext().getResources()
				.getDisplayMetrics();

		RelativeLayout layout = new RelativeLayout(context);

		float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				10F, metrics);

		/** 提示、刷新等文本颜色 */
		int textColor = Color.parseColor("#C2C2C2");

		/** 数据已加载完毕 */
		textView = new TextView(context);
		textView.setId(View.generateViewId());
		textView.setTextColor(textColor);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setText("数据已加载完毕");
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layout.addView(textView, textParams);

		lineLeft = new View(context);
		lineLeft.setBackgroundColor(textColor);
		// The rule is 2.5 × padding wide and 0.1 × padding tall, both truncated to int. A height
		// of at least 1px therefore needs padding of 10px or more.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				(int) (2.5 * padding), (int) (0.1 * padding));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// LEFT_OF ties this rule to the text's left side; CENTER_VERTICAL lines it up with the
		// text's middle inside the wrap-height row.
		layoutParams.addRule(RelativeLayout.LEFT_OF, textView.getId());
		layoutParams.setMargins(0, 0, (int) (0.5 * padding), 0);
		layout.addView(lineLeft, layoutParams);

		lineRight = new View(context);
		lineRight.setBackgroundColor(textColor);
		layoutParams = new RelativeLayout.LayoutParams((int) (2.5 * padding),
				(int) (0.1 * padding));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Mirror of the left rule: anchored to the text's right side, with the gap as a left
		// margin.
		layoutParams.addRule(RelativeLayout.RIGHT_OF, textView.getId());
		layoutParams.setMargins((int) (0.5 * padding), 0, 0, 0);
		layout.addView(lineRight, layoutParams);

		// Only top and bottom padding; the horizontal centring comes from the text's rule.
		layout.setPadding(0, (int) padding, 0, (int) padding);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		addView(layout, params);

		ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params1);
	}
}
