/*
 * Builds the content of a PopupWindow for one recruitment filter, chosen by menuType. Types 0, 1
 * and 3 show two linked lists: FilterMenuAdapter lists the top-level groups of filterEntity.areas,
 * industrys or more, and FilterDataAdapter lists the children of the group picked there, with each
 * adapter refreshing the other on click. Type 2 shows a range seek bar instead. Confirm buttons
 * set confirmed and dismiss the popup, after which the owner reads getSelectedData,
 * getSelectedMenu or getValueRange. While attached, the view listens for a load-data broadcast and
 * calls reload when the broadcast's integer matches menuType.
 */
package app.recruitment.filter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.galvinia.mobile.entity.exhibition.CityEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentFilterKeyResponseEntity;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.http.LoadingHelper;

public class RecruitmentFilterPopup extends LinearLayout implements View.OnAttachStateChangeListener, DalvoRoBroadcastManager.Receiver<Integer>{
	LayoutInflater inflater;
	PopupWindow popupWindow;
	FilterMenuAdapter menuAdapter;
	FilterDataAdapter dataAdapter;
	TextView rangeText;
	CrystalRangeSeekbar rangeSeekbar;
	RecruitmentFilterKeyResponseEntity filterEntity;
	AnimationDrawable loadingAnimation;
	ImageView loadingImage;
	ListView menuList, dataList;
	LoadingHelper helper;
	int menuType;
	protected DalvoRoBroadcastManager broadcastManager;

