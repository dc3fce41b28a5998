/*
 * Shows one comment row of the news-detail audio list by handing the row's CommentEntity to a
 * CommentVM built over the inflated item_comment view.
 */
package news.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.news.ItemDataNewsDetailAudio;
import com.galvinia.mobile.ui.adapter.comment.CommentVM;

import app.gallery.BaseViewHolder;

public class NewsDetailCommentItemVH extends BaseViewHolder<ItemDataNewsDetailAudio> {

    CommentVM commentVM;

    public NewsDetailCommentItemVH(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_comment, null), context);
        commentVM = new CommentVM(context, itemView, true, true);
    }

    @Override
    public void bind() {
        ItemDataNewsDetailAudio _data = (ItemDataNewsDetailAudio) this.data;

        // The flag is written on the entity object itself before setData, so it stays false
        // wherever that same object is used later.
        _data.comment.isCanDelete = false;
        commentVM.setData(_data.comment);
        commentVM.bindData();
    }

}
