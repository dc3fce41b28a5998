/*
 * Lists the activities held alongside the activity whose id is passed in the "activityId" intent
 * extra, and opens a detail page when a row is tapped. The pull-down and load-more wiring matches
 * the related-exhibitions list, but each request fetches the whole list in one call with no
 * cursor. The inner ExhibitionAdapter picks a row layout from each item's coverStyle and tags each
 * row with its item. onClickItem reads that tag and launches ActivityExhibitionActivityDetails
 * with the item's id.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.exhibition.ExhibitionActivity;
import com.galvinia.mobile.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;
import app.widget.divider.DividerDecoration;
import app.image.ImageLoader;
import app.comment.loader.ScrollLoadHelper;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;

public class ActivityExhibitionActivity extends BaseActivity {
    @BindView(R.id.prrv)
    PullRefreshRecyclerView pullRefreshView;
    private ExhibitionAdapter adapter;
    /**
     * Created in onContentBound. loadData and finishRefresh use it, so that method has to run
     * before any request.
     */
    private ScrollLoadHelper pageHelper;
    private GIFLoadingView loadingView;

    @Override
    public int getIconRes() {
        return R.mipmap.global_time_activities;
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        pageHelper = new ScrollLoadHelper<>(pullRefreshView);
        loadingView = new GIFLoadingView(getActivity());
        loadingView.setNeedDisplayNoMoreTip(true);
        pageHelper.setLoadMoreView(loadingView);
        pullRefreshView.refreshableView.setFooterView(loadingView);
        pullRefreshView.setOnRefreshListener(this::onPullDown);
        pageHelper.setLoadMoreListener(this::onPullUp);
        // Adds an 8dp white divider; whether each one is drawn is decided by shouldDrawDivider.
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(
                new DividerDecoration.DividerBuilder(getActivity())
                        .color(R.color.whiteColor)
                        .size(DensityUtils.dp2px(getActivity(), 8))//分割线高度
                        .visibilityProvider(ActivityExhibitionActivity::shouldDrawDivider).build()
        );
    }

    @Override
    public void initData() {
        // The loading state stays up until onSuccess calls removeEmptyView, or until an error
        // turns it into the error state.
        swipeBackHelper.showLoading();
        swipeBackHelper.getEmptyView().setReloadListener(this::reload);
        loadData(RefreshMode.NORMAL);
    }

    private void reload() {
        loadData(RefreshMode.NORMAL);
    }

    /**
     * The mode changes only how the reply is applied. DOWN also resets the load-more helper, and
     * every mode sends the same request.
     */
    private void loadData(RefreshMode mode) {
        if (mode == RefreshMode.DOWN) {
            pageHelper.reset();
            loadingView.setNeedDisplayNoMoreTip(true);
        }
        swipeBackHelper.bindRequest(RetrofitClient.getInstance().createService(ExhibitionApiService.class).getExhibitionActivity(getIntent().getStringExtra("activityId")), LoadingHelper.LoadingState.NORMAL).subscribe(new ApiObserver<ExhibitionActivity>() {
            // Error path: stops both spinners and shows the error state, whose reload listener
            // calls loadData(NORMAL).
            @Override
            protected void showMessage(String msg) {
                super.showMessage(msg);
                finishRefresh();
                swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
            }

            @Override
            protected void onSuccess(Response<ExhibitionActivity> response) {
                super.onSuccess(response);
                finishRefresh();
                LogUtil.log(response.list);
                if (adapter == null) {
                    adapter = new ExhibitionAdapter(new ArrayList<>(), getActivity());
                    pullRefreshView.refreshableView.setAdapter(adapter);
                }
                // There is no further page, so UP keeps the current list and ends load-more.
                if (CollectionUtils.isNotEmpty(response.list)) {
                    // NORMAL and DOWN replace the rows and turn load-more back on. The next scroll
                    // to the end then triggers UP, which only hides the footer.
                    if (mode != RefreshMode.UP) {
                        pageHelper.enableLoadMore();
                        adapter.setItems(response.list);
                    } else {
                        pageHelper.hideLoadMore();
                    }
                } else {
                    pageHelper.hideLoadMore();
                }

                swipeBackHelper.removeEmptyView();
            }
        });
    }

    class ExhibitionAdapter extends BaseListAdapter<ExhibitionActivity> {

        public ExhibitionAdapter(List<ExhibitionActivity> items, Context context) {
            super(items, context);
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            return null;
        }

        /**
         * coverStyle picks the layout: 11 gives the vertical row layout
         * (item_exhibiton_detail_activity_v), and any other value, such as 0, gives the horizontal
         * one (item_exhibiton_detail_activity_h).
         */
        @Override
        public int getItemViewType(int position) {
            return getItems().get(position).coverStyle;
        }

        @Override
        public int getItemCount() {
            // Reports 0 rows while the item list is null.
            return getItems() == null ? 0 : getItems().size();
        }

        @Override
        public BaseViewHolder<ExhibitionActivity> onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType != 11) {
                return new BaseViewHolder<>(LayoutInflater.from(context).inflate(R.layout.item_exhibiton_detail_activity_h, parent, false), context);
            } else {
                return new BaseViewHolder<>(LayoutInflater.from(context).inflate(R.layout.item_exhibiton_detail_activity_v, parent, false), context);
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<ExhibitionActivity> baseViewHolder, int position) {
            ExhibitionActivity data = getItems().get(position);
            bindItem(data, baseViewHolder.itemView);
        }

        /**
         * Stores the item on the row under R.id.value; onClickItem reads it back from there.
         */
        void bindItem(ExhibitionActivity data, View itemView) {
            itemView.setTag(R.id.value, data);
            itemView.setOnClickListener(ActivityExhibitionActivity.this::onClickItem);
            ImageView ivNewsImg = itemView.findViewById(R.id.iv);
            TextView tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
            TextView tvTitle = itemView.findViewById(R.id.tv_new_exhibition);
            TextView tvDate = itemView.findViewById(R.id.tv_date);
            TextView tvAdress = itemView.findViewById(R.id.tv_news_detail);

            // Uses only the first cover's fileUrl. With no covers, it clears the image through
            // ImageLoader and shows the large placeholder, so a reused row does not keep another
            // item's picture.
            if ((data.covers != null) && (!data.covers.isEmpty())) {
                ImageLoader.loadUrl(ImageLoader.requestDefault(context), ivNewsImg, data.covers.get(0).fileUrl);
            } else {
                ImageLoader.clear(context, ivNewsImg);
                ivNewsImg.setImageResource(R.drawable.bg_placeholder_large);
            }
            tvNewsTitle.setText(data.title);
            // tvTitle shows the address, and tvAdress shows the organizer after a fixed label.
            tvTitle.setText(data.address);
            tvDate.setText(data.holdTime);
            tvAdress.setText(String.format("举办单位: %1$s", data.organizer));
        }
    }


    private void onPullDown(PullToRefreshBase refreshView) {
        loadData(RefreshMode.DOWN);
    }

    private void onPullUp() {
        loadData(RefreshMode.UP);
    }

    /**
     * Stops whichever indicator is running: resumeLoading for the footer, onRefreshComplete for
     * the pull header.
     */
    private void finishRefresh() {
        if (pageHelper.isLoading()) {
            pageHelper.resumeLoading();
        }
        if (pullRefreshView.isRefreshing()) {
            pullRefreshView.onRefreshComplete();
        }
    }

    private static boolean shouldDrawDivider(int position, final RecyclerView parent) {
        return false;
    }

    /**
     * The view must be a row bound by bindItem, since the tag is cast to ExhibitionActivity. Its
     * id travels as "activityId", the key the detail page reads.
     */
    public void onClickItem(View view) {
        ExhibitionActivity data = (ExhibitionActivity) view.getTag(R.id.value);
        Bundle extras = new Bundle();
        extras.putString("activityId", data.id);
        IntentLauncher.startWithBundle(getActivity(), ActivityExhibitionActivityDetails.class, extras);
    }

    @Override
    public int getTitleRes() {
        return R.string.title_same_time_active;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_exhibition_activity;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }
}
