/*
 * Shows a paged list of job search results and lets the user narrow it with a four-tab drop-down
 * filter. onContentBound wires the pull-to-refresh and load-more helpers and seeds the keyword and
 * job type from the launch extras. initData starts the first load. loadJobs sends the search
 * fields to the search endpoint 20 rows at a time, and it needs refreshHelper and loadingView from
 * onContentBound to exist first. onClickFilter fetches the filter keys once, caches them and opens
 * FilterPopup. Closing the popup fires onDismiss, which copies each tab's selection back into the
 * search fields, recolours the tab icons and reloads from page 1.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import app.widget.divider.DividerDecoration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.comm.widget.viewPager.HackyViewPager;
import com.galvinia.mobile.entity.exhibition.CityEntity;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentFilterKeyResponseEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import app.comment.loader.ScrollLoadHelper;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.KeyboardUtils;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.recruitment.filter.JobInfoAdapter;
import app.recruitment.filter.RecruitmentFilterPopup;

public class ActivityRecruitmentSearchResult extends BaseActivity implements View.OnKeyListener, DalvoRoBroadcastManager.Receiver<Object>, PopupWindow.OnDismissListener
{
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    /**
     * Drives load-more when the list scrolls to its end; loadJobs resets it on every load except a
     * load-more (UP).
     */
    private ScrollLoadHelper<?> refreshHelper;
    private GIFLoadingView loadingView;
    /**
     * Created on the first successful response, so it stays null until then; showMessage and
     * onDismiss check for that.
     */
    private JobAdapter adapter;
    @BindView(R.id.et_key)
    EditText etKey;
    /**
     * Anchor row under which the filter popup drops down; onClickFilter reads the tab index from
     * the tag of each clicked child's first view.
     */
    @BindView(R.id.ll_filter)
    LinearLayout llLocationDate;
    /**
     * Overlay shown while the popup is open and hidden when it closes.
     */
    @BindView(R.id.v_half)
    View vHalf;
    @BindView(R.id.tv_location)
    TextView tvLocaltion;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_salary) TextView tvSalary;

    /**
     * Search parameters read by loadJobs, which sends a null value as an empty string; salaryRange
     * starts at "1-50" and is replaced by the salary page's range once the popup closes.
     */
    private String keyword, industry, location, salaryRange = "1-50";
    /**
     * jobType is first seeded from the "source" launch extra, then overwritten by the "more" tab
     * on each popup dismissal.
     */
    private String jobType,experience,education;

    /**
     * 1-based page number: reset to 1 for fresh loads, raised before a load-more and lowered back
     * if that request fails.
     */
    private int pageIndex;
    /**
     * Cached after the first fetch, so later filter taps open the popup without another request.
     */
    private RecruitmentFilterKeyResponseEntity filterKeys;
    /**
     * Built once and reused, so its pages keep their selections between openings.
     */
    FilterPopup filterPopup;
    DalvoRoBroadcastManager broadcastManager;

    private void onPullDownRefresh(PullToRefreshBase refreshView)
    {
        loadJobs(RefreshMode.DOWN, false);
    }

    private void onPullUpLoad()
    {
        loadNextPage();
    }

    /**
     * Counts one extra row each for headerView and footerView when they are set, e.g. 20 jobs plus
     * a footer gives 21.
     */
    class JobAdapter extends JobInfoAdapter
    {

        public JobAdapter(List<JobInfoEntity> items, Context context)
        {
            super(items, context);
        }

        @Override
        public int getItemCount()
        {
            int count = getItems().size();
            if (headerView != null)
                count++;
            if (footerView != null)
                count++;
            return count;
        }
    }

    private static boolean shouldDrawDivider(int pos, RecyclerView recyclerView)
    {
        return false;
    }

    @Override
    public int getToolbarLayoutRes()
    {
        return R.layout.header_activity_recruitment_search_result;
    }

    @Override
    public int getTitleRes()
    {
        return -1;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.activity_recruitment_search_result;
    }


    /**
     * Shows the loading state, lets the empty view's reload button call refreshData, then loads
     * page 1.
     */
    @Override
    public void initData()
    {
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(this::refreshData);
        loadJobs(RefreshMode.NORMAL, false);
    }

    /**
     * Click listener for the search field, so tapping it closes an open popup.
     */
    private void dismissFilterPopup(View v)
    {
        if(filterPopup!=null&&filterPopup.isShowing())
            filterPopup.dismiss();
    }

    /**
     * Dismissing first also fires onDismiss, which applies the selections and starts a reload
     * before the activity finishes.
     */
    public void onClickBack(View v)
    {
        if(filterPopup!=null&&filterPopup.isShowing())
            filterPopup.dismiss();
        finish();
    }

    public void onClickBackground(View v)
    {
        if(filterPopup!=null&&filterPopup.isShowing())
            filterPopup.dismiss();
    }

    /**
     * A null view opens tab 0; otherwise the first child's tag must be a numeric string, e.g. "2"
     * opens the salary page, and any other tag makes parseInt throw.
     */
    public void onClickFilter(View v)
    {
        int index = 0;
        if(v!=null)
        index = Integer.parseInt((String)((ViewGroup)v).getChildAt(0).getTag());
        KeyboardUtils.hideKeyboard(this,etKey);
        // Copy that does not change, so the anonymous callback below can capture it.
        int src = index;
        // Keys already cached: create the popup if needed, show it and switch tabs straight away.
        if (filterKeys != null) {
            if (filterPopup == null) {
                filterPopup = new FilterPopup(this, filterKeys);
                filterPopup.setOnDismissListener(this);
            }
            if (!filterPopup.isShowing())
                filterPopup.showAsDropDown(llLocationDate, 0, 1);
            filterPopup.selectTab(index);
            return;
        }
        // First use: fetch the filter keys with the loading state shown, then do the same steps as
        // above once they arrive.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).getFilterKey(), LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<RecruitmentFilterKeyResponseEntity>()
                {
                    @Override
                    protected void showMessage(String s)
                    {
                        super.showMessage(s);
                    }

                    @Override
                    protected void onData(RecruitmentFilterKeyResponseEntity data)
                    {
                        super.onData(data);
                        filterKeys = data;
                        // Cleaned once here, so the popup and every later tap see the same cleaned
                        // data.
                        filterKeys.removeAllNullId();
                        if (filterPopup == null) {
                            filterPopup = new FilterPopup(ActivityRecruitmentSearchResult.this, filterKeys);
                            filterPopup.setOnDismissListener(ActivityRecruitmentSearchResult.this);
                        }
                        if (!filterPopup.isShowing())
                            filterPopup.showAsDropDown(llLocationDate, 0, 1);
                        filterPopup.selectTab(src);
                    }
                });
    }


    /**
     * Full-width popup holding a four-page pager; opening it shows the overlay and turns off
     * swipe-back, and closing it reverses both.
     */
    class FilterPopup extends PopupWindow
    {
        HackyViewPager pager;
        FilterPagerAdapter pagerAdapter;
        RecruitmentFilterKeyResponseEntity filterData;

        FilterPopup(Context context, RecruitmentFilterKeyResponseEntity filterData)
        {
            super(context, null, 0, R.style.PopWindow);
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            this.filterData = filterData;
            View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_pager, null, false);
            setContentView(contentView);
            pager = contentView.findViewById(R.id.hvp);
            pager.setBackgroundColor(0);
            pager.setLocked(true);
            // Keeps all four pages attached, so the pager never needs destroyItem, which this
            // adapter does not override.
            pager.setOffscreenPageLimit(4);
            pager.setAdapter(pagerAdapter = new FilterPagerAdapter(context));
        }

        /**
         * Jumps without animation, then posts the broadcast so it runs after the pager has handled
         * the change; the tab index is sent as the broadcast data.
         */
        void selectTab(int index)
        {
            pager.setCurrentItem(index, false);
            pager.post(()->sendLoadBroadcast(index));
        }

        private void sendLoadBroadcast(int index)
        {
            broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.bid.ACTION_LOAD_DATA", index);
        }

        @Override
        public void dismiss()
        {
            super.dismiss();
            vHalf.setVisibility(View.GONE);
            swipeBackHelper.setSwipeEnabled(true);
        }


        @Override
        public void showAsDropDown(View anchor, int xoff, int yoff)
        {
            super.showAsDropDown(anchor, xoff, yoff);
            vHalf.setVisibility(View.VISIBLE);
            swipeBackHelper.setSwipeEnabled(false);
        }

        /**
         * Page order is fixed: 0 area, 1 industry, 2 salary, 3 "more". Each getter reads a page's
         * selection as group index mapped to chosen child indexes and turns it into ids from
         * filterKeys.
         */
        class FilterPagerAdapter extends PagerAdapter
        {
            RecruitmentFilterPopup[] pages;

            public FilterPagerAdapter(Context context)
            {
                pages = new RecruitmentFilterPopup[4];
                pages[0] = new RecruitmentFilterPopup(FilterPopup.this, context, 0, filterData);
                pages[1] = new RecruitmentFilterPopup(FilterPopup.this, context, 1, filterData);
                pages[2] = new RecruitmentFilterPopup(FilterPopup.this, context, 2, filterData);
                pages[3] = new RecruitmentFilterPopup(FilterPopup.this, context, 3, filterData);
            }

            /**
             * Takes only the first group that has a choice, and only its first child; e.g. {3:[1]}
             * gives areas.items[3].items[1].id. No choice gives "".
             */
            String getAreaId() {
                SparseArray<List<Integer>> data = pages[0].getSelectedData();
                for (int i = 0; i < data.size(); i++) {
                    int key = data.keyAt(i);
                    List<Integer> children = data.get(key);
                    if (!CollectionUtils.hasElements(children))
                        continue;
                    return filterKeys.areas.items.get(key).items.get(children.get(0)).id;
                }
                return "";
            }

            /**
             * Joins every chosen child of every group with commas, in key order then list order;
             * e.g. {0:[2,5]} gives the ids of items 2 and 5 of group 0 as "a,b". No choice gives
             * "".
             */
            String getIndustryIds() {
                SparseArray<List<Integer>> data = pages[1].getSelectedData();
                StringBuffer stringBuffer = null;
                for (int i = 0; i < data.size(); i++) {
                    int key = data.keyAt(i);
                    List<Integer> children = data.get(key);
                    if (!CollectionUtils.hasElements(children))
                        continue;
                    for (Integer integer : children) {
                        if (stringBuffer == null)
                            stringBuffer = new StringBuffer(filterKeys.industrys.items.get(key).items.get(integer).id);
                        else
                            stringBuffer.append(",").append(filterKeys.industrys.items.get(key).items.get(integer).id);
                    }
                }
                return stringBuffer == null?"":stringBuffer.toString();
            }

            String getSalaryRange() {
                return pages[2].getValueRange();
            }

            /**
             * Scans page 3 for the first group that has a choice and whose name contains the
             * marker text, and returns the id of its first chosen child. getEducationId and
             * getJobTypeId work the same way with their own markers.
             */
            String getExperienceId() {
                SparseArray<List<Integer>> data = pages[3].getSelectedData();
                for (int i = 0; i < data.size(); i++) {
                    int key = data.keyAt(i);
                    List<Integer> children = data.get(key);
                    if (!CollectionUtils.hasElements(children))
                        continue;
                    CityEntity experienceData = filterKeys.more.items.get(key);
                    if (!experienceData.name.contains("经历"))
                        continue;
                    return experienceData.items.get(children.get(0)).id;
                }
                return "";
            }

            String getEducationId() {
                SparseArray<List<Integer>> data = pages[3].getSelectedData();
                for (int i = 0; i < data.size(); i++) {
                    int key = data.keyAt(i);
                    List<Integer> children = data.get(key);
                    if (!CollectionUtils.hasElements(children))
                        continue;
                    CityEntity educationData = filterKeys.more.items.get(key);
                    if (!educationData.name.contains("学历"))
                        continue;
                    return educationData.items.get(children.get(0)).id;
                }
                return "";
            }

            String getJobTypeId() {
                SparseArray<List<Integer>> data = pages[3].getSelectedData();
                for (int i = 0; i < data.size(); i++) {
                    int key = data.keyAt(i);
                    List<Integer> children = data.get(key);
                    if (!CollectionUtils.hasElements(children))
                        continue;
                    CityEntity educationData = filterKeys.more.items.get(key);
                    if (!educationData.name.contains("类型"))
                        continue;
                    return educationData.items.get(children.get(0)).id;
                }
                return "";
            }

            /**
             * Must match the size of the pages array.
             */
            @Override
            public int getCount()
            {
                return 4;
            }

            /**
             * Adds the prebuilt page rather than inflating a new one, so selections live in these
             * four instances.
             */
            @Override
            public Object instantiateItem(ViewGroup container, int position)
            {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public boolean isViewFromObject(View view, Object object)
            {
                return view == object;
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        broadcastManager.unregisterReceiver(this);
    }

    /**
     * Reload triggered from the empty view; starts again at page 1 without the loading state.
     */
    private void refreshData()
    {
        loadJobs(RefreshMode.NORMAL, false);
    }

    /**
     * Any mode except UP restarts at page 1 and resets the scroll-load state. UP uses the
     * pageIndex already advanced by loadNextPage. forceLoading picks the LOADING state for the
     * request. Page size is 20.
     */
    private void loadJobs(final RefreshMode mode, boolean forceLoading)
    {
        if (mode != RefreshMode.UP) {
            pageIndex = 1;
            refreshHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        // Null fields become empty strings; salaryRange is always sent as it stands.
        String k = keyword==null?"":keyword, s = salaryRange, e = experience==null?"":experience,
        ei = education == null?"":education, i = industry==null?"":industry, type = jobType==null?"":jobType, a = location==null?"":location;
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class).searchJobs(
                k,
                e,
                ei,
                s,
                i,
                type,
                a,
                pageIndex,
                20
        ), forceLoading ? LoadingHelper.LoadingState.LOADING:LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<PageResult<JobInfoEntity>>()
        {
            @Override
            protected void showMessage(String s)
            {
                // On failure a load-more rolls pageIndex back so the next scroll asks for the same
                // page, and a NORMAL load empties the list. Both then stop the spinners and switch
                // the empty view to the error state.
                super.showMessage(s);
                if (mode == RefreshMode.UP) pageIndex--;
                if (mode == RefreshMode.NORMAL&&
                        ActivityRecruitmentSearchResult.this.adapter!=null)
                    adapter.setItems(null);
                stopLoading();
                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }

            @Override protected void onData(PageResult<JobInfoEntity> data)
            {
                // A non-empty page replaces the list, or is appended for UP, and keeps load-more
                // on. An empty page hides load-more and clears the list only for NORMAL, so an
                // empty page 2 keeps the rows already shown.
                super.onData(data);
                stopLoading();
                if(adapter==null)
                {
                    adapter = new JobAdapter(new ArrayList<>(), getActivity());
                    pullRefreshView.refreshableView.setAdapter(adapter);
                }
                if (CollectionUtils.isNotEmpty(data) && CollectionUtils
                        .hasElements(data.content)) {
                    refreshHelper.enableLoadMore();
                    if (mode != RefreshMode.UP) {
                        adapter.setItems(data.content);
                    } else {
                        adapter.addAll(data.content);
                    }
                } else {
                    refreshHelper.hideLoadMore();
                    if (mode == RefreshMode.NORMAL) adapter.clear();
                }
                swipeBackHelper.removeEmptyView();
            }
        });
    }

    /**
     * Raised before the request; showMessage lowers it again if the request fails.
     */
    private void loadNextPage()
    {
        pageIndex++;
        loadJobs(RefreshMode.UP, false);
    }

    /**
     * The "text" extra becomes the initial keyword in onContentBound.
     */
    public static void startWithText(Activity activity, String text)
    {
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        IntentLauncher.startWithBundle(activity, ActivityRecruitmentSearchResult.class, bundle);
    }

    /**
     * The "source" extra becomes the initial jobType in onContentBound.
     */
    public static void startWithSource(Activity activity, String source)
    {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        IntentLauncher.startWithBundle(activity, ActivityRecruitmentSearchResult.class, bundle);
    }

    /**
     * Ends each indicator only if it is active, so it can run after any kind of load.
     */
    private void stopLoading()
    {
        if (refreshHelper.isLoading()) refreshHelper.resumeLoading();
        if (pullRefreshView.isRefreshing()) pullRefreshView.onRefreshComplete();
    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data)
    {

    }

    /**
     * Runs on every close, even with nothing changed. It reads all six values and turns a tab icon
     * orange when its value is non-empty, then reloads page 1 with the loading state and scrolls
     * to the top. The scroll happens before the new results arrive.
     */
    @Override
    public void onDismiss()
    {
        location = filterPopup.pagerAdapter.getAreaId();
        industry = filterPopup.pagerAdapter.getIndustryIds();
        salaryRange = filterPopup.pagerAdapter.getSalaryRange();
        experience = filterPopup.pagerAdapter.getExperienceId();
        education = filterPopup.pagerAdapter.getEducationId();
        jobType = filterPopup.pagerAdapter.getJobTypeId();
        // the "more" tab is highlighted when any of its options is set
        boolean filtered = CollectionUtils.isNotEmpty(experience)||CollectionUtils.isNotEmpty(education)||CollectionUtils.isNotEmpty(jobType);
        tvLocaltion.setCompoundDrawablesWithIntrinsicBounds(0, 0, CollectionUtils.isNotEmpty(location)?R.mipmap.ic_combo_orange:R.mipmap.ic_combo_black, 0);
        tvIndustry.setCompoundDrawablesWithIntrinsicBounds(0, 0, CollectionUtils.isNotEmpty(industry)?R.mipmap.ic_combo_orange:R.mipmap.ic_combo_black, 0);
        tvSalary.setCompoundDrawablesWithIntrinsicBounds(0, 0, CollectionUtils.isNotEmpty(salaryRange)?R.mipmap.ic_combo_orange:R.mipmap.ic_combo_black, 0);
        tvMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, filtered?R.mipmap.ic_combo_orange:R.mipmap.ic_combo_black, 0);
        loadJobs(RefreshMode.NORMAL, true);
        if(adapter!=null&&adapter.getItemCount()>0)
            pullRefreshView.getRefreshableView().getRecyclerView().scrollToPosition(0);
    }

    /**
     * Creates the broadcast manager, load-more helper and footer loading view that loadJobs relies
     * on, hooks up both refresh gestures, and seeds the search fields from the launch extras.
     */
    @Override
    public void onContentBound()
    {
        super.onContentBound();
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        refreshHelper = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        refreshHelper.setLoadMoreView(loadingView);
         // The same loading view serves as the list footer and as the load-more indicator.
         pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(this::onPullDownRefresh);
        refreshHelper.setLoadMoreListener(this::onPullUpLoad);

        // Only the label is set here; location stays null and is sent as "" until a filter is
        // applied.
        tvLocaltion.setText("全国");
        keyword = getIntent().getStringExtra("text");
        jobType = getIntent().getStringExtra("source");
        pullRefreshView.refreshableView.getRecyclerView()
                .addItemDecoration(new DividerDecoration.DividerBuilder(getActivity()).color(R.color.driver_line_color)
                        .size(DensityUtils.dp2px(getActivity(),
                                5))
                        .visibilityProvider(ActivityRecruitmentSearchResult::shouldDrawDivider)
                        .build());
        // Set before the watcher is attached, so keyword keeps the extra's value as it is, null
        // included.
        etKey.setText(keyword);
        etKey.setOnKeyListener(this);
        etKey.setOnClickListener(this::dismissFilterPopup);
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

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Handles only Enter key-down and consumes it. It hides the keyboard and reloads page 1
        // with the loading state; other keys go on to default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event
                .getAction() == KeyEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(getActivity(), etKey);
            loadJobs(RefreshMode.NORMAL, true);
            return true;
        }
        return false;
    }
}