	public RecruitmentFilterPopup(PopupWindow popupWindow, Context context, int menuType, RecruitmentFilterKeyResponseEntity filterEntity) {
		super(context);
		this.menuType = menuType;
		this.popupWindow = popupWindow;
		this.filterEntity = filterEntity;
		this.helper = LoadingHelper.create(context);
		broadcastManager = DalvoRoBroadcastManager.getInstance(context);
		inflater = LayoutInflater.from(context);
		View view;
		// Types 3, 1 and 0 fall through to one shared two-list layout; a type outside 0 to 3
		// inflates nothing but still registers the attach listener.
		switch (menuType) {
			case 3://更多
			case 1://行业
			case 0://地区
				view = inflater.inflate(R.layout.pager_recruitment_search_pop, null, false);
				addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				menuList = view.findViewById(R.id.lv_menu);
				dataList = view.findViewById(R.id.lv_data);
				loadingImage = view.findViewById(R.id.iv_loading);

				menuList.setAdapter(menuAdapter = new FilterMenuAdapter());
				dataList.setAdapter(dataAdapter = new FilterDataAdapter());
				loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
				view.findViewById(R.id.tv_positive).setOnClickListener(v -> onConfirmClicked(popupWindow, v));
				view.findViewById(R.id.tv_reset).setOnClickListener(v -> onResetClicked(v));
				// Type 0 shows no reset button; each of its data clicks already clears every
				// earlier choice.
				if (menuType == 0) {
					view.findViewById(R.id.tv_reset).setVisibility(GONE);
				}
				addOnAttachStateChangeListener(this);
				break;
			case 2:
				view = inflater.inflate(R.layout.pager_recruitment_search_pop_selector, null, false);
				addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				// Tapping the cover dismisses without setting confirmed, so a popup closed this
				// way reports no range unless it was confirmed earlier.
				view.findViewById(R.id.v_cover).setOnClickListener(v -> dismissPopup(popupWindow, v));
				rangeText = view.findViewById(R.id.tv_seekbar_value);
				rangeSeekbar = view.findViewById(R.id.seekbar);
				// The range runs from 0 to 100 in steps of 1 with a gap of 1 and starts at 1 to
				// 50; the listener below turns those values into the label "1K － 50K".
				rangeSeekbar.setDataType(2);
				rangeSeekbar.setMinValue(0f);
				rangeSeekbar.setSteps(1f);
				rangeSeekbar.setGap(1f);
				rangeSeekbar.setMaxValue(100f);
				rangeSeekbar.setMinStartValue(1f);
				rangeSeekbar.setMaxStartValue(50f);
				rangeSeekbar.apply();
				rangeSeekbar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> updateRangeText(minValue, maxValue));
				view.findViewById(R.id.tv_positive).setOnClickListener(v -> onRangeConfirmClicked(popupWindow, v));
				addOnAttachStateChangeListener(this);
				break;
			default:
				addOnAttachStateChangeListener(this);
				break;
		}
	}

	private void onConfirmClicked(PopupWindow popupWindow, View v) {
		// getValueRange checks confirmed; dismissing the popup by itself leaves it false.
		confirmed = true;
		popupWindow.dismiss();
	}

	/**
	 * Clears the selections of every group, not only the group on screen, and refreshes the menu
	 * so the type 1 count badges disappear.
	 */
	private void onResetClicked(View view) {
		confirmed = true;
		dataAdapter.clearSelections();
		menuAdapter.notifyDataSetChanged();
	}


	private static void dismissPopup(PopupWindow popupWindow, View v) {
		popupWindow.dismiss();
	}

	private void updateRangeText(Number minValue, Number maxValue) {
		this.rangeText.setText(String.format("%1$dK － %2$dK", minValue.intValue(), maxValue.intValue()));
	}

	private void onRangeConfirmClicked(PopupWindow popupWindow, View v) {
		confirmed = true;
		popupWindow.dismiss();
	}

	/**
	 * Only ever set to true in this class, by confirm and reset clicks; getValueRange returns null
	 * until then.
	 */
	private boolean confirmed = false;

	/**
	 * Returns the data adapter's own map from menu index to chosen child positions, not a copy.
	 */
	public SparseArray<List<Integer>> getSelectedData() {
		return dataAdapter.selectedIndices;
	}

	/**
	 * The index starts at 0, so the first group counts as selected even before any menu click.
	 */
	public Integer getSelectedMenu() {
		return menuAdapter.selectedIndex;
	}


	/**
	 * Returns null until a confirm click has set confirmed; after that, it formats the seek bar's
	 * current thumbs as "min-max".
	 */
	public String getValueRange() {
		if (!confirmed) {
			return null;
		}
		return String.format("%1$d-%2$d", rangeSeekbar.getSelectedMinValue(), rangeSeekbar.getSelectedMaxValue());
	}


	void reload() {

	}

	/**
	 * param is checked for null first because comparing the Integer with the int menuType unboxes
	 * it; only a popup whose type matches the broadcast reloads.
	 */
	@Override
	public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Integer param) {
		if (param != null && param == menuType) {
			reload();
		}
	}

	/**
	 * Registering on attach and unregistering on detach limit broadcasts to the time the popup is
	 * shown, and let a popup that is shown again register again.
	 */
	@Override
	public void onViewAttachedToWindow(View v) {
		broadcastManager.registerReceiver(this, "com.galvinia.mobile.ui.activity.bid.ACTION_LOAD_DATA");
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		broadcastManager.unregisterReceiver(this);

	}

	/**
	 * Left-hand list of top-level groups; FilterDataAdapter reads selectedIndex to decide which
	 * group's children to show.
	 */
	class FilterMenuAdapter extends BaseAdapter implements View.OnClickListener {
		int selectedIndex = 0;

		@Override
		public int getCount() {
			// Returns the group count for the current type, and 0 when there is no filter data or
			// for type 2.
			if (filterEntity == null)
				return 0;

			switch (menuType) {
				case 0:
					return CollectionUtils.isNotNull(filterEntity.areas) ? filterEntity.areas.items.size() : 0;
				case 1:
					return CollectionUtils.isNotNull(filterEntity.industrys) ? filterEntity.industrys.items.size() : 0;
				case 2:
					break;
				case 3:
					return CollectionUtils.isNotNull(filterEntity.more) ? filterEntity.more.items.size() : 0;
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_recruitment_search, parent, false);
				convertView.setOnClickListener(this);
				// Only type 1 rows show a count badge, so other types hide it once, when the row
				// is inflated.
				if (menuType != 1) {
					convertView.findViewById(R.id.tv_selected).setVisibility(View.GONE);
				}
			}
			// The position is stored on the row itself because rows are recycled; onClick reads it
			// back.
			convertView.setTag(R.id.position, position);
			RelativeLayout root = convertView.findViewById(R.id.rl_root);
			TextView tv = convertView.findViewById(R.id.tv);
			View flag = convertView.findViewById(R.id.v_flag);

			if (selectedIndex == position) {
				root.setBackgroundColor(Color.WHITE);
				flag.setVisibility(VISIBLE);
			} else {
				root.setBackgroundColor(0);
				flag.setVisibility(GONE);

			}
			CityEntity entity;

			switch (menuType) {
				case 1:
					// getOrCreateIndices gives an empty list for a group that was never touched,
					// so the count is 0 and the badge is INVISIBLE but keeps its space.
					int selectedCount = dataAdapter.getOrCreateIndices(position).size();
					entity = filterEntity.industrys.items.get(position);
					tv.setText(entity.name);
					TextView tv_selected = convertView.findViewById(R.id.tv_selected);
					tv_selected.setText(String.valueOf(selectedCount));
					tv_selected.setVisibility(selectedCount > 0 ? View.VISIBLE : View.INVISIBLE);
					break;
				case 2:
					break;
				case 0:
					entity = filterEntity.areas;
					tv.setText(entity.items.get(position).name);
					break;
				case 3:
					entity = filterEntity.more;
					tv.setText(entity.items.get(position).name);
					break;
			}
			return convertView;
		}

		@Override
		public void onClick(View v) {
			// Switching groups only changes which children are shown, and selections stored for
			// other groups stay in selectedIndices. Both lists are refreshed so the right side
			// shows the new group's children.
			selectedIndex = (int) v.getTag(R.id.position);
			notifyDataSetChanged();
			dataAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Right-hand list of the selected group's children. selectedIndices maps a menu index to the
	 * child positions chosen in that group, for example {2: [0, 3]} after picking children 0 and 3
	 * of group 2.
	 */
	class FilterDataAdapter extends BaseAdapter implements View.OnClickListener {
		SparseArray<List<Integer>> selectedIndices = new SparseArray<>();

		public List<Integer> getSelectedIndices() {
			return getOrCreateIndices(menuAdapter.selectedIndex);
		}

		/**
		 * Creates and stores an empty list the first time, so callers can add to the result and
		 * the change is kept.
		 */
		public List<Integer> getOrCreateIndices(int index) {
			List<Integer> list = selectedIndices.get(index);
			if (list == null) {
				list = new ArrayList<>();
				selectedIndices.append(index, list);
			}
			return list;
		}

		/**
		 * Removing every group's list resets all counts and highlights on the next redraw.
		 */
		void clearSelections() {
			selectedIndices.clear();
			dataAdapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (filterEntity == null)
				return 0;
			if (menuAdapter.selectedIndex == -1)
				return 0;
			int size = 0;
			switch (menuType) {
				case 0:
					size = CollectionUtils.isNotNull(filterEntity.areas) ? filterEntity.areas.items.get(menuAdapter.selectedIndex).items.size() : 0;
					break;
				case 1:
					// Type 1 draws two children per row, so rows = ceil(children / 2): 5 children
					// give ceil(2.5) = 3 rows, and the last row has only a left cell.
					size = (int) Math.ceil(CollectionUtils.isNotNull(filterEntity.industrys) ? filterEntity.industrys.items.get(menuAdapter.selectedIndex).items.size() / 2f : 0);
					break;
				case 2:
					break;
				case 3:
					size = CollectionUtils.isNotNull(filterEntity.more) ? filterEntity.more.items.get(menuAdapter.selectedIndex).items.size() : 0;
					break;
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Type 0 and 3 rows are single clickable lines tinted orange when chosen; type 1 rows hold
		 * two cells whose backgrounds show the choice.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityEntity entity;
			switch (menuType) {
				case 0:
					if (convertView == null) {
						convertView = inflater.inflate(R.layout.item_recruitment_search_data, parent, false);
						convertView.setOnClickListener(this);
					}
					TextView tv = convertView.findViewById(R.id.tv);
					tv.setText(filterEntity.areas.items.get(menuAdapter.selectedIndex).items.get(position).name);
					tv.setTextColor(ContextCompat.getColor(getContext(), getSelectedIndices().contains(position) ? R.color.orangeColor : R.color.blackColor));
					break;
				case 1:
					if (convertView == null) {
						// In two-cell rows the click listeners and position tags sit on the cells,
						// not the row, so this branch returns before the row tag below is set.
						convertView = inflater.inflate(R.layout.item_recruitment_search_data_two, parent, false);
						convertView.findViewById(R.id.tv_left).setOnClickListener(this);
						convertView.findViewById(R.id.tv_right).setOnClickListener(this);
					}
					entity = filterEntity.industrys.items.get(menuAdapter.selectedIndex);
					// each row shows two items side by side
					int left = position * 2, right = left + 1;
					TextView tvLeft = convertView.findViewById(R.id.tv_left);
					TextView tvRight = convertView.findViewById(R.id.tv_right);
					// left is position*2 and right is left+1: with 5 children, row 2 holds only
					// child 4, so right (5) fails the size check and that cell is made invisible.
					if (left < entity.items.size()) {
						tvLeft.setTag(R.id.position, left);
						tvLeft.setText(entity.items.get(left).name);
						tvLeft.setBackgroundResource(getSelectedIndices().contains(left) ? R.color.orangeColor : R.drawable.bg_border_recruitment_icon);
					}
					if (right < entity.items.size()) {
						tvRight.setVisibility(VISIBLE);
						tvRight.setTag(R.id.position, right);
						tvRight.setText(entity.items.get(right).name);
						tvRight.setBackgroundResource(!getSelectedIndices().contains(right) ? R.drawable.bg_border_recruitment_icon : R.color.orangeColor);

					} else {
						tvRight.setVisibility(View.INVISIBLE);
					}
					// The bottom view shows only under the last row: with 3 rows it is visible at
					// position 2 and gone at positions 0 and 1.
					convertView.findViewById(R.id.v_bottom).setVisibility(position < getCount() - 1 ? View.GONE : View.VISIBLE);
					return convertView;
				// Type 2 and any unknown type have no data rows, so convertView is returned as
				// given.
				case 2:
				default:
					return convertView;
				case 3:
					if (convertView == null) {
						convertView = inflater.inflate(R.layout.item_recruitment_search_data, parent, false);
						convertView.setOnClickListener(this);
					}
					TextView more = convertView.findViewById(R.id.tv);
					more.setText(filterEntity.more.items.get(menuAdapter.selectedIndex).items.get(position).name);
					more.setTextColor(ContextCompat.getColor(getContext(), getSelectedIndices().contains(position) ? R.color.orangeColor : R.color.blackColor));
					break;
			}
			convertView.setTag(R.id.position, position);
			return convertView;
		}

		@Override
		public void onClick(View v) {
			// The tag comes from the row for types 0 and 3, or from the clicked cell for type 1,
			// as set in getView.
			int position = (int) v.getTag(R.id.position);
			List<Integer> list;
			switch (menuType) {
				case 0:
					// Type 0 allows one choice in total, because clearing the whole map also drops
					// picks in other groups. Since the list is then empty, clicking the picked
					// child again keeps it picked.
					selectedIndices.clear();
					list = getSelectedIndices();
					break;
				case 3:
					// Type 3 allows one choice per group, because only the shown group's list is
					// emptied before the toggle, so the picked child also stays picked when
					// clicked again.
					list = getSelectedIndices();
					list.clear();
					break;
				default:
					// Type 1 toggles freely, allowing several children per group.
					list = getSelectedIndices();
					break;
			}
			// Integer.valueOf makes remove drop the matching value; remove(int) would remove by
			// index instead.
			if (list.contains(position))
				list.remove(Integer.valueOf(position));
			else
				list.add(position);
			notifyDataSetChanged();
			// The menu list is refreshed too, so the type 1 count badges follow the change.
			menuAdapter.notifyDataSetChanged();
		}
	}
}
