/*
 * Shows the user's blocked-company list for the resume and lets them delete entries or flip the
 * mask switch held in a header view. onContentBound builds the pull-to-refresh list, the load-more
 * helper, the header and the footer, and registers for the header-open broadcast. Every refresh
 * path funnels into loadData: the first load, pull-down, load-more, reload, a confirmed delete and
 * a RESULT_OK return. isOpen holds the mask state taken from the launching intent, is shown
 * inverted on the header switch, and changes only when the server accepts a change. An accepted
 * change sets RESULT_OK so the launching screen can refresh.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import app.widget.divider.DividerDecoration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.recruitment.RecruitmentWork;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.recruitment.FooterResumeMinePreview;
import com.galvinia.mobile.ui.adapter.recruitment.HeaderResumeMinePrivate;
import com.dalvoro.util.DalvoRoBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import app.comment.loader.ScrollLoadHelper;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.dialog.ConfirmDialog;

/**
 * Implementing the receiver interface makes header switch broadcasts arrive in
 * onReceiveDalvoRoBroadcast.
 */
public class ActivityResumeMinePrivate extends BaseActivity implements DalvoRoBroadcastManager.Receiver<Object> {

    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;

    private ScrollLoadHelper pageHelper; //翻页辅助类
    private GIFLoadingView loadingView;
    private MyAdapter adapter;

    private HeaderResumeMinePrivate headerView;
    private FooterResumeMinePreview footerView;
    private ConfirmDialog confirmDialog;
    private DalvoRoBroadcastManager broadcastManager;
    /**
     * Mask state as the server last confirmed it, seeded from the resume_open extra; the header
     * switch is given its inverse.
     */
    private boolean isOpen;

    private void onPullDown(PullToRefreshBase refreshView){
        loadData(RefreshMode.DOWN,false);
    }

    private void onLoadMore() {
        loadData(RefreshMode.UP,false);
    }

    /**
     * Divider visibility callback that answers true only for position 0 and false for every other
     * row; the parent argument is ignored.
     */
    private static boolean isTopItem(int position, RecyclerView mParent) {
        return position == 0;
    }

    private void reload() {
        loadData(RefreshMode.NORMAL,false);
    }

