/*
 * Builds the footer shown while pulling up to load more content. The footer holds an arrow, a
 * spinning progress wheel and an optional label, sized from layout attributes read through
 * UtilLayoutAttribute. The pull-loading base class drives it through the four state callbacks at
 * the end. In the pulling and released states the arrow is animated. While refreshing, the arrow
 * is hidden and the wheel is shown. On reset the arrow is shown again and the wheel hidden.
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

public class LoadingLayoutFooter extends AbsViewPullLoading {
	public ImageView footerImage;
	public ProgressWheel footerProgress;
	public TextView footerText;

	private Animation resetRotateAnimation;
	private Animation rotateAnimation;

	private String refreshingLabel = "加载中...";
	private String releaseLabel = "释放加载";
	private String pullLabel = "上拉加载更多";
	private boolean showText=true;

	/**
	 * The attributes are handed to initView right after the superclass is built, so every child
	 * view exists before any state callback can run.
	 */
	public LoadingLayoutFooter(Context context,AttributeSet attrs) {
		super(context);
		
		initView(context,attrs);
	}
	
	/**
	 * Sizes derive from 10dp converted to pixels; at density 2 that gives 20px of default padding
	 * and a 40px default image. Either value is overridden when footerPadding or footerImageSize
	 * is set in the layout.
	 */
	protected void initView(Context context,AttributeSet attrs) {
		UtilLayoutAttribute utilLayoutAttribute=new UtilLayoutAttribute(context, attrs);
		
		final DisplayMetrics metrics = getContext().getResources()
				.getDisplayMetrics();
		showText=utilLayoutAttribute.getBooleanAttribute(utilLayoutAttribute.getNSDalvoRo(), "footerShowText", true);
		final int fontSize=10;
		final float defaultPaddingSize = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, fontSize, metrics);
		// The padding is applied to the inner container at the end of this method, not to the
		// footer itself.
		final int padding=(int) utilLayoutAttribute.getDimension(utilLayoutAttribute.getNSDalvoRo(), "footerPadding", defaultPaddingSize);
		final int color=Color.parseColor("#C2C2C2");
		
		RelativeLayout container = new RelativeLayout(context);
		{
			final float defaultImageSize=2*defaultPaddingSize;
			final int imageSize = (int) utilLayoutAttribute.getDimension(utilLayoutAttribute.getNSDalvoRo(), "footerImageSize",defaultImageSize);
			{//Image
				footerImage = new ImageView(context);
				footerImage.setId(View.generateViewId());
				footerImage.setImageDrawable(new ArrowDrawable(color, imageSize, 270));
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						imageSize, imageSize);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				container.addView(footerImage, layoutParams);
			}
			{// Progress
				footerProgress = new ProgressWheel(context);
				footerProgress.setId(View.generateViewId());
				footerProgress.setBarColor(color);
				// The wheel's proportions scale with the default padding, not with footerPadding.
				// At 20px this gives a 4px bar, an 8px rim and a 50px radius.
				footerProgress.setBarWidth((int)(0.2*defaultPaddingSize));
				footerProgress.setRimWidth((int)(0.4*defaultPaddingSize));
				footerProgress.setCircleRadius((int)(2.5*defaultPaddingSize));
				footerProgress.setSpinSpeed(0.9f);
				footerProgress.setBarSpinCycleTime(460);
				// The wheel starts spinning once and is only hidden or shown afterwards, so the
				// refreshing state never restarts it.
				footerProgress.spin();
				footerProgress.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
						 imageSize, imageSize);
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				container.addView(footerProgress, layoutParams);
			}
			{//Text
				// When the footerShowText attribute is false, footerText stays null. For that
				// reason, each state callback checks showText before touching the label.
				if(showText){
					footerText = new TextView(context);
					footerText.setTextColor(color);
					footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					footerText.setId(View.generateViewId());
					footerText.setText(pullLabel);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							 ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					container.addView(footerText, layoutParams);
					
					{
						// The arrow and the wheel are both moved to the left of the label with the
						// same right margin (10px at a 20px padding), so they overlap. Only one of
						// them is visible at a time.
						RelativeLayout.LayoutParams layoutParamsImage=(RelativeLayout.LayoutParams) footerImage.getLayoutParams();
						layoutParamsImage.removeRule(RelativeLayout.CENTER_HORIZONTAL);
						layoutParamsImage.addRule(RelativeLayout.LEFT_OF,footerText.getId());
						final int margin=(int) (defaultPaddingSize*0.5);
						layoutParamsImage.setMargins(0, 0, margin, 0);
						footerImage.setLayoutParams(layoutParamsImage);
						
						RelativeLayout.LayoutParams layoutParamsProgress=(RelativeLayout.LayoutParams) footerProgress.getLayoutParams();
						layoutParamsProgress.removeRule(RelativeLayout.CENTER_HORIZONTAL);
						layoutParamsProgress.addRule(RelativeLayout.LEFT_OF,footerText.getId());
						layoutParamsProgress.setMargins(0, 0, margin, 0);
						footerProgress.setLayoutParams(layoutParamsProgress);
					}
				}
			}
		}
		
		LinearInterpolator mInterpolator = new LinearInterpolator();

		// With fillAfter set, the arrow stays flipped at -180 degrees after the release animation.
		// The reset animation turns it back from there.
		rotateAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(mInterpolator);
		rotateAnimation.setDuration(250);
		rotateAnimation.setFillAfter(true);

		resetRotateAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		resetRotateAnimation.setInterpolator(mInterpolator);
		resetRotateAnimation.setDuration(250);
		resetRotateAnimation.setFillAfter(true);
		
		container.setPadding(padding, padding, padding, padding);
		addView(container,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// The footer fills the parent's width but only wraps its content's height.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void pullToRefresh() {
		// Clearing first replaces any rotation still running, so quick back-and-forth pulls don't
		// stack animations.
		footerImage.clearAnimation();
		footerImage.startAnimation(resetRotateAnimation);
		if(showText)
			footerText.setText(pullLabel);
	}

	@Override
	public void refreshing() {
		// Clearing the animation here drops the arrow's held flipped pose. That is why reset only
		// has to swap visibility and restore the pull label.
		footerImage.clearAnimation();
		footerImage.setVisibility(View.INVISIBLE);
		footerProgress.setVisibility(View.VISIBLE);
		if(showText)
			footerText.setText(refreshingLabel);
	}

	@Override
	public void releaseToRefresh() {
		footerImage.clearAnimation();
		footerImage.startAnimation(rotateAnimation);
		if(showText)
			footerText.setText(releaseLabel);
	}

	@Override
	public void reset() {
		footerImage.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.INVISIBLE);
		if(showText)
			footerText.setText(pullLabel);
	}
}
