/*
 * Lets the user edit the tag list of their resume. It fetches the current tags from the
 * recruitment API and shows them in a pull-to-refresh list. Rows can be removed, new ones are
 * added through a text-input screen, and the whole list is posted back on save. Pull-down,
 * load-more and empty-view retry all go through loadTags, which replaces the adapter's items with
 * the server response. Additions and deletions only change the adapter's in-memory list until
 * onClickSave sends it, and that list ends in two fixed rows: one for adding a tag and one for
 * saving.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import app.widget.divider.DividerDecoration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.EmptyView.EmptyViewState;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.recruitment.RecruitmentTag;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.dalvoro.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

import app.http.LoadingHelper;
import app.http.ApiObserver;
import app.http.RetrofitClient;

import app.common.IntentLauncher;
import app.common.CollectionUtils;
import app.common.DensityUtils;

import app.comment.loader.ScrollLoadHelper;

public class ActivityResumeMineTag extends BaseActivity {

    /**
     * Filled in by ActivityResumeMineTag_ViewBinding, so the layout must contain a view with id
     * prrv of this type.
     */
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;

    /**
     * Created on the first successful load and null until then; onActivityResult, onClickDelete
     * and onClickSave all dereference it.
     */
    private TagAdapter adapter;
    /**
     * Drives the load-more footer; created in onContentBound, so loadTags must not run before that
     * hook.
     */
    private ScrollLoadHelper refreshHelper;
    /**
     * Footer spinner shared by the list footer and refreshHelper; its "no more" tip is kept hidden
     * on every fresh load.
     */
    private GIFLoadingView loadingView;

    /**
     * Initial text for the input screen opened by onClickAdd; set back to null once a new tag
     * comes back.
     */
    private String editingTag;

    /**
     * Starts with an empty bundle and request code 1; the tags shown are always fetched from the
     * server in loadTags.
     */
    public static void start(Activity context, List<RecruitmentTag> list) {
        IntentLauncher.startForResultWithBundle(context, ActivityResumeMineTag.class, new Bundle(), 1);
    }

    /**
     * Pull-down listener registered in onContentBound.
     */
    private void onRefreshDown(PullToRefreshBase refreshBase) {
        loadTags(RefreshMode.DOWN, false);
    }

    /**
     * Load-more listener; UP mode skips the reset in loadTags so the helper's paging state is
     * kept.
     */
    private void loadMore() {
        loadTags(RefreshMode.UP, false);
    }

    /**
     * Retry listener for the empty view, registered in initData.
     */
    private void reloadFirstPage() {
        loadTags(RefreshMode.NORMAL, false);
    }

    /**
     * Ends whichever indicator is active, the load-more footer or the pull-down header. It is
     * called from both success and error callbacks, so it must not assume which gesture started
     * the request.
     */
    private void finishRefresh() {
        if (refreshHelper.isLoading()) {
            refreshHelper.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * Every mode except UP resets the load-more helper and hides the "no more" tip, so a pull-down
     * or reload starts from a clean state. isPagingLimited picks the LOADING or NORMAL state for
     * bindRequest; every caller shown passes false, so NORMAL is used.
     */
    private void loadTags(RefreshMode refreshMode, boolean isPagingLimited) {
        if (refreshMode != RefreshMode.UP) {
            refreshHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(false);
        }

        swipeBackHelper
                .bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                        .resumeTags(), isPagingLimited ? LoadingHelper.LoadingState.LOADING
                        : LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<RecruitmentTag>() {
                    // On failure the message is shown, both indicators are stopped and the empty
                    // view switches to ERROR, so its reload listener can retry through
                    // reloadFirstPage.
                    @Override
                    protected void showMessage(String s) {
                        super.showMessage(s);
                        finishRefresh();
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onSuccess(Response<RecruitmentTag> response) {
                        super.onSuccess(response);
                        finishRefresh();
                        // The first success creates the adapter and attaches it. Later loads reuse
                        // it, and setItems replaces its contents instead of appending.
                        if (adapter == null) {
                            adapter = new TagAdapter(new ArrayList<>(), getActivity());
                            pullRefreshView.refreshableView.setAdapter(adapter);
                        }
                        // The whole tag list arrives in one response, so the load-more footer is
                        // hidden after each load.
                        refreshHelper.hideLoadMore();
                        // An empty or missing list leaves the adapter's current items untouched.
                        if (CollectionUtils.hasItems(response.list)) {
                            adapter.setItems(response.list);
                        } else {
                            swipeBackHelper.getEmptyView().setEmptyType(EmptyViewState.ERROR);
                        }
                        swipeBackHelper.removeEmptyView();
                    }
                });
    }

    @Override
    public int getTitleRes() {
        return R.string.title_edit_tag;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_resume_mine_tag;
    }

    @Override
    public void initData() {
        // The loading state and the reload listener are set up before the first request, so a
        // failure can be retried from the empty view.
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(ActivityResumeMineTag.this::reloadFirstPage);
        loadTags(RefreshMode.NORMAL, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 65 is the request code passed by onClickAdd. The returned "value" extra becomes a new
        // tag at the end of the list. data is read without a null check, so the input screen must
        // return an intent whenever it reports RESULT_OK.
        if (requestCode == 65 && resultCode == RESULT_OK) {
            editingTag = null;
            String value = data.getStringExtra("value");
            RecruitmentTag tag = new RecruitmentTag();
            tag.tag = value;
            adapter.addItem(tag);
        }
    }

    /**
     * isClickFast debounces double taps. The input screen gets a title, a hint, a 50-character
     * limit and request code 65, which onActivityResult handles.
     */
    public void onClickAdd(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        ActivityResumeMineBaseInfoInput.start(this, CollectionUtils.hasText(editingTag) ?
                        editingTag : null, "简历标签", "请输入标签名称", 50,
                65);
    }

    public void onClickDelete(View view) {
        if (UtilDateTime.isClickFast()) {
            return;
        }
        // The delete icon carries its RecruitmentTag under R.id.value, set in onBindViewHolder.
        // Removal goes by that object, not by position, so a stale position cannot remove the
        // wrong row.
        RecruitmentTag data = (RecruitmentTag) view.getTag(R.id.value);
        adapter.remove(data);
    }

    public void onClickSave(View view) {
        // Sends the adapter's full current list, including locally added tags, to the server. On
        // success it returns RESULT_OK to the caller and closes.
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                .resumeSaveTag(adapter.getItems()), LoadingHelper.LoadingState.LOADING)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void showMessage(String s) {
                        super.showMessage(s);
                    }

                    @Override
                    protected void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // Builds the load-more helper around the list with the GIF view as its footer, registers
        // the pull-down and load-more listeners, and adds a 1dp divider.
        refreshHelper = new ScrollLoadHelper(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(false);
        refreshHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(ActivityResumeMineTag.this::onRefreshDown);
        refreshHelper.setLoadMoreListener(ActivityResumeMineTag.this::loadMore);
        pullRefreshView.refreshableView.getRecyclerView()
                .addItemDecoration(new DividerDecoration.DividerBuilder(getActivity()).color(R.color.driver_line_color)
                        .size(DensityUtils.dpToPx(getActivity(), 1))
                        .skipIf(ActivityResumeMineTag::isDividerDisabled).build());
    }

    /**
     * Row layout: positions 0 to size-1 are tags (type 0), position size is the "add" row (type
     * 1), and position size+1 is the save footer (type 2). For example, 3 tags give 5 rows, with
     * "add" at position 3 and save at 4.
     */
    class TagAdapter extends BaseListAdapter<RecruitmentTag> {

        public TagAdapter(List<RecruitmentTag> items, Context context) {
            super(items, context);
        }

        @Override
        public int getItemCount() {
            // The 2 extra rows are the add row and the save footer, so even an empty list shows
            // both.
            return getItems().size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int size = getItems().size();
            if (position < size) {
                return 0;
            } else if (position < size + 1) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            return null;
        }

        @Override
        public BaseViewHolder<RecruitmentTag> onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
            BaseViewHolder holder;
            switch (viewType) {
                case 0:
                    // Click listeners are attached once per created holder, not on each bind.
                    // Delete finds its data in view tags that onBindViewHolder refreshes.
                    holder = new BaseViewHolder(inflater
                            .inflate(R.layout.item_resume_mine_tag,
                                    parent, false),
                            context);
                    View dv = holder.itemView.findViewById(R.id.iv_delete);
                    dv.setOnClickListener(ActivityResumeMineTag.this::onClickDelete);
                    break;
                case 1:
                    holder = new BaseViewHolder(inflater
                            .inflate(R.layout.item_resume_new,
                                    parent, false),
                            context);
                    // The add row's top and bottom views are hidden and its label is set for tags.
                    holder.itemView.findViewById(R.id.v_top)
                            .setVisibility(View.GONE);
                    holder.itemView.findViewById(R.id.v_bottom)
                            .setVisibility(View.GONE);
                    ((TextView) holder.itemView.findViewById(R.id.tv_add))
                            .setText("添加新标签");
                    holder.itemView.setOnClickListener(ActivityResumeMineTag.this::onClickAdd);
                    break;
                case 2:
                    // Inflated without a parent, and ll_commit's params are cast to
                    // RelativeLayout.LayoutParams, so ll_commit must sit directly in a
                    // RelativeLayout in that layout; a 50dp top margin is then applied.
                    holder = new BaseViewHolder(inflater
                            .inflate(R.layout.footer_resume_mine_private_company, null, false),
                            context);
                    LinearLayout layout = holder.itemView.findViewById(R.id.ll_commit);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                    layoutParams.setMargins(0, DensityUtils.dpToPx(context, 50), 0, 0);
                    layout.setLayoutParams(layoutParams);
                    TextView view = holder.itemView.findViewById(R.id.tv_commit);
                    view.setText("保存");
                    view.setOnClickListener(ActivityResumeMineTag.this::onClickSave);
                    break;
                default:
                    holder = null;
                    break;
            }
            return holder;
        }

        /**
         * Only tag rows need binding, because the add and save rows have fixed content set when
         * they are created.
         */
        @Override
        public void onBindViewHolder(BaseViewHolder<RecruitmentTag> holder,
                                     int position) {
            int type = getItemViewType(position);
            if (type == 0) {
                RecruitmentTag tag = getItems().get(position);

                TextView name = (TextView) holder.itemView.findViewById(R.id.tv_name);
                name.setText(tag.tag);
                ImageView editIv = (ImageView) holder.itemView.findViewById(R.id.iv_delete);
                // Both the position and the tag object are stored; onClickDelete reads only the
                // tag under R.id.value.
                editIv.setTag(R.id.position, position);
                editIv.setTag(R.id.value, tag);
            }
        }
    }

    private static boolean isDividerDisabled(int position, RecyclerView parent) {
        return false;
    }

}
