/*
 * Renders one category block of the feed: a header with the category icon and name, and a
 * horizontal RecyclerView of that category's news items. The scroll listener writes the first
 * visible position and its left offset back into data.categoryNewsEntity, and bind reads them
 * back, so each category keeps its scroll position across recycling. Paging is driven from the
 * inner adapter: when one of the last items binds and more exist, it calls the LoadMoreListener
 * with the category id and the page given to setLoadMoreListener. Taps on the header open the
 * category detail screen.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.ShareEntity;
import com.galvinia.mobile.entity.news.CategoryNewsEntity;
import com.galvinia.mobile.entity.news.NewsEntity;
import com.galvinia.mobile.ui.activity.news.ActivityCategoryDetail;

import app.gallery.BaseViewHolder;

import app.common.DensityUtils;
import app.common.IntentLauncher;

import app.image.ImageLoader;

import app.divider.DividerDecoration2;

import dialog.ShareDialog;

import news.adapter.CategoryNewsListAdapter;

public class CategoryNewsVH extends BaseViewHolder<NewsEntity> {

    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rv)
    RecyclerView rv;
    private LoadMoreListener loadMoreListener;
    /**
     * Forwarded unchanged to onLoadMore; nothing here increments it.
     */
    private int page;
    /**
     * Set when a load-more request fires and cleared only by bind, so at most one request is
     * triggered per bind.
     */
    private boolean loadingMore;
    private LinearLayoutManager layoutManager;

    public CategoryNewsVH(View itemView, Context context) {
        super(itemView, context);
        // Runs once per holder; rv must already be bound at this point because setupRecyclerView
        // dereferences it.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        // Added once at construction, so rebinding does not stack dividers; each gap is 6dp
        // converted to pixels.
        rv.addItemDecoration(new DividerDecoration2.DividerBuilder(context)
                .colorRes(R.color.whiteColor)
                .size(DensityUtils.dp2px(context, 6))
                .build());
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reads data at scroll time, so the position is stored into whichever category is
                // currently bound. getLeft is negative when the first item is partly scrolled off,
                // e.g. -40 when 40px of it are hidden.
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleItemView = rv.getChildAt(0);  //获取第一个子View对象
                int offsetX = firstVisibleItemView != null ? firstVisibleItemView.getLeft() : 0;
                data.categoryNewsEntity.lastVisibelPosition = position;  //记录到数据源
                data.categoryNewsEntity.offsetX = offsetX; //记录该Item的View对象在当前横向偏移量
            }
        });
    }

    @Override
    protected int placeholderResId() {
        return R.drawable.bg_placeholder_small;
    }

    @Override
    public void bind() {
        super.bind();
        CategoryNewsEntity categoryEntity = data.categoryNewsEntity;
        ImageLoader.loadUrl(glideRequest, ivTip, categoryEntity.icon);
        tvTip.setText(categoryEntity.name);
        // Reset so the freshly bound category can trigger paging again.
        loadingMore = false;
        // A new adapter is created per bind and captures this bind's categoryEntity.
        rv.setAdapter(new CategoryNewsListAdapter(categoryEntity.newsList, context) {
            @Override
            public void onBindViewHolder(BaseViewHolder<NewsEntity> holder, int position) {
                super.onBindViewHolder(holder, position);
                // Example: with 10 items, binding position 7 gives 10 - 7 = 3, which does not
                // trigger; positions 8 and 9 give 2 and 1 and do.
                if (categoryEntity.newsList != null && !loadingMore) {
                    if (categoryEntity.hasMoreNewsList && categoryEntity.newsList.size() - position < 3) {
                        // The flag is set before the listener check, so without a listener the
                        // trigger is still spent until the next bind.
                        loadingMore = true;
                        if (loadMoreListener == null) {
                            return;
                        }
                        loadMoreListener.onLoadMore(categoryEntity.id, page);
                    }
                }
            }
        });
        //恢复记录的横向滚动位置
        // Always restores the stored position and offset, so an unscrolled category starts at zero.
        layoutManager.scrollToPositionWithOffset(categoryEntity.lastVisibelPosition, categoryEntity.offsetX);
    }

    /**
     * Must be called before the near-end items bind, since the adapter reads the listener and page
     * at that moment.
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener, int page) {
        this.loadMoreListener = loadMoreListener;
        this.page = page;
    }

    /**
     * Copies the category's share title, link, image and summary into a ShareEntity and shows it
     * in a ShareDialog.
     */
    public void onClickShare(View v) {
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.title = data.categoryNewsEntity.shareTitle;
        shareEntity.linkUrl = data.categoryNewsEntity.shareLink;
        shareEntity.previewImgUrl = data.categoryNewsEntity.shareImage;
        shareEntity.shareDescription = data.categoryNewsEntity.shareSummary;
        ShareDialog dialog = new ShareDialog(context);
        dialog.setShareEntity(shareEntity);
        dialog.show();
    }

    /**
     * Passes the category id under the key "categoryId"; the cast requires context to be an
     * Activity.
     */
    @OnClick({R.id.iv_tip, R.id.tv_tip, R.id.ll_detail})
    public void onClickTitle(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", data.categoryNewsEntity.id);
        IntentLauncher.startWithBundle((Activity) context, ActivityCategoryDetail.class, bundle);
    }

    public interface LoadMoreListener {
        void onLoadMore(String categoryId, int page);
    }
}
