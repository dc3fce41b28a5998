/*
 * Connects VHNewsLiveComment's annotated fields and its click method to views inside the row. The
 * constructor looks up each required view by id and type and stores it in the holder. The four
 * clickable views also get a debouncing listener that forwards to onViewClicked, and they are kept
 * here so unbind can detach those listeners. unbind nulls every field it set, so any later use of
 * them by the holder meets null.
 */
package com.galvinia.mobile.ui.adapter.news;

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

public class VHNewsLiveComment_ViewBinding implements Unbinder {
  private VHNewsLiveComment target;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View viewLikeNum;

  private View viewMoreReply;

  private View viewReply;

  private View viewDelete;

  public VHNewsLiveComment_ViewBinding(final VHNewsLiveComment target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw IllegalStateException when the id is
    // missing from the row or the view has another type. The quoted strings name the field in that
    // error.
    View view;
    target.llCard = Utils.findRequiredViewAsType(source, R.id.ll_bg_card, "field 'llCard'", LinearLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The untyped view receives the listener, while castView checks its type before it is stored
    // in the field.
    view = Utils.findRequiredView(source, R.id.tv_like_num, "field 'tvLikeNum' and method 'onViewClicked'");
    target.tvLikeNum = Utils.castView(view, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    viewLikeNum = view;
    // DebouncingOnClickListener drops repeated clicks delivered in quick succession, so a double
    // tap sends one action, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlTip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llReplyContent = Utils.findRequiredViewAsType(source, R.id.ll_reply_content, "field 'llReplyContent'", LinearLayout.class);
    target.llReplyList = Utils.findRequiredViewAsType(source, R.id.ll_reply_list, "field 'llReplyList'", LinearLayoutCompat.class);
    view = Utils.findRequiredView(source, R.id.tv_more_reply, "field 'tvMoreReply' and method 'onViewClicked'");
    target.tvMoreReply = Utils.castView(view, R.id.tv_more_reply, "field 'tvMoreReply'", TextView.class);
    viewMoreReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'onViewClicked'");
    target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
    viewReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llcImage = Utils.findRequiredViewAsType(source, R.id.llc_image, "field 'llcImage'", LinearLayoutCompat.class);
    target.llc0 = Utils.findRequiredViewAsType(source, R.id.llc_image_row0, "field 'llc0'", LinearLayoutCompat.class);
    // ivSingle is bound here, while the nine grid views are looked up by the holder's constructor.
    target.ivSingle = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivSingle'", ScaleImageView.class);
    target.llc1 = Utils.findRequiredViewAsType(source, R.id.llc_image_row1, "field 'llc1'", LinearLayoutCompat.class);
    target.llc2 = Utils.findRequiredViewAsType(source, R.id.llc_image_row2, "field 'llc2'", LinearLayoutCompat.class);
    target.llc3 = Utils.findRequiredViewAsType(source, R.id.llc_image_row3, "field 'llc3'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    VHNewsLiveComment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the holder.
    viewLikeNum.setOnClickListener(null);
    viewLikeNum = null;
    viewMoreReply.setOnClickListener(null);
    viewMoreReply = null;
    viewReply.setOnClickListener(null);
    viewReply = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
