/*
 * Builds a pull-to-refresh header whose content depends on a mode read from layout attributes.
 * Text mode shows a status label over a last-refresh timestamp, and image mode shows an arrow icon
 * that can be swapped for a spinning progress wheel. The state callbacks pullToRefresh,
 * releaseToRefresh, refreshing and reset change only the widgets of that mode. refreshing records
 * the current time, and reset later writes that time into the date label, so the date shown is the
 * start of the most recent refresh.
 */
package com.dalvoro.view.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvoro.util.UtilLayoutAttribute;
import com.dalvoro.view.progress.ProgressWheel;

import java.sql.Date;
import java.util.Locale;

/**
 * 下拉刷新头部
 * 
 */
public class LoadingLayoutHeader extends AbsViewPullLoading {
	/** 文本 */
	public static final int MODE_TEXT = 1;
	/** 图标 */
	public static final int MODE_IMAGE = 2;
	/** 刷新时显示默认值 */
	public String refreshingLabel = "加载中...";
	/** 释放刷新默认值 */
	public String releaseLabel = "释放加载";
	/** 提示下拉刷新默认值 */
	public String pullLabel = "下拉重新加载";
	/** 刷新日期默认格式 */
	public String refreshedDatePattern = "%1$TY-%<Tm-%<Td %<TH:%<TM";

	/**
	 * Created only in MODE_TEXT. initView leaves these null in any other mode, so code that
	 * touches them must go by the mode.
	 */
	public TextView headerText;
	public TextView headerDate;

	/**
	 * Created only in MODE_IMAGE, and null in any other mode.
	 */
	public ImageView headerImage;
	public ProgressWheel headerProgress;

	/**
	 * Set only in MODE_IMAGE. Both use fill-after, so the arrow keeps its last angle between state
	 * callbacks.
	 */
	private Animation rotateAnimation, resetRotateAnimation;

	private int mode = MODE_TEXT;
	/**
	 * Starts at construction time, so before the first refresh the date label shows when the
	 * header was built.
	 */
	private long currentRefreshDate = System.currentTimeMillis();

	public LoadingLayoutHeader(Context context, AttributeSet attrs) {
		// super receives only the context; the attributes are read by initView alone.
		super(context);
		initView(context, attrs);
	}

	/**
	 * 获取格式化的完整日期字符串
	 * 
	 * @return 日期字符串
	 */
	private String formatDateString() {
		// Every %< reuses the single Date argument, so one timestamp fills year, month, day, hour
		// and minute.
		return String.format(Locale.CHINA, refreshedDatePattern, new Date(
				currentRefreshDate));
	}

	protected void initView(Context context, AttributeSet attrs) {
		UtilLayoutAttribute layoutAttribute = new UtilLayoutAttribute(context,
				attrs);

		DisplayMetrics metrics = getContext().getResources()
				.getDisplayMetrics();

		// Read from the custom namespace attribute headerMode, defaulting to MODE_TEXT. Any value
		// other than 1 or 2 builds no child widgets, and every state callback then does nothing.
		this.mode = layoutAttribute.getIntegerAttribute(
				layoutAttribute.getNSDalvoRo(), "headerMode", MODE_TEXT);

		// Base unit of 10dp in pixels; on a density-2.0 screen it is 20px, and the icon and wheel
		// sizes below scale from it.
		float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				10F, metrics);

		int contentPadding = (int) layoutAttribute.getDimension(
				layoutAttribute.getNSDalvoRo(), "headerPadding", padding);

		/** 提示、刷新等文本颜色 */
		int textColor = Color.parseColor("#C2C2C2");

		RelativeLayout layout = new RelativeLayout(context);

