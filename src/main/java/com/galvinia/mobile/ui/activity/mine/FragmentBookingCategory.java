/*
 * Shows the user's exhibition catalog subscriptions in a pull-to-refresh list. initData builds a
 * PagedListController that calls ExhibitionApiService's catalogFavorite by name, and its list
 * subscriber writes results into BookingAdapterCategory. initData also starts the first load, adds
 * item spacing, and registers a response listener that sends a data-change broadcast when each
 * response ends.
 */
package com.galvinia.mobile.ui.activity.mine;

import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.base.BaseFragment;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.entity.news.CategoryNewsEntity;
import com.galvinia.mobile.entity.news.NewsCategory;
import com.galvinia.mobile.ui.adapter.mine.BookingAdapterCategory;

import java.util.ArrayList;

import app.http.ApiObserver;
import app.http.RetrofitClient;

import app.common.DensityUtils;

import app.comment.loader.PagedListController;

import app.widget.divider.DividerDecoration;

/**
 * 展会订阅管理
 */
public class FragmentBookingCategory extends BaseFragment {

    @BindView(R.id.pullRefreshView)
    PullRefreshRecyclerView pullRefreshView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_booking)
    TextView tvBooking;
    BookingAdapterCategory adapter;

    @Override
    public void initData() {
        // Starts empty and serves as the controller's data source.
        adapter = new BookingAdapterCategory(new ArrayList<>(), getActivity());
        // The method is looked up by its name string, so renaming catalogFavorite in
        // ExhibitionApiService breaks loading here without a compile error.
        PagedListController controller = new PagedListController.Builder<>()
                .setTarget(RetrofitClient.getInstance().createService(ExhibitionApiService.class))
                .setMethodName("catalogFavorite")
                .setRefreshView(pullRefreshView)
                .setDataSource(adapter)
                .setShowEmpty(true)
                .setUsePageResult(false)
                .setListSubscriber(new ApiObserver<NewsCategory>() {
                    @Override
                    protected void onSuccess(Response<NewsCategory> data) {
                        // Replaces the rows with the response list rather than appending to them.
                        // A pull-down refresh is ended only if one is running.
                        adapter.setItems(data.list);
                        if (pullRefreshView.isRefreshing()) {
                            pullRefreshView.onRefreshComplete();
                        }
                    }
                })
                .build();
        controller.setNeedNoMoreTip(true);
        // Starts the first request.
        controller.reload();
        pullRefreshView.refreshableView.getRecyclerView().addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
                .color(R.color.lightGreyColor)
                .size(DensityUtils.dp2px(getActivity(), 5))
                .build());
        controller.setResponseListener(new PagedListController.ResponseListener<PageResult<CategoryNewsEntity>>() {
            @Override
            public void onResponseStart(int send, Response<PageResult<CategoryNewsEntity>> data) {

            }

            @Override
            public void onResponseEnd(int send, Response data) {
                 // Broadcasts the action string that names FavoriteActivity from onResponseEnd.
                 broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.mine.FavoriteActivity.ACTION_DATA_CHANGE");
            }
        });
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_booking_category;
    }


    /**
     * Only delegates to the base class; all setup is done in initData.
     */
    @Override
    public void onContentBound() {
        super.onContentBound();
    }
}
