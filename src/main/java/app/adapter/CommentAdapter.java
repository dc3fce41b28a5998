package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.ui.adapter.comment.CommentVM;
import com.galvinia.mobile.ui.adapter.comment.VMEmpty;

import java.util.List;

import app.gallery.BaseListAdapter;
import app.gallery.BaseViewHolder;

/**
 * Comment rows, each one a CommentVM over item_comment. The context is the screen: it must be an
 * Activity, and it gets the reply, like, delete and more-replies taps when it is a
 * CommentListener. The position handed to the listener is the adapter position, so a list header
 * shifts it by one.
 */
public class CommentAdapter extends BaseListAdapter<CommentEntity> {

    /**
     * Placeholder row shown in place of the comments when there are none.
     */
    private static final int TYPE_EMPTY = 3;

    private boolean showReplyButton;
    private boolean openOnClick;
    private boolean showEmptyView;
    private boolean showFooter = true;
    /**
     * The footer the list hands over, kept while showFooter leaves it out.
     */
    private View loadMoreView;

    /**
     * @param showReplyButton each row shows its reply button
     * @param openOnClick     a tap on a row opens CommentDetailsActivity for it
     */
    public CommentAdapter(List<CommentEntity> data, Context context, boolean showReplyButton, boolean openOnClick) {
        super(data, context);
        this.showReplyButton = showReplyButton;
        this.openOnClick = openOnClick;
    }

    /**
     * With true, an empty list shows one placeholder row ("no more comments") below the header.
     * Off by default: the lists driven by PagedListController show their own empty view.
     */
    public void setShowEmptyView(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
        notifyDataSetChanged();
    }

    /**
     * With false, the footer that the list sets (the load-more view) is left out.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        super.setFooterView(showFooter ? loadMoreView : null);
        notifyDataSetChanged();
    }

    @Override
    public void setFooterView(View footerView) {
        loadMoreView = footerView;
        super.setFooterView(showFooter ? footerView : null);
    }

    private boolean showsEmptyRow() {
        return showEmptyView && (getItems() == null || getItems().isEmpty());
    }

    @Override
    public int getItemCount() {
        if (showsEmptyRow()) {
            return (headerView != null ? 1 : 0) + 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyRow() && position == (headerView != null ? 1 : 0)) {
            return TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder<CommentEntity> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_EMPTY) {
            VMEmpty emptyVM = new VMEmpty(context);
            emptyVM.setImageResId(R.mipmap.ic_comment_empty);
            emptyVM.setEmptyText(context.getString(R.string.no_more_comment));
            return new BaseViewHolder<>(emptyVM.getView(), context);
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<CommentEntity> holder, int position) {
        // The row's CommentVM reports this position to the listener, so it is set on every bind.
        if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).commentVM.position = position;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected BaseViewHolder createItemViewHolder() {
        return new CommentHolder(inflater.inflate(R.layout.item_comment, null));
    }

    /**
     * Hands the bound comment to a CommentVM built over the row's view.
     */
    class CommentHolder extends BaseViewHolder<CommentEntity> {

        CommentVM commentVM;

        CommentHolder(View itemView) {
            super(itemView, CommentAdapter.this.context);
            commentVM = new CommentVM(context, itemView, showReplyButton, openOnClick);
        }

        @Override
        public void bind() {
            commentVM.setData(data);
        }
    }
}