    /**
     * Shared fetch for every refresh path. Mode UP appends the response; DOWN and NORMAL reset
     * paging and replace the rows. The silent flag picks the state passed to bindRequest: true
     * gives LOADING, false gives NORMAL.
     */
    private void loadData(final RefreshMode mode, boolean silent) {
        if(mode!=RefreshMode.UP){
            // Any non-append load restarts paging and turns the no-more tip off, so an end-of-list
            // marker from earlier paging does not carry over.
            pageHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(false);
        }
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                .resumeMinePrivateMask(),silent?LoadingHelper.LoadingState.LOADING:LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<RecruitmentWork>() {
                    // Failure path: stops both spinners and switches the empty view to its error
                    // state, whose reload listener set in initData retries with a NORMAL fetch.
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        hideLoading();
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onSuccess(Response<RecruitmentWork> data) {
                        super.onSuccess(data);
                        hideLoading();
                        // The adapter is created on the first successful response and attached
                        // once; later loads reuse it.
                        if (adapter == null) {
                            adapter = new MyAdapter(new ArrayList<>(), getActivity());
                            pullRefreshView.refreshableView.setAdapter(adapter);
                        }
                        pageHelper.hideLoadMore();
                        // A non-empty result replaces the rows for DOWN or NORMAL and appends for
                        // UP. An empty or invalid result clears the list only for NORMAL, so an
                        // empty pull-down or load-more keeps the rows already shown.
                        if (CollectionUtils.isValid(data)&&CollectionUtils.isNotEmpty(data.list)) {
                            if(mode!=RefreshMode.UP){
                                adapter.setItems(data.list);
                            }else {
                                adapter.addAll(data.list);
                            }
                        }else if(mode==RefreshMode.NORMAL){
                            adapter.setItems(null);
                        }

                        // Re-syncs the switch with the confirmed state after every successful
                        // load.
                        headerView.setSwitchChecked(!isOpen);
                        swipeBackHelper.removeEmptyView();
                    }
                });
    }

    /**
     * Launches with request code 1. The open flag travels under resume_open and is read back in
     * onContentBound, so the two key strings must stay equal.
     */
    public static void start(Activity activity, boolean open){
        Bundle bundle = new Bundle();
        bundle.putBoolean("resume_open",open);
        IntentLauncher.startForResultWithBundle(activity,ActivityResumeMinePrivate.class,bundle,1);
    }

    private void hideLoading() {
        if (pageHelper.isLoading()) pageHelper.resumeLoading();
        if (pullRefreshView.isRefreshing()) pullRefreshView.onRefreshComplete();
    }

    /**
     * Asks before deleting one entry, and a null entry is ignored. The dialog is built once and
     * reused, but its listener is replaced on each call, so onConfirm acts on the entry tapped
     * last.
     */
    public void showDeleteConfirm(RecruitmentWork work){
        if(work==null) return;
        if(confirmDialog==null){
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMessage("确定要删除该屏蔽企业吗?");
        }
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                        .resumeDeleteMinePrivateMask(work.id),LoadingHelper.LoadingState.LOADING)
                        .subscribe(new ApiObserver<String>() {
                            @Override
                            protected void onData(String data) {
                                // Once the server confirms removal, the whole list is fetched
                                // again instead of dropping the row locally.
                                loadData(RefreshMode.NORMAL,false);
                            }
                        });
            }

            @Override
            public void cancel() {

            }
        });
        // The guard avoids showing a dialog that is already on screen, as after a quick tap on a
        // second row.
        if(!confirmDialog.isShowing()) confirmDialog.show();
    }

    @Override
    public void initData() {
        // The empty view shows loading until the first successful response removes it; its reload
        // button maps to a NORMAL fetch.
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(this::reload);
        loadData(RefreshMode.NORMAL,false);
    }

    @Override
    public int getTitleRes() {
        return R.string.private_setting;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_resume_mine_private;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any launched screen, whatever the requestCode, triggers a full reload
        // with silent set to true.
        if(resultCode== Activity.RESULT_OK){
            loadData(RefreshMode.NORMAL,true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onContentBound.
        broadcastManager.unregisterReceiver(this);
    }

    /**
     * Rows are RecruitmentWork entries that show the company name; taps on the delete area are
     * handed back to the hosting activity.
     */
    static class MyAdapter extends BaseListAdapter<RecruitmentWork> {

        public MyAdapter(List<RecruitmentWork> items, Context context) {
            super(items, context);
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            return new VH(inflater.inflate(R.layout.item_resume_mine_private,null),context);
        }

        @Override
        public int getItemCount() {
            // Counts one slot for a header when set, then the items, then one footer slot only
            // when at least one other slot exists. Example: header set, 3 items, footer set gives
            // 1+3+1=5; no header and no items gives 0, and the footer is dropped.
            int size = headerView!=null?1:0;
            size+=(getItems()!=null?getItems().size():0);
            return footerView!=null&&size>0?(size+1):size;
        }

        static class VH extends BaseViewHolder<RecruitmentWork>{

            @BindView(R.id.tv_title)
            TextView tvName;

            public VH(View itemView, Context context) {
                super(itemView, context);
            }

            @Override
            public void bind() {
                tvName.setText(data.companyName);
            }

            @OnClick(R.id.rl_delete)
            public void onClickDelete(View v){
                // Delete works only when the holder's context is this activity; in any other
                // context the tap does nothing.
                if(context instanceof ActivityResumeMinePrivate)
                    ((ActivityResumeMinePrivate) context).showDeleteConfirm(data);
            }

        }

    }

    @Override
    public void onReceiveDalvoRoBroadcast(Context context, Intent intent, Object data) {
        switch (intent.getAction()){
            case "ACTION_HEADER_RESUME_MINE_PRIVATE_OPEN":
                // The extra is inverted to get the requested mask state, and an unchanged value
                // sends nothing. Example: isOpen false and open true gives newOpen false, so the
                // method returns.
                final boolean newOpen = !intent.getBooleanExtra("open",false);
                if(isOpen==newOpen) return;

                swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                        .resumeSetMinePrivateMask(newOpen),LoadingHelper.LoadingState.LOADING)
                        .subscribe(new ApiObserver<String>() {
                            @Override
                            protected void showMessage(String msg) {
                                super.showMessage(msg);
                                // On failure the switch is set back to match isOpen, which has not
                                // changed.
                                headerView.setSwitchChecked(!isOpen);
                            }

                            @Override
                            protected void onSuccess(Response<String> data) {
                                super.onSuccess(data);
                                // isOpen moves only after the server accepts the change, and
                                // RESULT_OK lets the launching screen know the setting changed.
                                isOpen=newOpen;
                                setResult(Activity.RESULT_OK);
                            }
                        });
                break;
        }
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        isOpen = getIntent().getBooleanExtra("resume_open",false);
        broadcastManager = DalvoRoBroadcastManager.getInstance(this);
        // The paging helper calls onLoadMore as the list scrolls and shows loadingView as its
        // load-more indicator.
        pageHelper = new ScrollLoadHelper(pullRefreshView); //实例化翻页load_more

        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(false);
        pageHelper.setLoadMoreView(loadingView);  //设置翻页view
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(this::onPullDown);
        pageHelper.setLoadMoreListener(this::onLoadMore);

        pullRefreshView.refreshableView.getRecyclerView()
                .addItemDecoration(new DividerDecoration
                        .DividerBuilder(getActivity())
                        .color(R.color.driver_line_color)
                        .size(DensityUtils.dpToPx(getActivity(), 1))
                        .visibilityProvider((position, mParent) -> isTopItem(position, mParent))
                        .build());

         // The header and footer are built before the receiver is registered, so a broadcast never
         // reaches a null headerView.
         headerView = new HeaderResumeMinePrivate(this);
         footerView = new FooterResumeMinePreview(this);
        pullRefreshView.refreshableView.setHeaderView(headerView.getView());
        pullRefreshView.refreshableView.setFooterView(footerView.getView());
        // This action string must equal the case handled in onReceiveDalvoRoBroadcast.
        broadcastManager.registerReceiver(this,"ACTION_HEADER_RESUME_MINE_PRIVATE_OPEN");
    }

}
