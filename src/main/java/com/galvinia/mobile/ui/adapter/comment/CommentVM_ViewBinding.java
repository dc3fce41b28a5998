/*
 * Binds the views of a comment row layout onto the fields of a CommentVM and routes four clickable
 * text views to its onViewClicked handler, using ButterKnife's lookup helpers. The constructor
 * does all the lookups at once and fails with an exception if any required id is missing or has
 * the wrong type. It also keeps the clickable views in its own fields so their listeners can be
 * removed later. unbind reverses both steps: it clears every bound field on the target and
 * detaches the click listeners, and it may be called only once.
 */
package com.galvinia.mobile.ui.adapter.comment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the bound CommentVM and the four views that carry click listeners; a null target marks
 * bindings as already cleared.
 */
public class CommentVM_ViewBinding implements Unbinder {
    private CommentVM target;
    /**
     * The four click views are kept separately from the target's fields because unbind has to
     * reach them to remove their listeners after the target's fields are nulled.
     */
    private View viewLikeNum;
    private View viewMoreReply;
    private View viewReply;
    private View viewDelete;

    /**
     * The quoted description passed to each lookup appears in the library's exception message when
     * the id is absent or the view cannot be cast, which points to the failing field.
     */
    public CommentVM_ViewBinding(final CommentVM commentVM, View source) {
        this.target = commentVM;
        commentVM.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", CircleImageView.class);
        commentVM.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        commentVM.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // A view that is both a field and a click target is found once, then cast and stored, so
        // the field and the listener refer to the same instance.
        View findRequiredView = Utils.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum' and method 'onViewClicked'");
        commentVM.tvLikeNum = Utils.castView(findRequiredView, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
        this.viewLikeNum = findRequiredView;
        // The debouncing listener filters rapid repeat clicks before doClick runs. All four
        // clickable views call the same onViewClicked, so that method must tell them apart by the
        // view it receives.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                commentVM.onViewClicked(view);
            }
        });
        commentVM.rlTip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
        commentVM.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        commentVM.llReplyContent = Utils.findRequiredViewAsType(source, R.id.ll_reply_content, "field 'llReplyContent'", LinearLayout.class);
        commentVM.llReplyList = Utils.findRequiredViewAsType(source, R.id.ll_reply_list, "field 'llReplyList'", LinearLayoutCompat.class);
        View findRequiredView2 = Utils.findRequiredView(source, R.id.tv_more_reply, "field 'tvMoreReply' and method 'onViewClicked'");
        commentVM.tvMoreReply = Utils.castView(findRequiredView2, R.id.tv_more_reply, "field 'tvMoreReply'", TextView.class);
        this.viewMoreReply = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                commentVM.onViewClicked(view);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onViewClicked'");
        commentVM.tvReply = Utils.castView(findRequiredView3, R.id.tv_reply, "field 'tvReply'", TextView.class);
        this.viewReply = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                commentVM.onViewClicked(view);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        commentVM.tvDelete = Utils.castView(findRequiredView4, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        this.viewDelete = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                commentVM.onViewClicked(view);
            }
        });
        // llcImage holds the single image view and four row containers. Only their binding happens
        // here, and how images are spread across them is left to CommentVM.
        commentVM.llcImage = Utils.findRequiredViewAsType(source, R.id.llc_image, "field 'llcImage'", LinearLayoutCompat.class);
        commentVM.llc0 = Utils.findRequiredViewAsType(source, R.id.llc_image_row0, "field 'llc0'", LinearLayoutCompat.class);
        commentVM.ivSingle = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivSingle'", ScaleImageView.class);
        commentVM.llc1 = Utils.findRequiredViewAsType(source, R.id.llc_image_row1, "field 'llc1'", LinearLayoutCompat.class);
        commentVM.llc2 = Utils.findRequiredViewAsType(source, R.id.llc_image_row2, "field 'llc2'", LinearLayoutCompat.class);
        commentVM.llc3 = Utils.findRequiredViewAsType(source, R.id.llc_image_row3, "field 'llc3'", LinearLayoutCompat.class);
    }

    /**
     * Nulls every bound field so the CommentVM no longer holds the row's views. It then clears
     * each stored click view's listener so the views stop referring back to the CommentVM through
     * the anonymous listeners.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        CommentVM commentVM = this.target;
        // A second call finds the target already null and throws instead of silently doing
        // nothing.
        if (commentVM != null) {
            this.target = null;
            commentVM.ivIcon = null;
            commentVM.tvNickName = null;
            commentVM.tvContent = null;
            commentVM.tvLikeNum = null;
            commentVM.rlTip = null;
            commentVM.tvTime = null;
            commentVM.llReplyContent = null;
            commentVM.llReplyList = null;
            commentVM.tvMoreReply = null;
            commentVM.tvReply = null;
            commentVM.tvDelete = null;
            commentVM.llcImage = null;
            commentVM.llc0 = null;
            commentVM.ivSingle = null;
            commentVM.llc1 = null;
            commentVM.llc2 = null;
            commentVM.llc3 = null;
            // This has to happen before the view fields are nulled, or there would be nothing left
            // to detach the listener from.
            this.viewLikeNum.setOnClickListener(null);
            this.viewLikeNum = null;
            this.viewMoreReply.setOnClickListener(null);
            this.viewMoreReply = null;
            this.viewReply.setOnClickListener(null);
            this.viewReply = null;
            this.viewDelete.setOnClickListener(null);
            this.viewDelete = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
