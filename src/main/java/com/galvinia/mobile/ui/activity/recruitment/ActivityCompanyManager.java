/*
 * Shows a company's managers as swipeable pages with a circle indicator, fetched with the id given
 * to start(), then moves to the position also passed there. loadManagers sends the request; on the
 * first success it builds ManagerPagerAdapter, which inflates one page per manager up front,
 * registers itself as the pager's page-change listener, and passes scroll positions on to
 * registered PageListeners such as the indicator. Later successes keep the existing adapter and
 * pages and only remove the empty view. A failure switches the empty view to its error state,
 * whose reload action runs the load again.
 */
package com.galvinia.mobile.ui.activity.recruitment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.widget.EmptyView;
import com.galvinia.mobile.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobile.comm.widget.pullrefresh.RefreshMode;
import com.galvinia.mobile.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobile.entity.recruitment.JobManagerEntity;
import com.galvinia.mobile.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.common.DensityUtils;
import app.common.IntentLauncher;
import app.common.StringUtils;

import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;

import app.image.ImageLoader;

import pager.PageListener;

public class ActivityCompanyManager extends BaseActivity {

  @BindView(R.id.viewPager)
  NestedViewPager viewPager;
  @BindView(R.id.banner_indicator)
  BannerCirclePageIndicator bannerIndicator;

  /**
   * Created once, on the first successful response, and never replaced afterwards.
   */
  ManagerPagerAdapter pagerAdapter;

  private void reload() {
    loadManagers(RefreshMode.NORMAL);
  }

  private void loadManagers(RefreshMode mode) {
    RecruitmentApiService service = RetrofitClient.getInstance().createService(RecruitmentApiService.class);
    swipeBackHelper.bindRequest(service.manager(getIntent().getStringExtra("id")), LoadingHelper.LoadingState.NORMAL)
        .subscribe(new ApiObserver<JobManagerEntity>() {

          @Override
          protected void showMessage(String msg) {
            super.showMessage(msg);
            swipeBackHelper.getEmptyView().setEmptyType(EmptyView.EmptyViewState.ERROR);
          }

          @Override
          protected void onSuccess(Response<JobManagerEntity> resp) {
            super.onSuccess(resp);
            // Because of this check, a reload after a success does not rebuild the pages with the
            // new list.
            if (pagerAdapter == null) {
              pagerAdapter = new ManagerPagerAdapter(getActivity(), viewPager, resp.list);
              viewPager.setAdapter(pagerAdapter);
              bannerIndicator.setViewPager(viewPager);
              // The count comes from the adapter, so a null or empty list gives the indicator 0
              // pages.
              bannerIndicator.setCount(pagerAdapter.getCount());
              // The indicator receives positions through the adapter's onPageScrolled forwarding,
              // not through a listener of its own on the pager.
              pagerAdapter.addPageListener(bannerIndicator);
              // Posted so the jump runs on a later pass of the main looper, after the pager has
              // taken the adapter; position defaults to 0, and ViewPager clamps an out-of-range
              // value, so position 5 with 3 managers lands on page 2.
              viewPager.post(() -> selectInitialPage());
            }
            swipeBackHelper.removeEmptyView();
          }

          private void selectInitialPage() {
            viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), true);
          }
        });
  }

  /**
   * Stores the company id and the page to open under the "id" and "position" keys that
   * loadManagers and selectInitialPage read back.
   */
  public static void start(Activity activity, String id, int position) {
    Bundle bundle = new Bundle();
    bundle.putString("id", id);
    bundle.putInt("position", position);
    IntentLauncher.startWithBundle(activity, ActivityCompanyManager.class, bundle);
  }

  @Override
  public void initData() {
    swipeBackHelper.showLoading();
    swipeBackHelper.getEmptyView().setReloadListener(() -> reload());
    loadManagers(RefreshMode.NORMAL);
  }

  @Override
  public int getTitleRes() {
    return R.string.manager;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.activity_comment_manager;
  }

  @Override
  public void onContentBound() {
    super.onContentBound();
  }

  /**
   * Pager adapter over a fixed list of pre-inflated pages that also acts as the pager's
   * page-change listener.
   */
  class ManagerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private Context context;
    private ViewPager pager;
    private LayoutInflater inflater;
    private List<JobManagerEntity> managers;
    private ArrayList<View> views;
    /**
     * Listeners notified from onPageScrolled; the activity adds the banner indicator here.
     */
    private List<PageListener> pageListeners = new ArrayList<>();
    /**
     * One Glide request builder with the placeholder, error image, timeout and size applied,
     * reused for every page's logo.
     */
    private RequestBuilder requestManager;

    public ManagerPagerAdapter(Context context, ViewPager viewPager, List<JobManagerEntity> managers) {
      this.context = context;
      this.managers = managers;
      this.pager = viewPager;
      this.inflater = LayoutInflater.from(context);
      // clearOnPageChangeListeners removes any listener already on this pager before the adapter
      // registers itself, so it ends up as the only one.
      viewPager.clearOnPageChangeListeners();
      viewPager.addOnPageChangeListener(this);
      BaseRequestOptions<RequestOptions> opts = new RequestOptions();
      opts.error(R.mipmap.ic_placeholder_grid);
      opts.placeholder(R.mipmap.ic_placeholder_grid);
      // 2 * 60 * 1000 = 120000 ms, a two-minute timeout.
      opts.timeout(2 * 60 * 1000);
      // Limits each loaded logo to 128dp by 128dp, converted to pixels for the current screen.
      opts.override(DensityUtils.dip2px(context, 128), DensityUtils.dip2px(context, 128));
      requestManager = Glide.with(context).asDrawable().apply(opts);
      // With a null or empty list, views stays null and getCount returns 0.
      if (managers != null && !managers.isEmpty()) {
        populateViews();
      }
    }

    /**
     * Inflates every page at once, one per manager in list order, so a page's index matches its
     * manager's index.
     */
    private void populateViews() {
      views = new ArrayList<>();
      for (int i = 0; i < managers.size(); i++) {
        View view = inflater.inflate(R.layout.pager_company_manager, null, false);
        ImageView iv = view.findViewById(R.id.iv);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvType = view.findViewById(R.id.tv_type);
        TextView tvDesc = view.findViewById(R.id.tv_desc);

        JobManagerEntity entity = managers.get(i);
        // The logo value goes through StringUtils.toStaticUrl before it is loaded into the page's
        // image.
        ImageLoader.loadUrlDefault(requestManager, iv, StringUtils.toStaticUrl(entity.logo));

        tvName.setText(entity.name);
        tvType.setText(entity.position);
        tvDesc.setText(entity.intro);
        views.add(view);
      }
    }

    @Override
    public int getCount() {
      return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
      // Pages are their own keys: instantiateItem returns the view itself, so identity comparison
      // is enough.
      return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      View view = views.get(position);
      // A cached page may still be attached from an earlier instantiation, and a view that has a
      // parent cannot be added again, so it is detached first.
      if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
      container.addView(view);
      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Only detaches the page; it stays in views and is reused the next time that position is
      // instantiated.
      container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // The position passed is the page at the left edge, so while swiping from page 0 to 1
      // listeners keep getting 0 until page 1 has fully arrived.
      for (PageListener listener : pageListeners) {
        listener.onPageChanged(position);
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Listeners are appended with no duplicate check, so adding the same one twice notifies it
     * twice.
     */
    public void addPageListener(PageListener listener) {
      pageListeners.add(listener);
    }
  }
}
