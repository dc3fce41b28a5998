/*
 * Builds the header of the exhibition car list: an auto-scrolling banner pager with a title line
 * above a horizontal strip of category tags. setData keeps only banners that have at least one
 * cover, then passes the response to BaseViewModel.setData. bindData rebuilds the banner adapter
 * from that filtered field and the category adapter from data.tags. Banner page changes update the
 * title, and banner clicks open the banner. Taps on category tags and on the header cell go to the
 * listener set by setListener, and selectCategory lets that side highlight a tag in return.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.indicator.BannerCirclePageIndicator;
import com.galvinia.mobile.comm.widget.viewPager.NestedViewPager;
import com.galvinia.mobile.comm.widget.viewgroup.ScaleLayout;
import com.galvinia.mobile.entity.common.BannerEntity;
import com.galvinia.mobile.entity.exhibition.ExhibitionResponse;
import com.galvinia.mobile.entity.exhibition.ExhibitionTag;
import com.galvinia.mobile.ui.adapter.exhibition.ExhibitionCarCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.NewsNavigator;
import app.common.StringUtils;

import app.viewmodel.BaseViewModel;

import app.widget.banner.BannerAdapter;

public class ExhibitionCarHeaderVM extends BaseViewModel<ExhibitionResponse> {
    @BindView(R.id.viewPager)
    NestedViewPager viewPager;

    @BindView(R.id.banner_indicator)
    BannerCirclePageIndicator bannerIndicator;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.fl_banner)
    ScaleLayout flBanner; //banner顶栏

    @BindView(R.id.rv_category)
    RecyclerView rv;

    private BannerAdapter bannerAdapter;
    private ExhibitionCarCategoryAdapter categoryAdapter;
    private List<BannerEntity> banners;

    private FragmentExhibitionCar.ExhibitionCarListener listener;

    public ExhibitionCarHeaderVM(Context context) {
        super(context);
        // rv is used at this point, so the bound views must already exist when the BaseViewModel
        // constructor returns.
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibition_car_header;
    }

    @Override
    public void bindData() {
        // A previous adapter means the indicator was auto-scrolling, so scrolling is stopped
        // before the indicator is set up again.
        if (bannerAdapter != null) {
            bannerIndicator.stopAutoScroll();
        }
        if (CollectionUtils.isNotEmpty(banners)) {
            flBanner.setVisibility(View.VISIBLE);
            bannerAdapter = new BannerAdapter(context, viewPager, collectBannerUrls());
            viewPager.setAdapter(bannerAdapter);
            bannerIndicator.setViewPager(viewPager);
            bannerIndicator.setAutoScroll(true);
            bannerIndicator.startAutoScroll();
            bannerIndicator.setCount(banners.size());
            bannerAdapter.addOnPageSelectedListener(bannerIndicator);
            // The first page is selected before updateTitle is registered, so the first title is
            // written directly from banners.get(0) below.
            viewPager.setCurrentItem(1, false);
            bannerAdapter.addOnPageSelectedListener(this::updateTitle);
            tvTitle.setText(banners.get(0).title);
            bannerAdapter.setOnItemClickListener(this::openBanner);
        } else {
            // When no banner has a cover, the whole banner block is hidden and the pager loses its
            // adapter.
            bannerAdapter = null;
            viewPager.setAdapter(null);
            flBanner.setVisibility(View.GONE);
        }

        // Seven square category cells fit across the screen once 19dp is subtracted. On a 1080 px
        // wide screen where dp2px(19) gives 57 px, each cell is (1080 - 57) / 7 = 146 px after
        // integer division. Only the header cell is given this size here.
        int categoryWidth = (context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 19)) / 7;
        categoryAdapter = new ExhibitionCarCategoryAdapter(data.tags, context);
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_exhibition_category_header, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(categoryWidth, categoryWidth));
        categoryAdapter.setHeaderView(headerView);
        categoryAdapter.setSelectable(true);
        rv.setAdapter(categoryAdapter);
        // The header cell reports a null key and a null value, which sets it apart from a tag tap.
        headerView.setOnClickListener(this::onCategoryHeaderClick);
        categoryAdapter.setOnCategoryClickListener(this::onCategoryClick);
    }

    public void setData(ExhibitionResponse data) {
        // Only entries with at least one cover are kept, so every banner shown has an image at
        // covers.get(0).
        if (data.banners != null) {
            banners = new ArrayList<>();
            for (BannerEntity banner : data.banners) {
                if (CollectionUtils.isNotEmpty(banner.covers)) banners.add(banner);
            }
        }
        super.setData(data);
    }

    private List<String> collectBannerUrls() {
        List<String> urls = new ArrayList<>();
        for (BannerEntity banner : banners) {
            // Once setData has filtered banners, urls lines up index for index with banners.
            if (!CollectionUtils.isNotEmpty(banner.covers)) continue;
            urls.add(StringUtils.toStaticUrl(banner.covers.get(0).fileUrl));
        }
        return urls;
    }

    private void updateTitle(int position) {
        tvTitle.setText(banners.get(position).title);
    }

    private void openBanner(int position) {
        // The cast requires the context to be an Activity.
        NewsNavigator.jumpToBanner((Activity) context, banners.get(position));
    }

    private void onCategoryHeaderClick(View v) {
        if (listener != null) {
            listener.onCarAction(null, null);
        }
    }

    private void onCategoryClick(ExhibitionTag tag) {
        if (listener != null) {
            listener.onCarAction(tag.key, tag.value);
        }
    }

    public void setListener(FragmentExhibitionCar.ExhibitionCarListener listener) {
        this.listener = listener;
    }

    public void selectCategory(String value) {
        // Does nothing until the first bindData has created the category adapter.
        if (categoryAdapter != null) {
            categoryAdapter.selectByValue(value);
        }
    }
}
