/*
 * Drives the top of the bid page: a banner carousel with an indicator and title from data.banners,
 * and a one-line tip that cycles through data.statistics. bindBanners rebuilds the carousel from
 * the current data and refreshes the tip, so it must run after data is set. The tip advances in
 * response to ACTION_SECOND_TICK broadcasts, which are received only while tvTip is attached to a
 * window. Tapping a banner opens it through NewsNavigator by its position in data.banners.
 */
package com.galvinia.mobile.ui.activity.bid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import app.common.CollectionUtils;
import app.common.NewsNavigator;
import app.common.StringUtils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobile.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobile.comm.widget.viewgroup.ScaleLayout;
import com.galvinia.mobile.entity.bid.BidResponseEntity;
import com.galvinia.mobile.entity.common.BannerEntity;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import app.viewmodel.BaseViewModel;

import app.widget.banner.BannerAdapter;

public class BidHeaderVM extends BaseViewModel<BidResponseEntity>
	implements View.OnClickListener, DalvoRoBroadcastManager.Receiver<Object> {

	@BindView(R.id.fl_banner)
	ScaleLayout flBanner;
	@BindView(R.id.viewPager)
	NestedViewPager viewPager;
	@BindView(R.id.banner_indicator)
	BannerCirclePageIndicator bannerIndicator;
	@BindView(R.id.tv_tip)
	TextSwitcher tvTip;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	private BannerAdapter bannerAdapter;
	/**
	 * Counts tick broadcasts between tip changes; see onReceiveDalvoRoBroadcast.
	 */
	private int tickCount;
	/**
	 * Rotation position in data.statistics; wrapped back to 0 when it reaches 1000 so it stays
	 * bounded.
	 */
	private int tipIndex;
	private DalvoRoBroadcastManager broadcastManager;

	public BidHeaderVM(Context context) {
		super(context);
		broadcastManager = DalvoRoBroadcastManager.getInstance(context);
		tvTip.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom));
		tvTip.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top));
		tvTip.setFactory(() -> createTipView(context));
		// Registration follows attachment, so broadcasts stop while the tip is off screen;
		// unregistering first avoids a double registration when the view is attached again.
		tvTip.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				broadcastManager.unregisterReceiver(BidHeaderVM.this);
				broadcastManager.registerReceiver(BidHeaderVM.this, "com.galvinia.mobile.comm.constant.ACTION_SECOND_TICK");
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				broadcastManager.unregisterReceiver(BidHeaderVM.this);
			}
		});
	}

	/**
	 * Only the first cover of each banner is used. A banner with no covers contributes an empty
	 * url, so image positions stay aligned with banner positions.
	 */
	private List<String> collectBannerImages() {
		List<String> urls = new ArrayList<>();
		for (BannerEntity banner : data.banners) {
			if (CollectionUtils.isNotEmpty(banner.covers)) {
				urls.add(StringUtils.toStaticUrl(banner.covers.get(0).fileUrl));
			} else {
				urls.add("");
			}
		}
		return urls;
	}

	private static View createTipView(Context context) {
		TextView textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setLines(1);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
		textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return textView;
	}

	private void showBannerTitle(int position) {
		// Relies on the banner adapter reporting positions that index data.banners.
		tvTitle.setText(data.banners.get(position).title);
	}

	private void openBanner(int pos) {
		NewsNavigator.jumpToBanner((Activity) context, data.banners.get(pos));
	}

	private void updateTip() {
		CharSequence tip;
		if (data != null && data.statistics != null && data.statistics.size() >= 1) {
			// With a single statistic, or no current view yet, the first one is shown and the
			// index is left unchanged.
			if (data.statistics.size() == 1 || tvTip.getCurrentView() == null) {
				tip = data.statistics.get(0);
			} else {
				if (tipIndex == 1000) {
					tipIndex = 0;
				}
				// With 3 statistics, indexes 0, 1, 2, 3 show items 0, 1, 2, 0; at 1000 the index
				// restarts at 0, where 1000 % 3 would have given item 1.
				tip = data.statistics.get((tipIndex++) % data.statistics.size());
			}
		} else {
			// Missing data or statistics show an empty tip.
			tip = "";
		}
		tvTip.setText(tip);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_bid_top;
	}

	public void bindBanners() {
		if (data == null) return;
		// The old indicator's auto-scroll is stopped before a new adapter replaces the old one.
		if (bannerAdapter != null) {
			bannerIndicator.stopAutoScroll();
		}
		if (CollectionUtils.isNotEmpty(data.banners)) {
			flBanner.setVisibility(View.VISIBLE);
			bannerAdapter = new BannerAdapter(context, viewPager, collectBannerImages());
			viewPager.setAdapter(bannerAdapter);
			bannerIndicator.setViewPager(viewPager);
			bannerIndicator.setAutoScroll(true);
			bannerIndicator.startAutoScroll();
			bannerIndicator.setCount(data.banners.size());
			bannerAdapter.addOnPageSelectedListener(bannerIndicator);
			viewPager.setCurrentItem(1, false);
			bannerAdapter.addOnPageSelectedListener(this::showBannerTitle);
			// This branch is only taken with at least one banner.
			tvTitle.setText(data.banners.get(0).title);
			bannerAdapter.setOnItemClickListener(this::openBanner);
		} else {
			// With no banners the carousel is hidden and its adapter dropped, but the tip below is
			// still updated.
			bannerAdapter = null;
			viewPager.setAdapter(null);
			flBanner.setVisibility(View.GONE);
		}
		updateTip();
	}

	@Override
	public void onClick(View v) {
		if (UtilDateTime.isClickFast())
			return;
		// Expects the clicked view's tag to be an Integer index into data.banners.
		int pos = (int) v.getTag();
		NewsNavigator.jumpToBanner((Activity) context, data.banners.get(pos));
	}

	@Override
	public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object broadcastData) {
		if (data == null) return;
		// The check uses the count before incrementing: old values 0 to 5 do nothing, and the
		// seventh broadcast, with old value 6, updates the tip and resets the count to 0.
		if (tickCount++ > 5) {
			tickCount = 0;
			updateTip();
		}
	}
}
