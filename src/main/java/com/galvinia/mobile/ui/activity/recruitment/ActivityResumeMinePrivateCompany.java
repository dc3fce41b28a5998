/*
 * Lets the user type a company name, lists matching suggestions from the server with the typed
 * keyword highlighted, and sends the name to the add-mask endpoint. Each text change restarts an
 * 800 ms delay on a Handler, whose message runs loadData with the trimmed text. Tapping a
 * suggestion writes it into the search box, which schedules another search in turn. The footer's
 * commit button sends the current text, and SubmitCallback closes the screen with RESULT_OK on
 * success. initData sends no request, so the list stays empty until the user types.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import app.widget.divider.DividerDecoration;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.dalvoro.util.UtilDateTime;
import com.dalvoro.util.UtilTextSpan;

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

public class ActivityResumeMinePrivateCompany extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;

    private ScrollLoadHelper pageHelper; //翻页辅助类
    private GIFLoadingView loadingView;
    private MyAdapter adapter;


    private void onPullDown(PullToRefreshBase refreshView){
        loadData(RefreshMode.DOWN,false);
    }

    private void onLoadMore() {
        loadData(RefreshMode.UP,false);
    }

    /**
     * Divider callback that returns true for every position; both arguments are ignored.
     */
    private static boolean shouldShowDivider(int position, RecyclerView mParent) {
        return true;
    }

    /**
     * Cancel only closes the screen, and UtilDateTime.isClickFast drops rapid repeat taps on top
     * of the binding's debouncing listener.
     */
    @OnClick(R.id.tv_cancel)
    public void onClickCancel(View v){
        if (UtilDateTime.isClickFast()) return;
        finish();
    }

    /**
     * Commit sends the trimmed search text. If CollectionUtils.isValid rejects it, the user gets a
     * toast and no request is made.
     */
    private void onCommit(View v){
        String key = etKey.getText().toString().trim();
        if(!CollectionUtils.isValid(key)){
            toast("请输入企业名称");
            return;
        }
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                .resumeAddMinePrivateMask(key), LoadingHelper.LoadingState.LOADING)
                .subscribe(new SubmitCallback(this));
    }

    /**
     * Every message this handler receives, whatever its code, runs a NORMAL reload using the
     * search box's text at that moment.
     */
    private Handler handler = new Handler((msg)->{
        loadData(RefreshMode.NORMAL,false);
        return true;
    });


    private void reload() {
        loadData(RefreshMode.NORMAL,false);
    }

    private void loadData(final RefreshMode mode, boolean silent) {
        // The keyword is captured before the request, so the highlight set on success matches the
        // query that was sent even if the user kept typing.
        final String key = etKey.getText().toString().trim();
        if(mode!=RefreshMode.UP){
            pageHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(false);
        }
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(RecruitmentApiService.class)
                .resumeMinePrivateMaskCompanyHint(key,"company"),silent?LoadingHelper.LoadingState.LOADING:LoadingHelper.LoadingState.NORMAL)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void showMessage(String msg) {
                        super.showMessage(msg);
                        hideLoading();
                        swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
                    }

                    @Override
                    protected void onSuccess(Response<String> data) {
                        super.onSuccess(data);
                        hideLoading();
                        if (adapter == null) {
                            adapter = new MyAdapter(new ArrayList<>(), getActivity());
                            pullRefreshView.refreshableView.setAdapter(adapter);
                        }
                        // The keyword is stored before the rows change, so the redraw caused by
                        // setItems or addAll highlights with it.
                        adapter.setKeyword(key);
                        pageHelper.hideLoadMore();
                        // A non-empty result replaces the rows for DOWN or NORMAL and appends for
                        // UP; an empty result clears the list only for NORMAL.
                        if (CollectionUtils.isValid(data)&&CollectionUtils.isNotEmpty(data.list)) {
                            if(mode!=RefreshMode.UP){
                                adapter.setItems(data.list);
                            }else {
                                adapter.addAll(data.list);
                            }
                        }else if(mode==RefreshMode.NORMAL){
                            adapter.setItems(null);
                        }

                      pageHelper.hideLoadMore();


                        swipeBackHelper.removeEmptyView();
                    }
                });
    }

    /**
     * Launches with request code 1 and an empty bundle; the caller gets RESULT_OK only after a
     * successful submit.
     */
    public static void start(Activity activity){
        IntentLauncher.startForResultWithBundle(activity,ActivityResumeMinePrivateCompany.class,new Bundle(),1);
    }

    private void hideLoading() {
        if (pageHelper.isLoading()) pageHelper.resumeLoading();
        if (pullRefreshView.isRefreshing()) pullRefreshView.onRefreshComplete();
    }

    @Override
    public void initData() {
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(this::reload);
        // The adapter is attached at once so the empty list and footer render, and the loading
        // state is removed right away because no fetch happens here.
        adapter = new MyAdapter(new ArrayList<>(), getActivity());
        pullRefreshView.refreshableView.setAdapter(adapter);
        swipeBackHelper.removeEmptyView();
    }

    @Override
    public int getTitleRes() {
        return R.string.private_setting_company;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_resume_mine_private_company;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed search so that no request starts after the screen is gone.
        handler.removeMessages(0x4409);
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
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
                        .visibilityProvider((position, mParent) -> shouldShowDivider(position, mParent))
                        .build());

        // The footer carries the commit button; it is inflated without a parent and set as the
        // list footer.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_resume_mine_private_company,null,false);
        footerView.findViewById(R.id.tv_commit).setOnClickListener(this::onCommit);
        pullRefreshView.refreshableView.setFooterView(footerView);
        // The search box is watched only from here on, and afterTextChanged is the only watcher
        // callback that does any work.
        etKey.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //输入停止800ms后再按关键字刷新列表
        handler.removeMessages(0x4409);
        // Example: three letters typed 200 ms apart leave one pending message, which fires 800 ms
        // after the last letter, so one request goes out.
        handler.sendEmptyMessageDelayed(0x4409,800);

    }


    /**
     * Holds the highlight keyword and the suggestion last tapped; both live on the adapter so
     * every row's bind reads the same values.
     */
    static class MyAdapter extends BaseListAdapter<String> {
        String keyword;
        String selectedItem;

        public MyAdapter(List<String> items, Context context) {
            super(items, context);
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            return new VH(inflater.inflate(R.layout.item_resume_mine_private_company,null),context) {
                @Override
                public void bind() {
                    // A row is marked selected only when a tapped item exists and equals this
                    // row's text; every other row gets the normal check icon.
                    boolean selected = CollectionUtils.isValid(selectedItem)?selectedItem.equals(data):false;
                    tvName.setText(UtilTextSpan.genForegroundColorSpan(data,keyword,highlightColor));
                    tvName.setCompoundDrawablesWithIntrinsicBounds(selected?R.mipmap.ic_resume_ck_selected:R.mipmap.ic_resume_ck_normal,0,0,0);
                }

                @Override
                public void onClick(View v) {
                    // The whole list is redrawn so the row selected before loses its selected
                    // icon.
                    selectedItem = data;
                    notifyDataSetChanged();
                    if(context instanceof ActivityResumeMinePrivateCompany){
                        EditText editText = ((ActivityResumeMinePrivateCompany) context).etKey;
                        // setText is skipped when the box already holds this text, because setText
                        // fires afterTextChanged and would schedule another search for the same
                        // word.
                        if(selectedItem.equals(editText.getText().toString()))return;
                        editText.setText(selectedItem);
                    }

                }
            };
        }


        @Override
        public int getItemCount() {
            // Header and footer each add one slot when set, and the footer counts even with no
            // items. Example: no header, 0 items, footer set gives 1.
            int size = headerView!=null?1:0;
            size+=getItems().size();
            return footerView!=null?(size+1):size;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        /**
         * Abstract holder whose bind and onClick come from the anonymous subclass in
         * createItemViewHolder. The constructor makes the whole row clickable and resolves the
         * highlight color once per holder.
         */
        abstract static class VH extends BaseViewHolder<String> implements View.OnClickListener {

            @BindView(R.id.tv_name)
            TextView tvName;
            int highlightColor;

            public VH(View itemView, Context context) {
                super(itemView, context);
                itemView.setOnClickListener(this);
                highlightColor = ContextCompat.getColor(context,R.color.redColor);
            }

        }


    }

    /**
     * Static submit handler that holds the activity through an explicit field. On success it shows
     * a toast, sets RESULT_OK and finishes; any other outcome is left to ApiObserver.
     */
    private static class SubmitCallback extends ApiObserver<String> {
        final ActivityResumeMinePrivateCompany company;

        SubmitCallback(ActivityResumeMinePrivateCompany company) {
            this.company = company;
        }

        @Override
        protected void onData(String data) {
            super.onData(data);
            company.toast("提交成功");
            company.setResult(Activity.RESULT_OK);
            company.finish();
        }
    }

}
