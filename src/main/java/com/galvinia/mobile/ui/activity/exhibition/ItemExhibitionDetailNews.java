/*
 * Shows an exhibition's news in a list that never scrolls by itself, picking a row layout from
 * each item's cover style, and links to the exhibition's full news screen. The constructor sets
 * the dividers and layout once. Each bindData builds a fresh adapter over the detail's news list
 * and stores the detail for the expand tap. The nested NewsAdapter can also hold an optional
 * header and footer, and a header shifts every item position by one.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobile.entity.news.CoverStyle;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.adapter.news.CategoryNewsVH;
import com.galvinia.mobile.ui.adapter.news.NOImageVH;
import com.galvinia.mobile.ui.adapter.news.NewsGridVH;
import com.galvinia.mobile.ui.adapter.news.NewsHorizontalVH;
import com.galvinia.mobile.ui.adapter.news.RecruitmentVH;
import com.galvinia.mobile.ui.view.ExpandedRecyclerView;

import java.util.List;

import app.widget.divider.DividerDecoration;
import app.common.CollectionUtils;
import app.common.DensityUtils;
import app.common.IntentLauncher;

import app.gallery.BaseViewHolder;

import app.viewmodel.BaseViewModel;

import app.gallery.BaseListAdapter;

public class ItemExhibitionDetailNews extends BaseViewModel<Object> {

    @BindView(R.id.erv_news)
    ExpandedRecyclerView recyclerView;
    @BindView(R.id.ll_expand)
    LinearLayout llExpand;
    @BindView(R.id.iv_tran_cover)
    ImageView ivExpand;
    NewsAdapter adapter;
    ExhibitionDetailEntity detail;

    public ItemExhibitionDetailNews(Context context) {
        super(context);
        // Adds an 8 dp light-grey divider between rows, with isDividerHidden deciding where to
        // skip one.
        recyclerView.addItemDecoration(new DividerDecoration.DividerBuilder(context)
                .color(R.color.lightGreyColor)
                .size(DensityUtils.dpToPx(context, 8))
                .skipIf((position, parent) -> isDividerHidden(position, parent))
                .build());
        // The layout manager refuses vertical scrolling and nested scrolling is off, so any
        // scrolling is left to the views around the list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibiton_detail_news;
    }

    @Override
    public void initViews() {

    }

    public void bindData(ExhibitionDetailEntity obj) {
        this.detail = obj;
        // A new adapter replaces the old one on every bind rather than updating it.
        recyclerView.setAdapter(adapter = new NewsAdapter(obj.news, context));
    }

    @OnClick(R.id.ll_expand)
    public void onClickExpand(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("exhibitionId", detail.id);
        // Needs bindData to have run first and a non-null main image on the detail, whose file url
        // is passed along with the id.
        bundle.putString("exhibitionImage", detail.mainImage.fileUrl);
        IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionNews.class, bundle);
    }

    /**
     * Maps news items to view holders by cover style and implements the load-more callback that
     * category rows use.
     */
    public static class NewsAdapter extends BaseListAdapter<NewsEntity> implements CategoryNewsVH.LoadMoreListener {
        private View headerView, footerView;

        public NewsAdapter(List<NewsEntity> items, Context context) {
            super(items, context);
        }

        @Override
        public void onLoadMore(String categoryId, int position) {

        }

        @Override
        public int getItemCount() {
            // A null or empty item list counts as zero, and the header and footer each add one
            // row. For example, 3 items with both set gives 5.
            int size = CollectionUtils.isNotEmpty(getItems()) ? getItems().size() : 0;
            return size + (headerView == null ? 0 : 1) + (footerView == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            // Header and footer take view types 1 and 2, and every other row uses its item's
            // coverStyle as its type. With a header and 3 items, position 0 is the header and
            // positions 1 to 3 map to items 0 to 2.
            if (headerView != null && position == 0) return 1;
            if (footerView != null && position == getItemCount() - 1) return 2;
            return getItems().get(headerView != null ? position - 1 : position).coverStyle;
        }

        @Override
        protected BaseViewHolder createItemViewHolder() {
            return null;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder<NewsEntity> holder, int position) {
            // Header and footer rows have no data to bind.
            if (getItemViewType(position) == 1 || getItemViewType(position) == 2)
                return;
            holder.data = getItems().get(headerView != null ? position - 1 : position);
            holder.bind();
            // Category-news rows get this adapter as their load-more listener, along with their
            // adapter position, which includes the header offset.
            if (holder.data.coverStyle == CoverStyle.CATEGORY_NEWS.getType()) {
                ((CategoryNewsVH) holder).setLoadMoreListener(NewsAdapter.this, position);
                List<NewsEntity> itemsSub = holder.data.categoryNewsEntity.newsList;

            }
        }

        @Override
        public BaseViewHolder<NewsEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
            // 1 and 2 are header and footer, the other types are news cover styles
            switch (viewType) {
                case 1:
                    return new BaseViewHolder(headerView, context);
                case 2:
                    return new BaseViewHolder(footerView, context);
                case 0:
                    return new NOImageVH(inflater.inflate(R.layout.item_news_no_image, null), context);
                case 10:
                    return new NewsHorizontalVH(inflater.inflate(R.layout.item_news_horizontal, null), context);
                case 11:
                    return new NewsHorizontalVH(inflater.inflate(R.layout.item_news_horizontal, null), context);
                case 30:
                    return new NewsGridVH(inflater.inflate(R.layout.item_news_grid, null), context);
                case 999:
                    return new RecruitmentVH(inflater.inflate(R.layout.item_news_recruitment, null), context);
                case 998:
                    return new CategoryNewsVH(inflater.inflate(R.layout.item_category_news, null), context);
            }
            return null;
        }

        @Override
        public void setFooterView(View footerView) {
            this.footerView = footerView;
        }

        @Override
        public void setHeaderView(View headerView) {
            this.headerView = headerView;
        }
    }

    private static boolean isDividerHidden(int position, RecyclerView parent) {
        // Returns false for every position, so no divider is ever skipped.
        return false;
    }
}
