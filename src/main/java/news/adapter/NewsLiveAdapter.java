/*
 * Drives the live-news screen, showing ActivityNewsLive.ListItem rows plus an optional header and
 * footer view in a RecyclerView. getItemCount and getItemViewType map positions to header (0),
 * footer (1) or an item's own itemType. onCreateViewHolder builds a holder per type and sets how
 * many columns it spans, and onBindViewHolder binds only item rows, offset by one when a header
 * exists. updateReplyCount edits a comment in place and refreshes just that row.
 */
package news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLive;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLive.ListItem;
import com.galvinia.mobile.ui.adapter.news.VHNewsLiveComment;
import com.galvinia.mobile.ui.adapter.news.VHNewsLiveDescription;
import com.galvinia.mobile.ui.adapter.news.VHNewsLiveHeader;
import com.galvinia.mobile.ui.adapter.news.VHNewsLiveHeaderDetail;
import com.galvinia.mobile.ui.adapter.news.VHNewsLiveHeaderPhoto;
import com.galvinia.mobile.ui.adapter.news.VHNewsLivePhoto;
import com.galvinia.mobile.ui.adapter.news.VHNewsLivePhotoStaggered;
import com.galvinia.mobile.ui.adapter.news.VHNewsLiveTitlePhoto;
import com.galvinia.mobile.ui.adapter.news.VHNewsLiveVideo;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

/**
 * 直播
 */
public class NewsLiveAdapter extends BaseListAdapter<ListItem> {




