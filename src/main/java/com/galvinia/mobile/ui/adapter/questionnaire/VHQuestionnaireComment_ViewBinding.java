/*
 * Connects a VHQuestionnaireComment to its row layout. The constructor looks up each view by id,
 * checks its type, and stores it in the holder's fields. It also routes taps on the like,
 * more-replies, reply and delete views to the holder's onViewClicked through debouncing listeners.
 * The binder keeps those four views so unbind() can remove their listeners, then clears every
 * field it set. The 3×3 image cells are not bound here; the holder finds them itself.
 */
package com.galvinia.mobile.ui.adapter.questionnaire;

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

public class VHQuestionnaireComment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a second unbind call is detected.
     */
    private VHQuestionnaireComment target;

    /**
     * Kept only so unbind() can detach the click listeners from these views.
     */
    private View likeNumView;
    private View moreReplyView;
    private View replyView;
    private View deleteView;

    public VHQuestionnaireComment_ViewBinding(final VHQuestionnaireComment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted description is used in that error message.
        target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_bg_card, "field 'llCard'", LinearLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", CircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The view is looked up first and cast separately, because the same View object also
        // receives the click listener and is stored for unbind().
        View view = Utils.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum' and method 'onViewClicked'");
        target.tvLikeNum = Utils.castView(view, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
        likeNumView = view;
        // The debouncing listener ignores further clicks until the re-enable it posts to the main
        // thread has run, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlTip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llReplyContent = Utils.findRequiredViewAsType(source, R.id.ll_reply_content, "field 'llReplyContent'", LinearLayout.class);
        target.llReplyList = Utils.findRequiredViewAsType(source, R.id.ll_reply_list, "field 'llReplyList'", LinearLayoutCompat.class);
        // The remaining clickable views are wired the same way. All of them end up in
        // onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_more_reply, "field 'tvMoreReply' and method 'onViewClicked'");
        target.tvMoreReply = Utils.castView(view, R.id.tv_more_reply, "field 'tvMoreReply'", TextView.class);
        moreReplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onViewClicked'");
        target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
        replyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The image container, the single-image view and the four row layouts are bound without
        // click handlers. Preview clicks are attached by the holder itself.
        target.llcImage = Utils.findRequiredViewAsType(source, R.id.llc_image, "field 'llcImage'", LinearLayoutCompat.class);
        target.llc0 = Utils.findRequiredViewAsType(source, R.id.llc_image_row0, "field 'llc0'", LinearLayoutCompat.class);
        target.ivSingle = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivSingle'", ScaleImageView.class);
        target.llc1 = Utils.findRequiredViewAsType(source, R.id.llc_image_row1, "field 'llc1'", LinearLayoutCompat.class);
        target.llc2 = Utils.findRequiredViewAsType(source, R.id.llc_image_row2, "field 'llc2'", LinearLayoutCompat.class);
        target.llc3 = Utils.findRequiredViewAsType(source, R.id.llc_image_row3, "field 'llc3'", LinearLayoutCompat.class);
    }

    @Override
    public void unbind() {
        VHQuestionnaireComment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so the holder is marked released even if
        // a later step fails.
        this.target = null;

        // Every field set by the constructor is nulled so the holder no longer references the
        // row's views.
        target.llCard = null;
        target.ivIcon = null;
        target.tvNickName = null;
        target.tvContent = null;
        target.tvLikeNum = null;
        target.rlTip = null;
        target.tvTime = null;
        target.llReplyContent = null;
        target.llReplyList = null;
        target.tvMoreReply = null;
        target.tvReply = null;
        target.tvDelete = null;

        target.llcImage = null;
        target.llc0 = null;
        target.ivSingle = null;
        target.llc1 = null;
        target.llc2 = null;
        target.llc3 = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the holder reachable.
        likeNumView.setOnClickListener(null);
        likeNumView = null;

        moreReplyView.setOnClickListener(null);
        moreReplyView = null;

        replyView.setOnClickListener(null);
        replyView = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
