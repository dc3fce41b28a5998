/*
 * Adapter for a news list with an optional header view before the items and an optional footer
 * view after them. Whenever a header is set, adapter positions are one ahead of list indexes, so
 * each lookup subtracts one. Header and footer use view types 1 and 2; every other row uses its
 * entity's coverStyle as the view type, and onCreateViewHolder picks the holder class from that
 * number. Category rows ask OnCategoryLoadListener for their contents, either while binding or
 * through onLoadMore from their holder, and both paths report the header-adjusted list index.
 */
package com.galvinia.mobile.ui.adapter.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.CoverStyle;
import com.galvinia.mobile.entity.news.NewsEntity;

import java.util.List;

import app.common.CollectionUtils;
import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

public class NewsAdapter extends BaseListAdapter<NewsEntity> implements CategoryNewsVH.LoadMoreListener {

  private View headerView;
  private View footerView;
  public OnCategoryLoadListener categoryLoadListener;

  public NewsAdapter(List<NewsEntity> items, Context context) {
    super(items, context);
  }

  @Override
  protected BaseViewHolder<NewsEntity> createItemViewHolder() {
    return null;
  }

  @Override
  public void onLoadMore(String categoryId, int position) {
    if (categoryLoadListener == null) return;
    // The holder registered the adapter position, so convert it to a list index; for example, with
    // a header set, position 3 is reported as item 2.
    categoryLoadListener.onCategoryLoad(headerView != null ? position - 1 : position, categoryId);
  }

  @Override
  public void onBindViewHolder(BaseViewHolder<NewsEntity> holder, int position) {
    // Header and footer holders only wrap the given views and have no entity to bind.
    if (getItemViewType(position) == 1 || getItemViewType(position) == 2) return;
    holder.data = getItems().get(headerView != null ? position - 1 : position);
    holder.bind();
    if (holder.data.coverStyle == CoverStyle.CATEGORY_NEWS.getType()) {
      ((CategoryNewsVH) holder).setLoadMoreListener(this, position);
      // Only a null newsList triggers a load request; an empty but non-null list is left as is.
      if (holder.data.categoryNewsEntity.newsList != null) return;
      if (categoryLoadListener == null) return;
      categoryLoadListener.onCategoryLoad(headerView != null ? position - 1 : position, holder.data.categoryNewsEntity.id);
    }
  }

  @Override
  public BaseViewHolder<NewsEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case 1:
        return new BaseViewHolder<>(headerView, context);
      case 2:
        return new BaseViewHolder<>(footerView, context);
      case 999:
        return new RecruitmentVH(inflater.inflate(R.layout.item_news_recruitment, null), context);
      case 4409:
        return new LiveNewsVH(inflater.inflate(R.layout.item_live_news, null), context);
      case 30:
        return new NewsGridVH(inflater.inflate(R.layout.item_news_grid, null), context);
      case 10:
        return new NewsHorizontalVH(inflater.inflate(R.layout.item_news_horizontal, null), context);
      case 998:
        return new CategoryNewsVH(inflater.inflate(R.layout.item_category_news, null), context);
      case 11:
        return new NewsVerticalVH(inflater.inflate(R.layout.item_news_vertical, null), context);
    }
    // Any coverStyle not listed above, including unknown values, gets the no-image layout.
    return new NOImageVH(inflater.inflate(R.layout.item_news_no_image, null), context);
  }

  @Override
  public int getItemCount() {
    int count = 0;
    if (headerView != null)
      count++;
    if (footerView != null)
      count++;
    // For example, header, footer and five items give a count of 7; a null or empty list counts
    // only the extra views.
    return count + (CollectionUtils.isNotEmpty(getItems()) ? getItems().size() : 0);
  }

  @Override
  public int getItemViewType(int position) {
    if (headerView != null && position == 0) return 1;
    // The footer occupies the last position, after all items.
    if (footerView != null && position == getItemCount() - 1) return 2;
    return getItems().get(headerView != null ? position - 1 : position).coverStyle;
  }

  @Override
  public void setFooterView(View footerView) {
    this.footerView = footerView;
  }

  @Override
  public void setHeaderView(View headerView) {
    this.headerView = headerView;
  }

  public void clearHeaderView() {
    this.headerView = null;
    this.notifyDataSetChanged();
  }

  public void setCategoryLoadListener(OnCategoryLoadListener categoryLoadListener) {
    this.categoryLoadListener = categoryLoadListener;
  }

  /**
   * Receives the list index, not counting the header, and the id of the category to load.
   */
  public interface OnCategoryLoadListener {
    void onCategoryLoad(int position, String categoryId);
  }
}
