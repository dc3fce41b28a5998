/*
 * Lists saved bids with an optional header and footer, picking one of three row layouts from each
 * bid's type and letting the user tick rows while check mode is on. Each tick is written into the
 * bid entity itself, so bind can restore it on a recycled row, and the registered listener is told
 * after every toggle. setCheckMode redraws all rows so the check buttons appear or vanish
 * together.
 */
package com.galvinia.mobile.ui.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.bid.BidEntity;
import com.galvinia.mobile.ui.adapter.bid.VHBid;
import com.galvinia.mobile.ui.adapter.bid.VHBidPro;
import com.galvinia.mobile.ui.adapter.bid.VHBided;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

public class FavoriteAdapterBid extends BaseListAdapter<BidEntity> {
	/**
	 * Optional; while it is null, ticks only change the entities.
	 */
	private OnItemCheckListener checkListener;

	public interface OnItemCheckListener {
		void onItemChecked();
	}

	public FavoriteAdapterBid(List<BidEntity> dataList, Context context) {
		super(dataList, context);
	}

	@Override
	protected BaseViewHolder createItemViewHolder() {
		return null;
	}

	/**
	 * The header is 0 and the footer is 2. For a bid, type "1" gives 3, "2" gives 4 and "3" gives
	 * 5, and any other or null type also gives 3, the plain bid row.
	 */
	@Override
	public int getItemViewType(int position) {
		if (headerView != null && position == 0) {
			return 0;
		} else if (footerView != null && position == getItemCount() - 1) {
			return 2;
		} else {
			BidEntity bid = getItems().get(headerView != null ? position - 1 : position);
			if ("1".equals(bid.type)) {
				return 3;
			} else if ("2".equals(bid.type)) {
				return 4;
			} else if ("3".equals(bid.type)) {
				return 5;
			}
			return 3;
		}
	}

	@Override
	public void onBindViewHolder(BaseViewHolder<BidEntity> holder, int position) {
		// Header and footer rows carry no bid; other rows take the entry one before their position
		// when a header is present.
		if (getItemViewType(position) == 0 || getItemViewType(position) == 2) {
		} else {
			holder.data = getItems().get(headerView != null ? position - 1 : position);
			holder.bind();
		}
	}

	@Override
	public BaseViewHolder<BidEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 0) {
			return new BaseViewHolder(headerView, context);
		} else if (viewType == 2) {
			return new BaseViewHolder(footerView, context);
		} else if (viewType == 3) {
			return new MyVHBid(inflater.inflate(R.layout.item_bid_favorite, null), context);
		} else if (viewType == 4) {
			return new MyVHBided(inflater.inflate(R.layout.item_bided_favorite, null), context);
		} else if (viewType == 5) {
			return new MyVHBidPro(inflater.inflate(R.layout.item_bid_pro_favorite, null), context);
		} else {
			return null;
		}
	}

	/**
	 * Read by every holder's bind. It is changed through setCheckMode, which also re-renders the
	 * rows.
	 */
	private boolean checkMode;

	public boolean isCheckMode() {
		return checkMode;
	}

	public void setCheckListener(OnItemCheckListener checkListener) {
		this.checkListener = checkListener;
	}
	public void setCheckMode(boolean checkMode) {
		this.checkMode = checkMode;
		// Rebinds the rows so each button's visibility follows the new mode.
		notifyDataSetChanged();
	}

	public class MyVHBid extends VHBid {

		@BindView(R.id.btn_check)
		ImageButton btnCheck;

		public MyVHBid(View view, Context context) {
			super(view, context);
			// btnCheck must already be bound when the super constructor returns, because the
			// listener is attached right after it.
			btnCheck.setOnClickListener(v -> onCheckClicked(v));
		}

		/**
		 * Toggles the button, then copies the new state into the current bid so it survives view
		 * recycling. For example, an unticked row becomes selected, and its bid's isChecked
		 * becomes true before the listener runs.
		 */
		private void onCheckClicked(View view) {
			btnCheck.setSelected(!btnCheck.isSelected());
			data.isChecked = btnCheck.isSelected();
			if (checkListener != null) {
				checkListener.onItemChecked();
			}
		}

		@Override
		public void bind() {
			super.bind();
			btnCheck.setVisibility(checkMode ? View.VISIBLE : View.GONE);
			// Restores the tick from the entity, replacing any state left by the bid this view
			// showed before.
			btnCheck.setSelected(data.isChecked);
		}

		@Override
		protected int placeholderResId() {
			return R.drawable.bg_placeholder;
		}

	}
	/**
	 * Same check handling as MyVHBid, over the bided favorite layout.
	 */
	public class MyVHBided extends VHBided {

		@BindView(R.id.btn_check)
		ImageButton btnCheck;

		public MyVHBided(View view, Context context) {
			super(view, context);
			btnCheck.setOnClickListener(v -> onCheckClicked(v));
		}

		private void onCheckClicked(View view) {
			btnCheck.setSelected(!btnCheck.isSelected());
			data.isChecked = btnCheck.isSelected();
			if (checkListener != null) {
				checkListener.onItemChecked();
			}
		}

		@Override
		public void bind() {
			super.bind();
			btnCheck.setVisibility(checkMode ? View.VISIBLE : View.GONE);
			btnCheck.setSelected(data.isChecked);
		}

		@Override
		protected int placeholderResId() {
			return R.drawable.bg_placeholder;
		}

	}
	/**
	 * Same check handling as MyVHBid, over the pro favorite layout.
	 */
	public class MyVHBidPro extends VHBidPro {

		@BindView(R.id.btn_check)
		ImageButton btnCheck;

		public MyVHBidPro(View view, Context context) {
			super(view, context);
			btnCheck.setOnClickListener(v -> onCheckClicked(v));
		}

		private void onCheckClicked(View view) {
			btnCheck.setSelected(!btnCheck.isSelected());
			data.isChecked = btnCheck.isSelected();
			if (checkListener != null) {
				checkListener.onItemChecked();
			}
		}

		@Override
		public void bind() {
			super.bind();
			btnCheck.setVisibility(checkMode ? View.VISIBLE : View.GONE);
			btnCheck.setSelected(data.isChecked);
		}

		@Override
		protected int placeholderResId() {
			return R.drawable.bg_placeholder;
		}

	}
}