		if (mode == MODE_TEXT) {
			/** 提示下拉刷新，释放刷新 */
			headerText = new TextView(context);
			headerText.setId(View.generateViewId());
			headerText.setTextColor(textColor);
			headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			headerText.setText(pullLabel);
			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layout.addView(headerText, textParams);

			headerDate = new TextView(context);
			headerDate.setId(View.generateViewId());
			headerDate.setTextColor(textColor);
			headerDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			headerDate.setText(formatDateString());
			RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			dateParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			dateParams.addRule(RelativeLayout.BELOW, headerText.getId());
			layout.addView(headerDate, dateParams);

		}
		else if (mode == MODE_IMAGE) {
			// Defaults to 2.5 × padding, which is 50px at density 2.0; both the arrow drawable and
			// its layout box use this size.
			int levelDrawableSize = (int) layoutAttribute.getDimension(
					layoutAttribute.getNSDalvoRo(), "headerImageSize", 2.5f
							* padding);

			// 箭头图标
			headerImage = new ImageView(context);
			headerImage.setId(View.generateViewId());
			headerImage.setImageDrawable(new ArrowDrawable(textColor,
					levelDrawableSize, 90f));
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
					levelDrawableSize, levelDrawableSize);
			imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layout.addView(headerImage, imageParams);

			// 进度条
			headerProgress = new com.dalvoro.view.progress.ProgressWheel(
					context);
			headerProgress.setId(View.generateViewId());
			headerProgress.setBarColor(textColor);
			// At padding 20px this gives a bar of 4px, a rim of 8px and a radius of 50px.
			headerProgress.setBarWidth((int) (0.2 * padding));
			headerProgress.setRimWidth((int) (0.4 * padding));
			headerProgress.setCircleRadius((int) (2.5 * padding));
			headerProgress.setSpinSpeed(0.9f);
			headerProgress.setBarSpinCycleTime(460);
			// The wheel spins from construction but stays hidden; refreshing and reset only toggle
			// its visibility.
			headerProgress.spin();
			headerProgress.setVisibility(View.INVISIBLE);
			// The wheel is 90% of the icon size and pushed down by 5% of it, so it sits roughly
			// over the arrow's spot. A 50px icon gives a 45px wheel with a 2px top margin.
			int progressSize = (int) (0.9 * levelDrawableSize);
			RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
					progressSize, progressSize);
			progressParams.setMargins(0, (int) (levelDrawableSize * 0.05), 0, 0);
			progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layout.addView(headerProgress, progressParams);

			LinearInterpolator interpolator = new LinearInterpolator();
			// Rotates about the icon's centre to flip the arrow in 250ms; resetRotateAnimation
			// plays the reverse, from -180 back to 0.
			rotateAnimation = new RotateAnimation(0, -180,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setInterpolator(interpolator);
			rotateAnimation.setDuration(250);
			rotateAnimation.setFillAfter(true);

			resetRotateAnimation = new RotateAnimation(-180, 0,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			resetRotateAnimation.setInterpolator(interpolator);
			resetRotateAnimation.setDuration(250);
			resetRotateAnimation.setFillAfter(true);
		}

		// One padding value, from headerPadding or the 10dp default, is applied on all four sides
		// of the content.
		layout.setPadding(contentPadding, contentPadding, contentPadding,
				contentPadding);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		addView(layout, layoutParams);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
	}

	@Override
	public void pullToRefresh() {
		if (mode == MODE_TEXT) {
			headerText.setText(pullLabel);
		}
		else if (mode == MODE_IMAGE) {
			// clearAnimation drops the held rotation before the reverse turn starts, so the two
			// animations never stack.
			headerImage.clearAnimation();
			headerImage.startAnimation(resetRotateAnimation);
		}
	}

	@Override
	public void refreshing() {
		// Timestamp taken at refresh start; the date label shows it only after the next reset.
		currentRefreshDate = System.currentTimeMillis();
		if (mode == MODE_TEXT) {
			headerText.setText(refreshingLabel);
		}
		else if (mode == MODE_IMAGE) {
			// Clearing the held rotation returns the arrow to upright, so it reappears unflipped
			// when reset shows it again.
			headerImage.clearAnimation();
			headerImage.setVisibility(View.INVISIBLE);
			headerProgress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void releaseToRefresh() {
		if (mode == MODE_TEXT) {
			headerText.setText(releaseLabel);
		}
		else if (mode == MODE_IMAGE) {
			headerImage.clearAnimation();
			headerImage.startAnimation(rotateAnimation);
		}
	}

	@Override
	public void reset() {
		if (mode == MODE_TEXT) {
			headerText.setText(pullLabel);
			// Redraws the date with the time recorded by the last refreshing call.
			headerDate.setText(formatDateString());
		}
		else if (mode == MODE_IMAGE) {
			headerImage.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.INVISIBLE);
		}
	}
}
