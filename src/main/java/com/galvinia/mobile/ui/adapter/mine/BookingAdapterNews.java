/*
 * Shows news entries in a list with an optional header at the top and an optional footer at the
 * end, choosing each row layout from the entry's coverStyle. getItemViewType decides the kind of
 * each position, onCreateViewHolder turns that kind into a holder, and onBindViewHolder hands the
 * matching entry to the holder's bind. The four nested holders extend the plain news holders and
 * add a category header and a publish date formatted against the current time from AppInfoStore.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.adapter.news.NOImageVH;
import com.galvinia.mobile.ui.adapter.news.NewsGridVH;
import com.galvinia.mobile.ui.adapter.news.NewsHorizontalVH;
import com.galvinia.mobile.ui.adapter.news.NewsVerticalVH;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.common.AppInfoStore;
import app.common.CollectionUtils;
import app.common.LogUtil;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

public class BookingAdapterNews extends BaseListAdapter<NewsEntity> {
	/**
	 * Read in bind by the horizontal, no-image and grid holders to format publish dates; the
	 * vertical holder reads its own copy.
	 */
	AppInfoStore timeConfig;

	public BookingAdapterNews(List<NewsEntity> dataList, Context context) {
		super(dataList, context);
		timeConfig = AppInfoStore.getInstance(context);
	}

	@Override
	protected BaseViewHolder createItemViewHolder() {
		return null;
	}

	/**
	 * Position 0 is the header when one is set, and the last position is the footer when one is
	 * set; any other position returns its entry's coverStyle. With a header, position 3 reads
	 * entry 2, because the header takes position 0.
	 */
	@Override
	public int getItemViewType(int position) {
		// 第一行数据,返回这个为第一个header的view
		if (headerView != null && position == 0) {
			return 1;
		} else if (footerView != null && position == getItemCount() - 1) {
			return 2;
		} else {
			return getItems().get(headerView != null ? position - 1 : position).coverStyle;
		}
	}

	@Override
	public void onBindViewHolder(BaseViewHolder<NewsEntity> holder, int position) {
		// Header and footer rows get no data. Every other row is given its entry, shifted back by
		// one when a header is present, before bind runs, so the holder reads the new entry.
		if (getItemViewType(position) == 1) {
		} else if (getItemViewType(position) == 2) {
		} else {
			holder.data = getItems().get(headerView != null ? position - 1 : position);
			holder.bind();
		}
	}

	@Override
	public BaseViewHolder<NewsEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
		LogUtil.logDefault("viewType:" + viewType);
		// coverStyle 10 maps to the horizontal layout, 11 to vertical and 30 to grid, and any
		// other content value falls back to the no-image layout; 1 and 2 stand for the header and
		// footer views.
		if (viewType == 1) {
			// 第一个header
			return new BaseViewHolder(headerView, context);
		} else if (viewType == 2) {
			return new BaseViewHolder(footerView, context);
		} else if (viewType == 10) {
			return new VHBookingHorizontal(inflater.inflate(R.layout.item_news_horizontal_booking, null), context);
		} else if (viewType == 11) {
			return new VHBookingVertical(inflater.inflate(R.layout.item_news_vertical_booking, null), context);
		} else if (viewType == 30) {
			return new VHBookingGrid(inflater.inflate(R.layout.item_news_grid_booking, null), context);
		} else {
			return new VHBookingNoImage(inflater.inflate(R.layout.item_news_no_image_booking, null), context);
		}
	}

	/**
	 * Horizontal news row with a category header and date added. bind runs the parent first, then
	 * sets the date, hides tvNewsTotal and fills the header.
	 */
	class VHBookingHorizontal extends NewsHorizontalVH {

		@BindView(R.id.rl_header)
		RelativeLayout rlHeader;
		@BindView(R.id.iv_header)
		CircleImageView ivHeader;
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.tv_date)
		TextView tvDate;

		VHBookingHorizontal(View view, Context context) {
			super(view, context);
		}

		@Override
		public void bind() {
			super.bind();
			tvDate.setText(data.getFormatPublishTimes(timeConfig.getServerCurrentTime()));
			tvNewsTotal.setVisibility(View.GONE);
			// With no category the whole header is hidden. Otherwise it is made visible again,
			// because a recycled view may have been hidden by an earlier entry.
			if (data.category == null) {
				rlHeader.setVisibility(View.GONE);
			}else{
				rlHeader.setVisibility(View.VISIBLE);
				// Without an icon value the small placeholder resource is shown instead of a
				// remote image.
				if (CollectionUtils.isNotEmpty(data.category.icon)) {
					ImageLoader.loadUrl(glideRequest, ivHeader, data.category.icon);
				} else {
					ImageLoader.loadResource(context, ivHeader, R.mipmap.ic_placeholder_small);
				}
				tvName.setText(data.category.name);
			}
		}
	}

	class VHBookingVertical extends NewsVerticalVH {

		@BindView(R.id.rl_header)
		RelativeLayout rlHeader;
		@BindView(R.id.iv_header)
		CircleImageView ivHeader;
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.tv_date)
		TextView tvDate;
		/**
		 * Own AppInfoStore taken from the holder's context; inside this class it hides the adapter
		 * field of the same name.
		 */
		AppInfoStore timeConfig;

		VHBookingVertical(View view, Context context) {
			super(view, context);
			timeConfig = AppInfoStore.getInstance(context);
		}

		@Override
		public void bind() {
			super.bind();
			tvDate.setText(data.getFormatPublishTimes(timeConfig.getServerCurrentTime()));
			tvNewsTotal.setVisibility(View.GONE);
			if (data.category == null) {
				rlHeader.setVisibility(View.GONE);
			}else{
				rlHeader.setVisibility(View.VISIBLE);
				if (CollectionUtils.isNotEmpty(data.category.icon)) {
					ImageLoader.loadUrl(glideRequest, ivHeader, data.category.icon);
				} else {
					ImageLoader.loadResource(context, ivHeader, R.mipmap.ic_placeholder_small);
				}
				tvName.setText(data.category.name);
			}
		}
	}

	/**
	 * Same date and category header handling as the horizontal holder, on the no-image layout.
	 */
	class VHBookingNoImage extends NOImageVH {

		@BindView(R.id.rl_header)
		RelativeLayout rlHeader;
		@BindView(R.id.iv_header)
		CircleImageView ivHeader;
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.tv_date)
		TextView tvDate;

		VHBookingNoImage(View view, Context context) {
			super(view, context);
		}

		@Override
		public void bind() {
			super.bind();
			tvDate.setText(data.getFormatPublishTimes(timeConfig.getServerCurrentTime()));
			tvNewsTotal.setVisibility(View.GONE);
			if (data.category == null) {
				rlHeader.setVisibility(View.GONE);
			}else{
				rlHeader.setVisibility(View.VISIBLE);
				if (CollectionUtils.isNotEmpty(data.category.icon)) {
					ImageLoader.loadUrl(glideRequest, ivHeader, data.category.icon);
				} else {
					ImageLoader.loadResource(context, ivHeader, R.mipmap.ic_placeholder_small);
				}
				tvName.setText(data.category.name);
			}
		}
	}

	/**
	 * Same date and category header handling as the horizontal holder, on the grid layout.
	 */
	class VHBookingGrid extends NewsGridVH {

		@BindView(R.id.rl_header)
		RelativeLayout rlHeader;
		@BindView(R.id.iv_header)
		CircleImageView ivHeader;
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.tv_date)
		TextView tvDate;

		VHBookingGrid(View view, Context context) {
			super(view, context);
		}

		@Override
		public void bind() {
			super.bind();
			tvDate.setText(data.getFormatPublishTimes(timeConfig.getServerCurrentTime()));
			tvNewsTotal.setVisibility(View.GONE);
			if (data.category == null) {
				rlHeader.setVisibility(View.GONE);
			}else{
				rlHeader.setVisibility(View.VISIBLE);
				if (CollectionUtils.isNotEmpty(data.category.icon)) {
					ImageLoader.loadUrl(glideRequest, ivHeader, data.category.icon);
				} else {
					ImageLoader.loadResource(context, ivHeader, R.mipmap.ic_placeholder_small);
				}
				tvName.setText(data.category.name);
			}
		}
	}

}
