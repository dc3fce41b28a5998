/*
 * Shows an exhibition's comments as a non-scrolling list ending in a "see all" row, or an
 * empty-state panel when there are none. bindData stores the detail, and the inner adapter reads
 * that detail directly for its count and items, so a rebind only needs a data-set change notice.
 * Tapping the last row opens the full comment list for a result. Tapping the empty-state icon
 * sends a broadcast instead.
 */
package com.galvinia.mobile.ui.activity.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.exhibition.ExhibitionDetailEntity;
import com.galvinia.mobile.ui.activity.comment.CommentListActivity;
import com.galvinia.mobile.ui.adapter.comment.CommentVM;
import com.galvinia.mobile.ui.view.ExpandedListView;
import com.dalvoro.util.DalvoRoBroadcastManager;

import app.common.CollectionUtils;
import app.common.IntentLauncher;

import app.viewmodel.BaseViewModel;

public class ItemExhibitionDetailComment extends BaseViewModel<Object> implements View.OnClickListener {

    @BindView(R.id.elv_comment)
    ExpandedListView listView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    CommentAdapter adapter;
    ExhibitionDetailEntity detail;

    public ItemExhibitionDetailComment(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_exhibiton_detail_comment;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        bundle.putString("newsId", detail.id);
        // Opens the comment list with type 3 and the exhibition id under "newsId", using request
        // code 1. The context must be an Activity.
        IntentLauncher.startForResultWithBundle((Activity) context, CommentListActivity.class, bundle, 1);
    }

    @OnClick(R.id.iv_empty)
    public void onClickComment(View v) {
        // The broadcast action is this class's full name, so a receiver registered for that name
        // can react to the tap.
        DalvoRoBroadcastManager.getInstance(context).sendBroadcast(ItemExhibitionDetailComment.class.getName());
    }

    public void bindData(ExhibitionDetailEntity obj) {
        this.detail = obj;
        if (CollectionUtils.isNotEmpty(obj.comments)) {
            listView.setVisibility(View.VISIBLE);
            listView.setScrollContainer(false);
            listView.setEnabled(false);
            llEmpty.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new CommentAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            // INVISIBLE keeps the list's space in the layout while the empty panel shows.
            listView.setVisibility(View.INVISIBLE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    class CommentAdapter extends BaseAdapter {


        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the "more" row. With 3 comments getCount is 4, positions 0
            // to 2 are type 0 and position 3 is type 1.
            return position < getCount() - 1 ? 0 : 1;
        }

        @Override
        public int getCount() {
            // The extra 1 is the "more" row. With no detail or no comments the list has no rows at
            // all.
            return detail != null && detail.comments != null ? 1 + detail.comments.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Only valid for comment positions, since the last position has no comment behind it.
            return detail.comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 0:
                    CommentVM holder = null;
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
                        holder = new CommentVM(context, convertView, true, true) {

                        };
                        convertView.setTag(holder);
                    } else {
                        holder = (CommentVM) convertView.getTag();
                    }
                    CommentEntity entity = (CommentEntity) getItem(position);
                    // Sets isCanDelete to false on the entity object itself, which stays changed
                    // after this row is drawn.
                    entity.isCanDelete = false;
                    holder.setData(entity);
                    holder.initViews();
                    break;
                case 1:
                    // This row is inflated anew on each call rather than reusing convertView, and
                    // its click goes to the outer onClick.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_more, parent, false);
                    convertView.setClickable(true);
                    convertView.setOnClickListener(ItemExhibitionDetailComment.this::onClick);
                    TextView tv = ((TextView)convertView.findViewById(R.id.tv));
                    tv.setText(String.format("查看全部评论", detail.comments.size()));
                    break;
            }
            return convertView;
        }

    }
}
