/*
 * Builds a footer row for while the next page loads: a spinning progress wheel placed to the left
 * of a loading label. All sizes derive from a 10dp base padding in pixels. The wheel starts
 * spinning at construction, and nothing in this class stops it. The only constructor passes null
 * attributes, so no layout attributes affect it.
 */
package com.dalvoro.view.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvoro.util.UtilLayoutAttribute;
import com.dalvoro.view.progress.ProgressWheel;

public class LoadingMoreDataView extends FrameLayout {
	public TextView loadingText;
	public ProgressWheel loadingProgress;

	/**
	 * 
	 * @param context
	 */
	public LoadingMoreDataView(Context context) {
		super(context);
		initView(context, null);
	}

	protected void initView(Context context, AttributeSet attrs) {
		new UtilLayoutAttribute(context, attrs);

		float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				10F, getContext().getResources().getDisplayMetrics());

		// 文本颜色
		int textColor = Color.parseColor("#C2C2C2");

		RelativeLayout layout = new RelativeLayout(context);

		loadingText = new TextView(context);
		loadingText.setId(View.generateViewId());
		loadingText.setTextColor(textColor);
		loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		loadingText.setText("正在加载中...");
		// The left padding keeps the text clear of the wheel, which is anchored to the text's left
		// edge.
		loadingText.setPadding((int) padding, 0, 0, 0);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Only the text is centred in the row; the wheel hangs off its left side, so the pair as a
		// whole sits left of centre.
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(loadingText, textParams);

		loadingProgress = new com.dalvoro.view.progress.ProgressWheel(context);
		loadingProgress.setId(View.generateViewId());
		loadingProgress.setBarColor(textColor);
		loadingProgress.setBarWidth((int) (0.2 * padding));
		loadingProgress.setRimWidth((int) (0.4 * padding));
		loadingProgress.setCircleRadius((int) (2.5 * padding));
		loadingProgress.setSpinSpeed(0.9f);
		loadingProgress.setBarSpinCycleTime(460);
		loadingProgress.spin();
		// The wheel's box is a square of 2 × padding, which is 20dp.
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
				(int) (padding * 2), (int) (padding * 2));
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressParams.addRule(RelativeLayout.LEFT_OF, loadingText.getId());
		layout.addView(loadingProgress, progressParams);

		// Vertical padding only; the horizontal position comes from the centring rule on the text.
		layout.setPadding(0, (int) padding, 0, (int) padding);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		addView(layout, layoutParams);

		// The row fills the parent's width and wraps its content's height.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
	}
}
