/*
 * Runs an exhibition search screen: a keyword, a location, a month range and a status filter are
 * combined into one paged list request, and the results appear in a pull-to-refresh list. The
 * inner LocationDatePopup drops down under the location/date bar with a left ListView and a right
 * RecyclerView; mode 0 shows cities and their child entries, and mode 1 shows dates. Choices made
 * in the popup reach the activity only through applyFilter, which stores them and starts a
 * first-page search through onClickSearch and loadExhibitions. Paging is cursor based: non-UP
 * loads restart at cursor 0 and replace the list, while UP loads send the last returned cursor and
 * append. onContentBound must run before any load, because loadExhibitions and stopRefreshing use
 * pageState and loadingView.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import app.widget.divider.DividerDecoration;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.loader.ScrollLoadHelper;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.KeyboardUtils;
import app.common.LogUtil;
import app.gallery.BaseViewHolder;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.exhibition.CityEntity;
import com.galvinia.mobile.entity.exhibition.DateEntity;
import com.galvinia.mobile.entity.exhibition.ExhibitionEntity;
import com.galvinia.mobile.entity.exhibition.ExhibitionResponse;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.dalvoro.util.inject.InjectId;
import com.dalvoro.util.inject.Injector;

import java.util.ArrayList;
import java.util.List;

import adapter.ExhibitionBaseAdapter;
import adapter.MenuAdapter;
import adapter.SearchFilterController;

public class ActivityExhibitionSearchResult extends BaseActivity {

    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.tv_location)
    TextView tvLocaltion;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.ll_location_date)
    LinearLayout llLocationDate;
    @BindView(R.id.v_half)
    View vHalf;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_timeout)
    TextView tvTimeOut;
    /**
     * Created lazily by the first location or date click, so every dismiss path checks it for null
     * first.
     */
    LocationDatePopup locationDatePopup;
    /**
     * Paging cursor, sent as a string. Non-UP loads reset it to 0, and each non-empty response
     * sets it to data.lastCursor.
     */
    private long cursor;
    private ScrollLoadHelper pageState;
    private GIFLoadingView loadingView;
    /**
     * 展会状态筛选值，取自点击按钮的 tag
     */
    private String filterType = "-1";
    /**
     * City filter whose id is sent in the query; it changes only through applyFilter.
     */
    private CityEntity selectedCity;
    /**
     * Tracks the field text on every edit but is only read when a request is built; it stays null
     * until the user first types.
     */
    private String keyword;

    /**
     * Pull-down reload of the first page that replaces the list without the blocking loading
     * indicator.
     */
    private void onPullDownRefresh(PullToRefreshBase refreshView) {
        loadExhibitions(RefreshMode.DOWN, false);
    }

    /**
     * Load-more trigger that appends the next page from the current cursor.
     */
    private void onPullUpRefresh() {
        loadExhibitions(RefreshMode.UP, false);
    }

    /**
     * Divider visibility rule that returns true only for adapter position 0.
     */
    private static boolean isFirstItem(int position, RecyclerView parent) {
        return position == 0;
    }

    /**
     * Tapping the search field closes an open popup so the keyboard and the dropdown are not both
     * shown.
     */
    private void dismissPopupOnClick(View v) {
        if (locationDatePopup != null && locationDatePopup.isShowing()) {
            locationDatePopup.dismiss();
        }
    }

    /**
     * The keyboard's search key runs the same search as the search button and consumes the event;
     * any other action returns false so default handling continues.
     */
    private boolean onEditorActionSearch(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onClickSearch(etKey);
            return true;
        }
        return false;
    }


    /**
     * onClickLocation ignores its view argument, so null is passed here.
     */
    private void openLocationPopup() {
        onClickLocation(null);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    /**
     * Posted to the bar's message queue so the popup opens only after llLocationDate has been laid
     * out, since showAsDropDown anchors to it.
     */
    @Override
    public void initData() {
        llLocationDate.post(this::openLocationPopup);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_exhibition_search_result;
    }


    /**
     * Wires paging, the footer, pull-down refresh, the divider and the search field listeners, and
     * sets up the state that every later load depends on.
     */
    @Override
    public void onContentBound() {
        super.onContentBound();
        applyStatusBarPadding();
        pageState = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        pageState.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(this::onPullDownRefresh);
        pageState.setLoadMoreListener(this::onPullUpRefresh);
        // Initial location label, shown before any city has been chosen.
        tvLocaltion.setText("全球");
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.whiteColor)
                .size(DensityUtils.dp2px(getActivity(), 10))
                .visibilityProvider(ActivityExhibitionSearchResult::isFirstItem)
                .build());
        etKey.setOnClickListener(this::dismissPopupOnClick);
        etKey.setOnEditorActionListener(this::onEditorActionSearch);
        // Only afterTextChanged does work: it copies the text into keyword. Typing alone never
        // starts a request.
        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
            }
        });
    }

    /**
     * Closes the popup before finishing so it is not left attached to a finishing window.
     */
    public void onClickBackground(View v) {
        if (locationDatePopup != null && locationDatePopup.isShowing()) {
            locationDatePopup.dismiss();
        }
        finish();
    }

    /**
     * 点击日期
     */
    public void onClickDate(View v) {
        if (locationDatePopup == null) {
            locationDatePopup = new LocationDatePopup(this);
        }
        KeyboardUtils.hideKeyboard(this, etKey);
        // An orange arrow on the date label and a black one on the location label mark the date
        // tab as active.
        tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_orange, 0);
        tvLocaltion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_black, 0);
        // Cleared first so dates from an earlier selection do not carry over when neither filter
        // is set.
        locationDatePopup.dates = null;
        if (selectedCity != null) {
            locationDatePopup.dates = selectedCity.dates;
        }
        LogUtil.log(selectedLocation);
        if (selectedLocation != null) {
            locationDatePopup.dates = selectedLocation.dates;
            LogUtil.logDefault("赋值城市的日期" + locationDatePopup.dates);
        }
        locationDatePopup.switchTab(1);
        // When the popup is already open, switchTab has already rebuilt its lists in place, so it
        // is not shown again.
        if (!locationDatePopup.isShowing())
            locationDatePopup.showAsDropDown(llLocationDate, 0, 3);
    }

    /**
     * 展会状态选择
     */
    public void onClickFilterType(View v) {
        // The tag must be a String: a null tag makes the switch throw NullPointerException, and a
        // tag of another type throws ClassCastException.
        filterType = (String) v.getTag();
        switch (filterType) {
            case "0":
                setViewSelected(tvStart, false);
                setViewSelected(tvTimeOut, true);
                break;
            case "-1":
                setViewSelected(tvStart, true);
                setViewSelected(tvTimeOut, false);
                break;
        }
        cursor = 0;
        loadExhibitions(RefreshMode.NORMAL, true);
        if (exhibitionAdapter != null && exhibitionAdapter.getItemCount() > 0) {
            pullRefreshView.getRefreshableView().getRecyclerView().scrollToPosition(0);
        }
    }

    /**
     * @param isSelected true: 选中状态（橙色背景）；false: 未选中状态（白色背景）
     */
    private void setViewSelected(View v, boolean isSelected) {
        if (isSelected) {
            v.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.orangeColor));
        } else {
            v.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.whiteColor));
        }
    }

    /**
     * Closes only the popup and keeps the screen open, unlike onClickBackground.
     */
    public void onClickHidePopWindow(View v) {
        if (locationDatePopup != null && locationDatePopup.isShowing()) {
            locationDatePopup.dismiss();
        }
    }

    /**
     * 点击位置
     */

    public void onClickLocation(View v) {
        if (locationDatePopup == null) {
            locationDatePopup = new LocationDatePopup(this);
        }
        KeyboardUtils.hideKeyboard(this, etKey);
        tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_black, 0);
        tvLocaltion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_combo_orange, 0);
        locationDatePopup.switchTab(0);
        if (!locationDatePopup.isShowing())
            locationDatePopup.showAsDropDown(llLocationDate, 0, 3);
    }

    /**
     * 搜索
     */
    public void onClickSearch(View v) {
        KeyboardUtils.hideKeyboard(this, etKey);
        cursor = 0;
        loadExhibitions(RefreshMode.NORMAL, false);
    }

    /**
     * Dropdown filter panel. Its selectedCity, startDate and endDate hide the activity fields of
     * the same names, so changing them here affects the query only after applyFilter copies them
     * across.
     */
    class LocationDatePopup extends PopupWindow {
        @InjectId(id = R.id.lv_menu)
        ListView cityListView;
        @InjectId(id = R.id.rv_menu)
        RecyclerView dateListView;
        /**
         * City list from getExhibitionCity. It is null until the first fetch, and after that it is
         * reused instead of fetched again.
         */
        List<CityEntity> cities;
        /**
         * Date options for the current selection. null makes showAsDropDown or switchTab fetch the
         * global list.
         */
        List<DateEntity> dates;
        int mode;
        /**
         * Backs the left ListView. It holds CityEntity items in mode 0 and DateEntity items in
         * mode 1, so its element type is Object.
         */
        List<Object> cityItems = new ArrayList<>();
        List<Object> dateItems = new ArrayList<>();
        MenuAdapter cityAdapter;
        SearchFilterController dateAdapter;
        /**
         * selectedCity is the last left-list city. pendingCity is the first city without an id,
         * recorded after the city list loads, and resolveCity prefers it.
         */
        CityEntity selectedCity, pendingCity;
        CityEntity chosenCity;
        /**
         * In mode 1 the start date comes from the left list and the end date from the right list.
         */
        DateEntity startDate, endDate;

        /**
         * Injector.injecting must run before the adapter lines below, because cityListView and
         * dateListView are null until it binds them from the inflated layout.
         */
        LocationDatePopup(Context context) {
            super(context, null, 0, R.style.PopWindow);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View vp = LayoutInflater.from(context).inflate(R.layout.popwindow_exhibition_search, null, false);
            setContentView(vp);
            setFinishOnTouchOutside(true);
            Injector.injecting(this, vp);
            cityAdapter = new MenuAdapter(getActivity(), cityItems);
            dateAdapter = new SearchFilterController(getActivity(), dateListView, dateItems);
            cityListView.setAdapter(cityAdapter);
            dateListView.setAdapter(dateAdapter);
            cityListView.setOnItemClickListener(this::onCityItemClick);
            dateAdapter.setOnItemClickListener(this::onDateItemClick);
        }

        /**
         * In mode 0 a selectAble city applies immediately: the child choice and dates are cleared,
         * its dates load for the date tab, the filter is set and the popup closes. Any other city
         * only becomes checked and its children appear on the right. In mode 1 the tapped row
         * becomes the start date, and the popup stays open for the end date.
         */
        private void onCityItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mode == 0) {
                pendingCity = null;
                selectedCity = (CityEntity) cityAdapter.getItem(position);
                if (selectedCity.selectAble) {
                    chosenCity = null;
                    startDate = endDate = null;
                    loadDates(selectedCity);
                    tvLocaltion.setText(selectedCity.nameCn);
                    tvDate.setText("月份");
                    dateAdapter.setSelectedItem(null);
                    cityAdapter.setCheckedPosition(-1);
                    applyFilter(resolveCity(), null, null, null);
                    dismiss();
                } else {
                    cityAdapter.setCheckedPosition(position);
                    dateAdapter.setSelectedItem(selectedCity);
                }
            } else {
                startDate = (DateEntity) cityAdapter.getItem(position);
                cityAdapter.setCheckedPosition(position);
                dateAdapter.setSelectedItem(startDate);
            }
        }

        /**
         * Fires the registered listener on the first initChecked entry, so a default selection
         * runs the same logic as a user tap. Each item is cast to CityEntity, so it is only valid
         * while the left list holds cities.
         */
        private void selectInitChecked() {
            for (int i = 0; i < cityItems.size(); i++) {
                CityEntity entity = (CityEntity) cityItems.get(i);
                if (entity.initChecked) {
                    cityListView.getOnItemClickListener().onItemClick(null, null, i, 0);
                    break;
                }
            }
        }

        /**
         * In mode 0 the right-list city becomes the location filter, with resolveCity as its
         * parent, and its dates load for the date tab. In mode 1 it becomes the end date and the
         * label shows the start name followed by the end name; this relies on a start date already
         * having been picked, since startDate.name is read directly. Both paths close the popup.
         */
        private void onDateItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mode == 0) {
                pendingCity = null;
                startDate = endDate = null;
                chosenCity = (CityEntity) dateAdapter.getItem(position);
                tvLocaltion.setText(chosenCity.nameCn);
                tvDate.setText("月份");
                dateAdapter.setSelectedItem(null);
                cityAdapter.setCheckedPosition(-1);
                loadDates(chosenCity);
                applyFilter(resolveCity(), chosenCity, null, null);
            } else {
                endDate = (DateEntity) dateAdapter.getItem(position);
                tvDate.setText(startDate.name);
                tvDate.append(endDate.name);
                dateAdapter.setSelectedItem(null);
                cityAdapter.setCheckedPosition(-1);
                applyFilter(resolveCity(), chosenCity, startDate, endDate);
            }
            dismiss();
        }

        /**
         * Any mode 0 tap clears pendingCity, so after a user choice this returns selectedCity.
         * Before one, it returns the id-less city found after the list loaded.
         */
        CityEntity resolveCity() {
            return pendingCity == null ? selectedCity : pendingCity;
        }

        /**
         * Reverses showAsDropDown by hiding the dimming view and enabling swipe-back again.
         */
        @Override
        public void dismiss() {
            super.dismiss();
            vHalf.setVisibility(View.GONE);
            swipeBackHelper.setSwipeEnabled(true);
        }


        /**
         * With a null city, the global list is fetched and appended to the left list only if the
         * date tab is still active when the reply arrives; this path leaves dates unchanged.
         * Cached city.dates are reused. Otherwise dates are fetched by id, or by locationId when
         * id fails notEmpty, and stored on the entity so later calls reuse them.
         */
        void loadDates(final CityEntity city) {
            if (city == null) {
                swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService.class)
                        .getExhibitionDate(""), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<DateEntity>() {
                    @Override
                    protected void onSuccess(Response<DateEntity> result) {
                        if (mode == 1 && result.list != null) {
                            cityItems.addAll(result.list);
                            cityAdapter.notifyDataSetInvalidated();
                        }

                    }
                });
            } else {
                if (city.dates != null) {
                    dates = city.dates;
                } else {
                    String id;
                    if (CollectionUtils.notEmpty(city.id)) {
                        id = city.id;
                    } else {
                        id = city.locationId;
                    }
                    LogUtil.logDefault("id:" + city.id);
                    LogUtil.logDefault("locationId:" + city.locationId);
                    LogUtil.logDefault("id=" + id);
                    swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService.class)
                            .getExhibitionDate(id), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<DateEntity>() {
                        @Override
                        protected void onSuccess(Response<DateEntity> result) {
                            dates = result.list;
                            city.dates = dates;
                            LogUtil.logDefault("加载完,设置值"+city);
                        }
                    });
                }
            }
        }

        /**
         * While hidden, it only records the mode so showAsDropDown loads the right content, and a
         * repeated mode does nothing. Otherwise it clears both lists and selections, then refills
         * them from the cache or starts a fetch. mode is assigned last, and the asynchronous
         * loadDates(null) reply sees the new value.
         */
        void switchTab(int mode) {
            if (!isShowing()) {
                // 初始的位置
                this.mode = mode;
                return;
            }
            if (this.mode == mode) {
                return;
            }
            //先重置所有列表信息
            cityItems.clear();
            dateItems.clear();
            dateAdapter.selectedPosition = -1;
            cityAdapter.checkedPosition = -1;
            LogUtil.log(selectedCity == null?"null":selectedCity);
            LogUtil.log(chosenCity == null?"null":chosenCity);
            if (mode == 0) {
                if (CollectionUtils.hasItems(this.cities)) {
                    cityItems.addAll(cities);
                    if (selectedCity != null && CollectionUtils.hasItems(selectedCity.items)) {
                        // Returns -1 when the stored city is not an element of the cached list;
                        // its children are then not shown, but it is still passed to the right
                        // adapter.
                        cityAdapter.checkedPosition = this.cities.indexOf(selectedCity);
                        if (cityAdapter.checkedPosition != -1) {
                            dateItems.addAll(selectedCity.items);
                        }
                        dateAdapter.setSelectedItem(selectedCity);
                    } else {
                        for (int i = 0; i < cityItems.size(); i++) {
                            CityEntity cityEntity = (CityEntity) cityItems.get(i);
                            if (cityEntity.initChecked) {
                                cityAdapter.checkedPosition = i;
                                dateItems.addAll(cityEntity.items);
                                dateAdapter.setSelectedItem(cityEntity);
                                break;
                            }
                        }
                    }
                }
            } else {
                LogUtil.log(dates);
                // city stays null on both paths, so the right list's selection is always cleared
                // in the date tab.
                CityEntity city = null;
                if (CollectionUtils.hasItems(dates)) {
                    cityItems.addAll(dates);
                } else {
                    city = null;
                    loadDates(null);
                }
                dateAdapter.setSelectedItem(city);
            }
            cityAdapter.notifyDataSetInvalidated();
            dateAdapter.notifyDataSetChanged();

            this.mode = mode;
        }

        /**
         * Shows the dimming view and turns off swipe-back while open. The first time each tab
         * opens without cached data it fetches that data; later opens refill from the cache and
         * reset both selections.
         */
        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff) {
            super.showAsDropDown(anchor, xoff, yoff);
            vHalf.setVisibility(View.VISIBLE);
            swipeBackHelper.setSwipeEnabled(false);
            if (mode == 0 && cities == null) {
                swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService.class)
                        .getExhibitionCity(), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<CityEntity>() {
                    @Override
                    protected void onSuccess(Response<CityEntity> result) {
                        cities = result.list;
                        cityItems.clear();
                        if (result.list != null) {
                            cityItems.addAll(result.list);
                        }
                        cityAdapter.notifyDataSetInvalidated();

                        //v列表加载完毕要选中默认选中
                        cityListView.post(() -> {
                            for (int i = 0; i < cityItems.size(); i++) {
                                CityEntity entity = (CityEntity) cityItems.get(i);
                                if (entity.initChecked) {
                                    cityListView.getOnItemClickListener().onItemClick(null, null, i, 0);
                                    break;
                                }
                            }

                            for (int i = 0; i < cityItems.size(); i++) {
                                CityEntity entity = (CityEntity) cityItems.get(i);
                                if (!CollectionUtils.notEmpty(entity.id)) {
                                    pendingCity = entity;
                                    break;
                                }
                            }

                        });
                    }
                });
            } else if (mode == 1 && dates == null) {
                swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService.class)
                        .getExhibitionDate(""), LoadingHelper.LoadingState.LOADING).subscribe(new ApiObserver<DateEntity>() {
                    @Override
                    protected void onSuccess(Response<DateEntity> result) {
                        dates = result.list;
                        cityItems.clear();
                        if (result.list != null) {
                            cityItems.addAll(result.list);
                        }
                        cityAdapter.notifyDataSetInvalidated();
                    }
                });
            } else {
                cityItems.clear();
                if (mode == 0) {
                    if (cities != null) {
                        cityItems.addAll(cities);
                    }
                    // Reapplies the default city once the refilled list has been processed.
                    cityListView.post(()->{
                        selectInitChecked();
                    });
                } else {
                    if (dates != null) {
                        cityItems.addAll(dates);
                    }
                }
                dateAdapter.selectedPosition = -1;
                dateAdapter.setSelectedItem(null);
                cityAdapter.checkedPosition = -1;
                cityAdapter.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Non-UP modes reset the cursor, the paging state and the no-more tip. Unset filters are sent
     * as empty strings, and the blocking indicator appears only when isShowLoading is true. For
     * example, a search sends cursor "0"; if the reply's lastCursor is 20, the next pull-up sends
     * "20" and appends.
     */
    private void loadExhibitions(final RefreshMode refreshMode, boolean isShowLoading) {
        if (refreshMode != RefreshMode.UP) {
            cursor = 0;
            pageState.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        String vcity = selectedCity == null ? "" : selectedCity.id;
        String vlocation = selectedLocation == null ? "" : selectedLocation.locationId;
        String vstart = startDate==null ? "" : startDate.value;
        String vend = endDate==null ? "" : endDate.value;
        String str_time = "status";
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(
                ExhibitionApiService.class).exhibitionList(String.valueOf(cursor), keyword,
                vcity, vlocation, vstart, vend, str_time, filterType), isShowLoading ? LoadingHelper.LoadingState.LOADING
                : LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<ExhibitionResponse>() {

            @Override
            protected void showMessage(String msg) {
                super.showMessage(msg);
                // On failure only a NORMAL load clears the list; pull-down and load-more keep what
                // is already shown.
                if (refreshMode == RefreshMode.NORMAL && exhibitionAdapter != null) exhibitionAdapter.setItems(null);
                stopRefreshing();
            }

            @Override
            protected void onData(ExhibitionResponse data) {
                super.onData(data);
                stopRefreshing();
                // The adapter is created on the first successful reply, so it stays null until
                // then.
                if (exhibitionAdapter == null) {
                    exhibitionAdapter = new ExhibitionResultAdapter(new ArrayList<>(), getActivity());
                    pullRefreshView.refreshableView.setAdapter(exhibitionAdapter);
                }
                if (CollectionUtils.notEmpty(data) && CollectionUtils.hasItems(data.exhibitions)) {
                    cursor = data.lastCursor;
                    pageState.enableLoadMore();
                    if (refreshMode != RefreshMode.UP)
                        exhibitionAdapter.setItems(data.exhibitions);
                    else
                        exhibitionAdapter.addAll(data.exhibitions);
                } else {
                    // An empty reply clears the list only for NORMAL loads; in every mode it hides
                    // the load-more footer.
                    if (refreshMode == RefreshMode.NORMAL) exhibitionAdapter.setItems(null);
                    pageState.hideLoadMore();
                }
            }
        });
    }


    /**
     * Ends whichever indicator is active, load-more or pull-down, so one call serves every refresh
     * mode.
     */
    private void stopRefreshing() {
        if (pageState.isLoading()) pageState.resumeLoading();
        if (pullRefreshView.isRefreshing()) pullRefreshView.onRefreshComplete();
    }

    /**
     * Activity-level filter values sent in the query, set together by applyFilter.
     */
    private DateEntity startDate, endDate;
    /**
     * Child entry chosen in the right list. Its locationId is sent, and onClickDate prefers its
     * dates over the city's.
     */
    private CityEntity selectedLocation;

    /**
     * Replaces all four filters at once, so a null argument clears an earlier value, then starts a
     * first-page search.
     */
    void applyFilter(CityEntity filterCity, CityEntity filterLocation, DateEntity filterStartDate, DateEntity filterEndDate) {
        selectedCity = filterCity;
        selectedLocation = filterLocation;
        startDate = filterStartDate;
        endDate = filterEndDate;
        onClickSearch(null);
    }

    private ExhibitionBaseAdapter exhibitionAdapter;

    /**
     * Gives row 0 a rounded-top background and all other rows plain white. The white branch is
     * needed because a recycled view could still carry the rounded background.
     */
    class ExhibitionResultAdapter extends ExhibitionBaseAdapter {

        public ExhibitionResultAdapter(List<ExhibitionEntity> exhibitions, Context context) {
            super(exhibitions, context);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<ExhibitionEntity> holder, int position) {
            super.onBindViewHolder(holder, position);
            View item = holder.itemView;
            if (position == 0) {
                item.setBackgroundResource(R.drawable.bg_exhibition_top_round);
            } else {
                item.setBackgroundColor(ContextCompat.getColor(context, R.color.whiteColor));
            }
        }

    }


}