    public NewsLiveAdapter(List<ListItem> items, Context mContext) {
        super(items, mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // The footer is counted only when something else is counted. Header plus 4 items plus
        // footer gives 6; no header, no items and a footer gives 0; header, no items and a footer
        // gives 2.
        int result = 0;
        result += headerView != null ? 1 : 0;
        result += getItems() != null ? getItems().size() : 0;

        if (footerView != null && result > 0) {
            result++;
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return 0;
        }

        // The footer is always the last position, so it is checked after the header but before any
        // list lookup.
        if (footerView != null && position == getItemCount() - 1) {
            return 1;
        }
        ListItem item = getItems().get(headerView == null ? position : position - 1);
        return item.itemType;
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<ListItem> holder, int position) {
        int type = getItemViewType(position);
        if (type != 0 && type != 1) {
            // Comment holders get the adapter position, which includes the header offset, not the
            // list index.
            if (type == 9) {
                VHNewsLiveComment commentVH = (VHNewsLiveComment) holder;
                commentVH.position = position;
            }
            holder.data = getItems().get(headerView == null ? position : position - 1);
            holder.bind();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager gets a span lookup. Staggered layouts get their spans from
        // setFullSpan in onCreateViewHolder.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // header and footer take the whole row
                    switch (getItemViewType(position)) {
                        case 0:
                        case 1:
                            return gridManager.getSpanCount();
                        default:
                            return 1;
                    }
                }
            });
        }
    }

    @Override
    public BaseViewHolder<ListItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                // The header and footer views are supplied from outside, so they get staggered
                // layout params here, which the full-span cast at the end of this method needs.
                headerView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new BaseViewHolder(headerView, context);
                break;
            case 1:
                footerView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new BaseViewHolder(footerView, context);
                break;

            case 2:
                // Item layouts are inflated against parent so they receive the layout manager's
                // params, which the staggered casts in this method require.
                viewHolder = new VHNewsLiveHeader(inflater.inflate(R.layout.item_news_live_header, parent, false), context);
                break;

            case 3:
                viewHolder = new VHNewsLiveDescription(inflater.inflate(R.layout.item_news_live_description, parent, false), context);
                break;

            case 4:
                viewHolder = new BaseViewHolder(inflater.inflate(R.layout.item_news_live_title_video, parent, false), context);
                break;
            case 5:
                viewHolder = new VHNewsLiveVideo(inflater.inflate(R.layout.item_news_live_video, parent, false), context);
                break;

            case 6:
                viewHolder = new BaseViewHolder(inflater.inflate(R.layout.item_news_live_title_visitor, parent, false), context);
                break;
            case 7:
                viewHolder = new BaseViewHolder(inflater.inflate(R.layout.item_news_live_news, parent, false), context);
                break;
            case 8:
                viewHolder = new BaseViewHolder(inflater.inflate(R.layout.item_news_live_title_comment, parent, false), context);
                break;
            case 9:
                viewHolder = new VHNewsLiveComment(inflater.inflate(R.layout.header_questionnaire_comment, parent, false), context);
                break;

            case 10:
                viewHolder = new VHNewsLiveHeaderPhoto(inflater.inflate(R.layout.item_news_live_title_photo, parent, false), context);
                break;

            case 11:
                // Staggered photos are the only type kept to one column. They return early so the
                // full-span step at the end does not override that.
                viewHolder = new VHNewsLivePhotoStaggered(inflater.inflate(R.layout.item_news_live_image, parent, false), context);
                ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(false);
                return viewHolder;

            case 12:
                viewHolder = new VHNewsLiveTitlePhoto(inflater.inflate(R.layout.item_news_live_title_photo_date, parent, false), context);
                break;

            case 13:
                viewHolder = new VHNewsLivePhoto(inflater.inflate(R.layout.item_news_live_photo, parent, false), context);
                break;

            case 14:
                viewHolder = new BaseViewHolder(inflater.inflate(R.layout.item_news_live_image, parent, false), context);
                break;

            case 15:
                viewHolder = new BaseViewHolder(inflater.inflate(R.layout.item_comment_empty, parent, false), context);
                // The empty-comment row forwards clicks on ll_empty to the host activity.
                viewHolder.itemView.findViewById(R.id.ll_empty).setOnClickListener(v -> onCommentClicked(v));
                break;
            case 16:
                viewHolder = new BaseViewHolder(inflater.inflate(R.layout.item_comment_more, parent, false), context);
                break;

            case 17:
                viewHolder = new VHNewsLiveHeaderDetail(inflater.inflate(R.layout.item_news_live_header_detail, parent, false), context);
                break;

            default:
                // Unknown types still get a holder with the comment layout, so creation never
                // returns null.
                viewHolder = new BaseViewHolder(inflater.inflate(R.layout.header_questionnaire_comment, parent, false), context);
                break;
        }

        ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(true);
        return viewHolder;
    }

    private void onCommentClicked(View view) {
        // Does nothing when the adapter's context is not an ActivityNewsLive.
        if (context instanceof ActivityNewsLive) {
            ((ActivityNewsLive) context).onClickComment(view);
        }
    }

    /**
     * Lets callers tell staggered photo cells, type 11, apart from other rows.
     */
    public boolean isPhotoStaggered(int position) {
        return getItemViewType(position) == 11;
    }

    /**
     * Finds the first item whose comment id equals key, adds one to its replyCount and refreshes
     * only that row; key must be non-null. For example, "4" becomes "5", an empty or "0" count
     * becomes "1", and a count that fails to parse is left unchanged.
     */
    public void updateReplyCount(String key, CommentEntity comment) {
        for (int i = 0; i < getItems().size(); i++) {
            ListItem item = getItems().get(i);
            if (item.comment != null && key.equals(item.comment.id)) {
                if (!TextUtils.isEmpty(item.comment.replyCount) && !item.comment.replyCount.equals("0")) {
                    try {
                        item.comment.replyCount = String.valueOf(Integer.parseInt(item.comment.replyCount) + 1);
                    } catch (Exception e) {
                    }
                } else {
                    item.comment.replyCount = "1";
                }
                // Items sit one position lower in the adapter when a header exists.
                notifyItemChanged(headerView == null ? i : i + 1);
                return;
            }
        }

    }
}
