package com.galvinia.mobile.ui.adapter.news;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.ItemDataNewsDetailAudio;
import com.dalvoro.util.UtilDateTime;

import app.gallery.BaseViewHolder;

/**
 * Comment header row (type 6) of the audio detail list. Its write button and its empty hint both
 * ask the hosting screen for a new comment. The adapter shows llEmpty while there are no comments.
 */
public class NewsDetailCommentHeaderVM extends BaseViewHolder<ItemDataNewsDetailAudio> {

    public LinearLayout llEmpty;

    public NewsDetailCommentHeaderVM(View itemView, Context context) {
        super(itemView, context);
        llEmpty = itemView.findViewById(R.id.ll_empty);
        itemView.findViewById(R.id.tv_comment).setOnClickListener(this::onClickComment);
        llEmpty.setOnClickListener(this::onClickComment);
    }

    /**
     * Taps are dropped when the context does not implement OnCommentHeaderListener.
     */
    private void onClickComment(View v) {
        if (UtilDateTime.isClickFast()) return;
        if (context instanceof OnCommentHeaderListener) {
            ((OnCommentHeaderListener) context).onCommentHeaderClick(NewsDetailCommentHeaderVM.this);
        }
    }

    public interface OnCommentHeaderListener {
        void onCommentHeaderClick(NewsDetailCommentHeaderVM vm);
    }
}
