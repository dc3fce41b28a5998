/*
 * Shows a company list in a pull-to-refresh RecyclerView with a key field above it. onContentBound
 * registers the activity as key and text listener on etKey and attaches a ScrollLoadHelper with a
 * GIFLoadingView footer. It routes pull-down and load-more to loadData and adds a divider
 * decoration 5dp in size. loadData resets paging on a pull-down, builds ten default-constructed
 * JobInfoEntity objects, installs a new CompanyAdapter over them and removes the empty view.
 * Pressing Enter hides the keyboard, and the TextWatcher callbacks do nothing.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import app.widget.divider.DividerDecoration;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.common.DensityUtils;
import app.common.KeyboardUtils;
import app.common.LogUtil;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.comment.loader.ScrollLoadHelper;

/**
 * Description: 选择公司
 */
public class ActivityResumeMineSelectCompany extends BaseActivity implements TextWatcher, View.OnKeyListener {

    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    /**
     * Replaced with a new instance on every loadData call, so rows from earlier calls are not
     * kept.
     */
    CompanyAdapter adapter;
    private ScrollLoadHelper refreshHelper;
    /**
     * Also serves as the list footer; a pull-down turns its no-more tip off again.
     */
    private GIFLoadingView loadingView;//加载更多的view

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Returns true for every position, so the visibility provider never hides a divider.
     */
    private static boolean shouldShowDivider(int position, RecyclerView parentView) {
        return true;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onContentBound() {
        super.onContentBound();

        etKey.setOnKeyListener(this);
        etKey.addTextChangedListener(this);

        refreshHelper = new ScrollLoadHelper<>(pullRefreshView);

        //加载更多的view
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        refreshHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);

        // Pull-down maps to RefreshMode.DOWN and load-more to RefreshMode.UP; loadData resets
        // paging only for the DOWN mode.
        pullRefreshView.setOnRefreshListener(b -> onPullDown(b));
        refreshHelper.setLoadMoreListener(() -> onPullUp());

        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(
                new DividerDecoration.DividerBuilder(getActivity()).color(R.color.driver_line_color)
                        .size(DensityUtils.dp2px(getActivity(), 5))
                        .visibilityProvider((ActivityResumeMineSelectCompany::shouldShowDivider))
                        .build()
        );
    }

    private void onPullDown(PullToRefreshBase base) {
        loadData(RefreshMode.DOWN, false);
    }

    private void onPullUp() {
        loadData(RefreshMode.UP, false);
    }

    @Override
    public int getTitleRes() {
        return R.string.title_select_company;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_resume_mine_selector_company;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of Enter is consumed; the matching ACTION_UP and every other key
        // return false and get default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogUtil.logDefault("onKey (View v, int keyCode, KeyEvent event)");
            KeyboardUtils.hideSoftInput(getActivity(), etKey);
            etKey.getText().toString().trim();
            return true;
        }
        return false;
    }

    private void loadData(RefreshMode mode, final boolean isMore) {
        // Any mode other than UP counts as a fresh load, so the paging state is reset and the
        // no-more tip is hidden.
        if (mode != RefreshMode.UP) {
            refreshHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(false);
        }

        ArrayList<JobInfoEntity> list = new ArrayList<>();
        list.add(new JobInfoEntity());
        list.add(new JobInfoEntity());
        list.add(new JobInfoEntity());
        list.add(new JobInfoEntity());
        list.add(new JobInfoEntity());
        list.add(new JobInfoEntity());
        list.add(new JobInfoEntity());
        list.add(new JobInfoEntity());
        list.add(new JobInfoEntity());
        list.add(new JobInfoEntity());

        // A new adapter is set each time instead of appending, so a load-more replaces the list
        // with the same ten rows.
        adapter = new CompanyAdapter(list, getActivity());
        pullRefreshView.refreshableView.setAdapter(adapter);

        // Clears the host's empty-state view now that the list has rows.
        swipeBackHelper.removeEmptyView();
    }

    class CompanyAdapter extends BaseListAdapter<JobInfoEntity> {

        public CompanyAdapter(List<JobInfoEntity> data, Context context) {
            super(data, context);
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            // The item view is inflated with a null parent, so the layout params of the item
            // layout's root are not generated from a parent.
            return new CompanyViewHolder(inflater.inflate(R.layout.item_resume_mine_company, null), context);
        }

        class CompanyViewHolder extends BaseViewHolder<JobInfoEntity> {

            public CompanyViewHolder(View itemView, Context context) {
                super(itemView, context);
            }
        }
    }
}
