/*
 * Shows a pull-to-refresh list of a company's course entries, fetched with the id that start()
 * puts into the launching intent. onContentBound builds the paging helper, the footer loading
 * view, the listeners and the item dividers; loadCourses dereferences pageHelper and loadingView,
 * so onContentBound must have run before any load. initData shows the loading state, sets the
 * retry action and starts the first load. Initial load, retry, pull-down and scroll paging all go
 * through loadCourses, whose observer either replaces the adapter's items or sets the empty view
 * to its error state, and both of those callbacks stop any running spinner.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.GIFLoadingView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullRefreshRecyclerView;
import com.galvinia.mobile.comm.widget.pullrefresh.PullToRefreshBase;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.entity.recruitment.CompanyCoursesEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;
import com.galvinia.mobile.ui.adapter.recruitment.VHCompanyCourses;

import java.util.ArrayList;
import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

import app.common.DensityUtils;
import app.common.IntentLauncher;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.comment.loader.ScrollLoadHelper;
import app.widget.divider.DividerDecoration;

public class ActivityCompanyDevelopment extends BaseActivity {

  /**
   * Pull-to-refresh wrapper around the list; its refreshableView carries the adapter, the footer
   * and the RecyclerView that gets the dividers.
   */
  @BindView(R.id.prrv)
  PullRefreshRecyclerView pullRefreshView;

  /**
   * Paging helper that fires loadMore when the list is scrolled to its end and shows the footer
   * while a page loads.
   */
  private ScrollLoadHelper pageHelper;

  /**
   * Footer view shown during paging; its no-more tip is turned on for fresh loads and off after
   * each successful response.
   */
  private GIFLoadingView loadingView;

  private CompanyCoursesAdapter courseAdapter;

  /**
   * Scroll-triggered load; UP mode skips the reset in loadCourses, so the helper keeps its paging
   * state.
   */
  private void loadMore() {
    loadCourses(RefreshMode.UP);
  }

  // Every position gets the divider check passed
  private static boolean shouldDrawDivider(int position, RecyclerView parent) {
    return true;
  }

  private void reload() {
    loadCourses(RefreshMode.NORMAL);
  }

  /**
   * NORMAL and DOWN reset the paging helper and turn the no-more tip back on; only UP keeps both
   * as they are.
   */
  private void loadCourses(RefreshMode mode) {
    if (mode != RefreshMode.UP) {
      pageHelper.reset();
      loadingView.setNeedDisplayNoMoreTip(true);
    }

    RecruitmentApiService service = RetrofitClient.getInstance().createService(RecruitmentApiService.class);
    // The request uses the id extra given to start(); without that extra getStringExtra returns
    // null.
    swipeBackHelper.bindRequest(service.courses(getIntent().getStringExtra("id")), LoadingHelper.LoadingState.NORMAL)
        .subscribe(new ApiObserver<CompanyCoursesEntity>() {

          @Override
          protected void showMessage(String msg) {
            super.showMessage(msg);
            // Only a NORMAL load (first load or retry) clears the list on failure; a failed
            // pull-down or page load keeps the items already shown.
            if (mode == RefreshMode.NORMAL && courseAdapter != null) {
              courseAdapter.setItems(null);
            }
            finishLoading();
            swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
          }

          @Override
          protected void onSuccess(Response<CompanyCoursesEntity> resp) {
            super.onSuccess(resp);
            finishLoading();
            // The adapter is created on the first success, so until then the RecyclerView has no
            // adapter.
            if (courseAdapter == null) {
              courseAdapter = new CompanyCoursesAdapter(new ArrayList<>(), getActivity());
              pullRefreshView.refreshableView.setAdapter(courseAdapter);
            }
            // Every success replaces the whole item list with resp.list, in every mode including
            // UP.
            courseAdapter.setItems(resp.list);
            loadingView.setNeedDisplayNoMoreTip(false);
            pageHelper.hideLoadMore();
            swipeBackHelper.removeEmptyView();
          }
        });
  }

  /**
   * Entry point for other screens: packs the company id into the bundle under the "id" key that
   * loadCourses reads back.
   */
  public static void start(Activity activity, String id) {
    Bundle bundle = new Bundle();
    bundle.putString("id", id);
    IntentLauncher.startWithBundle(activity, ActivityCompanyDevelopment.class, bundle);
  }

  /**
   * Stops whichever indicator is running: the paging footer if a page load was in progress and the
   * pull indicator if a refresh was; checking both lets it serve every mode.
   */
  private void finishLoading() {
    if (pageHelper.isLoading()) {
      pageHelper.resumeLoading();
    }
    if (pullRefreshView.isRefreshing()) pullRefreshView.onRefreshComplete();
  }

  private void onPullDown(PullToRefreshBase refreshView) {
    loadCourses(RefreshMode.DOWN);
  }

  @Override
  public void initData() {
    swipeBackHelper.showLoading();
    // The empty view's reload action reruns a NORMAL load, which also clears the list again if
    // that attempt fails.
    swipeBackHelper.getEmptyView().setReloadListener(() -> reload());
    loadCourses(RefreshMode.NORMAL);
  }

  @Override
  public int getTitleRes() {
    return R.string.development;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_comment_development;
  }

  @Override
  public void onContentBound() {
    super.onContentBound();
    // pageHelper and loadingView are created here, before any load can dereference them.
    pageHelper = new ScrollLoadHelper<>(pullRefreshView);

    loadingView = new GIFLoadingView(getActivity());
    loadingView.setNeedDisplayNoMoreTip(true);

    pageHelper.setLoadMoreView(loadingView);

    // The same loadingView serves as the paging helper's load-more view and as the list footer.
    pullRefreshView.refreshableView.setFooterView(loadingView);

    pullRefreshView.setOnRefreshListener(refreshView -> onPullDown(refreshView));
    pageHelper.setLoadMoreListener(() -> loadMore());
    // Adds a light grey 5dp divider between items; visibilityProvider asks shouldDrawDivider for
    // each position.
    pullRefreshView.refreshableView.getRecyclerView()
        .addItemDecoration(new DividerDecoration.DividerBuilder(getActivity())
            .color(R.color.lightGreyColor)
            .size(DensityUtils.dip2px(getActivity(), 5))
            .visibilityProvider((pos, parent) -> shouldDrawDivider(pos, parent))
            .build());
    pullRefreshView.refreshableView.getRecyclerView().setHasFixedSize(true);
  }

  /**
   * Adapter over course entities; each row is a VHCompanyCourses holder.
   */
  class CompanyCoursesAdapter extends BaseListAdapter<CompanyCoursesEntity> {

    public CompanyCoursesAdapter(List<CompanyCoursesEntity> items, Context context) {
      super(items, context);
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
      // Inflating with a null parent means the layout_ attributes on the row's root are not
      // applied by inflate itself.
      return new VHCompanyCourses(inflater.inflate(R.layout.item_comment_development, null, false), context);
    }
  }
}
