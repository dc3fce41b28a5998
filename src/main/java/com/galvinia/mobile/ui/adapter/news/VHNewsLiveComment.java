/*
 * Renders one comment row of the live-news list from data.comment: avatar, name, content with a
 * highlighted quoted user, like count and state, time, a delete button, a reply preview, and up to
 * nine pictures in one of three layouts. The constructor builds the two image requests and the 3x3
 * image grid once. bind() then rewrites every part of the row for the current item, so a recycled
 * holder keeps nothing from its previous item. Actions go to the hosting context when it
 * implements CommentListener, or they start the comment-detail and image-preview activities.
 */
package com.galvinia.mobile.ui.adapter.news;

import com.bumptech.glide.RequestBuilder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.comment.CommentType;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;
import com.galvinia.mobile.ui.activity.comment.CommentDetailsActivity;
import com.galvinia.mobile.ui.activity.news.ActivityNewsLive;

import de.hdodenhof.circleimageview.CircleImageView;

import app.gallery.BaseViewHolder;
import app.dialog.ConfirmDialog;
import app.listener.CommentListener;
import app.image.ImageLoader;
import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.StringUtils;
import app.span.ClickableSpan2;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VHNewsLiveComment extends BaseViewHolder<ActivityNewsLive.ListItem> {
    /**
     * The item index that is passed to CommentListener callbacks and to the detail screen. Nothing
     * in this class assigns it, so it holds whatever value the owner last stored.
     */
    public int position;
    @BindView(R.id.ll_bg_card)
    LinearLayout llCard;
    @BindView(R.id.iv_icon)
    CircleImageView ivIcon;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_reply_content)
    LinearLayout llReplyContent;
    @BindView(R.id.ll_reply_list)
    LinearLayoutCompat llReplyList;
    @BindView(R.id.tv_more_reply)
    TextView tvMoreReply;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.llc_image)
    LinearLayoutCompat llcImage;

    /**
     * llc0 is the row shown for one-image comments, when ivSingle receives the picture.
     */
    @BindView(R.id.llc_image_row0)
    LinearLayoutCompat llc0;
    @BindView(R.id.iv_image)
    com.galvinia.mobile.comm.widget.imageView.ScaleImageView ivSingle;

    @BindView(R.id.llc_image_row1)
    LinearLayoutCompat llc1;
    @BindView(R.id.llc_image_row2)
    LinearLayoutCompat llc2;
    @BindView(R.id.llc_image_row3)
    LinearLayoutCompat llc3;
    /**
     * This is always true here, so bind() rebuilds the reply preview on every call.
     */
    private boolean showReplies = true;
    /**
     * The nine image views are found by id in row-major order, and slot [i][j] is tagged 3*i+j for
     * openImagePreview.
     */
    com.galvinia.mobile.comm.widget.imageView.ScaleImageView[][] imageGrid;
    /**
     * This stays null when the context is not a CommentListener. Every use checks for null, so
     * like, reply, more-replies and delete confirmation then do nothing.
     */
    private CommentListener callback;
    private boolean replyVisible;
    private boolean itemClickEnabled;
    private ConfirmDialog deleteDialog;
    /**
     * This is the request for comment pictures. It has a placeholder but no error drawable, unlike
     * the avatar request.
     */
    private RequestBuilder<Bitmap> largeRequest;

    public VHNewsLiveComment(View itemView, Context context) {
        super(itemView, context);
        if (context instanceof CommentListener) {
            callback = (CommentListener) context;
        }
        // Both flags must be set before initImageViews, which reads them. Left false, the reply
        // button would start hidden and taps on the row would not open the detail screen.
        replyVisible = true;
        itemClickEnabled = true;
        initImageOptions();
        initImageViews();
    }

    /**
     * Adds one 13sp black TextView for each entry in data.comment.replys, formatted by bindContent
     * like the main content. bind() empties llReplyList first, so repeated binds do not stack old
     * lines.
     */
    private void addReplyViews() {
        for (CommentEntity entity : data.comment.replys) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            textView.setTextSize(13);
            textView.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
            bindContent(textView, entity);
            llReplyList.addView(textView);
        }
    }

    /**
     * Only configures the dialog; onViewClicked shows it. The confirm listener reads
     * data.comment.id and position when tapped, not when built, so the reused dialog deletes the
     * item currently bound to this holder.
     */
    private void showDeleteDialog() {
        deleteDialog = new ConfirmDialog(context);
        deleteDialog.setConfirmText("确定");
        deleteDialog.setMessage("是否删除这条评论?");
        deleteDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void onConfirm() {
                if (callback != null)
                    callback.deleteComment(data.comment.id, position);
            }
        });
    }

    /**
     * The avatar request (glideRequest) uses the default user icon as both placeholder and error
     * image. Both requests are built once per holder and reused on every bind.
     */
    private void initImageOptions() {

        ImageLoader.LoadOptions options = new ImageLoader.LoadOptions();
        options.placeholderRes = R.mipmap.ic_user_normal;
        options.errorRes = R.mipmap.ic_user_normal;
        glideRequest = ImageLoader.request(context, options);

        ImageLoader.LoadOptions requestSmall = new ImageLoader.LoadOptions();
        requestSmall.placeholderRes = R.drawable.bg_placeholder_large;
        largeRequest = ImageLoader.request(context, requestSmall);
    }

    private void initImageViews() {
        tvReply.setVisibility(replyVisible ? View.VISIBLE : View.GONE);
        int size = 3;
        imageGrid = new com.galvinia.mobile.comm.widget.imageView.ScaleImageView[size][size];
        imageGrid[0][0] = itemView.findViewById(R.id.iv_image_0);
        imageGrid[0][1] = itemView.findViewById(R.id.iv_image_1);
        imageGrid[0][2] = itemView.findViewById(R.id.iv_image_2);
        imageGrid[1][0] = itemView.findViewById(R.id.iv_image_3);
        imageGrid[1][1] = itemView.findViewById(R.id.iv_image_4);
        imageGrid[1][2] = itemView.findViewById(R.id.iv_image_5);
        imageGrid[2][0] = itemView.findViewById(R.id.iv_image_6);
        imageGrid[2][1] = itemView.findViewById(R.id.iv_image_7);
        imageGrid[2][2] = itemView.findViewById(R.id.iv_image_8);

        if (itemClickEnabled) {
            itemView.setOnClickListener(this::openCommentDetail);
        }
        View.OnClickListener clickListener = this::openImagePreview;
        // ivSingle gets tag 0 and the grid slots get 0 to 8, so one listener can tell which
        // picture was tapped.
        ivSingle.setTag(R.id.position, 0);
        ivSingle.setOnClickListener(clickListener);
        int count = 0;
        for (com.galvinia.mobile.comm.widget.imageView.ScaleImageView[] images : imageGrid) {
            for (com.galvinia.mobile.comm.widget.imageView.ScaleImageView image : images) {
                image.setTag(R.id.position, count++);
                image.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Sends position, a fixed type value and the serialized comment to CommentDetailsActivity,
     * started for a result with a fixed request code. The context must be an Activity, or the cast
     * throws ClassCastException.
     */
    private void openCommentDetail(View v) {
        Bundle extras = new Bundle();
        extras.putInt("position", position);
        extras.putInt("type", 6);
        extras.putSerializable("comment", data.comment);
        IntentLauncher.startForResultWithBundle((Activity) context, CommentDetailsActivity.class, extras, 14);
    }

    /**
     * Opens ImagePreviewActivity with all of the comment's URLs, converted by
     * StringUtils.toStaticUrl, starting at the tapped one. The local position shadows the field
     * and holds the image index, not the item index.
     */
    private void openImagePreview(android.view.View v) {
        if (!CollectionUtils.isNotEmpty(data.comment.images)) {
            return;
        }
        int position = (int) v.getTag(R.id.position);
        // The four-image layout uses slots 0, 1, 3 and 4, so tags 3 and 4 map to images 2 and 3.
        // For example, imageGrid[1][0] has tag 3 and opens image 2. Other counts fill slots in
        // order, so their tag already equals the image index.
        if (data.comment.images.size() == 4 && position >= 3) {
            position--;
        }
        ArrayList<String> images = new ArrayList<>();
        for (ImageEntity image : data.comment.images) {
            images.add(StringUtils.toStaticUrl(image.fileUrl));
        }
        Bundle extras = new Bundle();
        extras.putInt("position", position);
        extras.putStringArrayList("images", images);
        IntentLauncher.startWithBundle((Activity) context, ImagePreviewActivity.class, extras);
    }

    // Clicks on the highlighted "//@user:" part do nothing.
    private static void onAtUserClick(){}

    /**
     * With no type, the plain intro is shown. Otherwise the type must parse as an integer, or
     * Integer.valueOf throws NumberFormatException; only DISCUSS and REPLY append the quoted
     * comment.
     */
    private void bindContent(TextView tvContent, CommentEntity entity) {
        String type = entity.type;
        if (type == null) {
            tvContent.setText(entity.intro);
            return;
        }
        CommentType commentType = CommentType.getCommentType(Integer.valueOf(type));
        if (commentType == CommentType.DISCUSS || commentType == CommentType.REPLY) {
            // highlight comment words "at" with another color
            String intro = String.format("%s//@%s:%s", entity.intro, entity.atUserName, entity.atCommentIntro);
            SpannableString msp = new SpannableString(intro);
            // The lazy pattern matches from each "//@" to the next colon. With intro "ok",
            // atUserName "ann" and atCommentIntro "hi", the text is "ok//@ann:hi" and the span
            // covers "//@ann:" (indices 2 to 9). A "//@name:" inside intro itself is colored too.
            Pattern pattern = Pattern.compile("//@(.*?)(:)");
            Matcher matcher = pattern.matcher(intro);
            while (matcher.find()) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the colored
                // span.
                msp.setSpan(new ClickableSpan2(VHNewsLiveComment::onAtUserClick, ContextCompat.getColor(context, R.color.reply_at_color)),
                        matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvContent.setText(msp);
        } else {
            tvContent.setText(entity.intro);
        }
    }

    /**
     * The layout is chosen by image count. No images hides the block; one uses ivSingle in llc0;
     * four uses a 2x2 arrangement; any other count fills the 3x3 grid in order.
     */
    private void refreshImages() {
        if (!CollectionUtils.isNotEmpty(data.comment.images)) {
            llcImage.setVisibility(View.GONE);
            return;
        }
        if (data.comment.images.size() == 1) {
            llcImage.setVisibility(View.VISIBLE);
            llc0.setVisibility(View.VISIBLE);
            ImageLoader.loadUrlDefault(largeRequest, ivSingle, data.comment.images.get(0).fileUrl);
            llc1.setVisibility(View.GONE);
            llc2.setVisibility(View.GONE);
            llc3.setVisibility(View.GONE);
        } else if (data.comment.images.size() == 4) {
            llcImage.setVisibility(View.VISIBLE);
            llc0.setVisibility(View.GONE);
            llc1.setVisibility(View.VISIBLE);
            llc2.setVisibility(View.VISIBLE);
            llc3.setVisibility(View.GONE);

            imageGrid[0][0].setVisibility(View.VISIBLE);
            imageGrid[0][1].setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the empty third column taking space, so the two
            // visible columns keep the width they have in a full row.
            imageGrid[0][2].setVisibility(View.INVISIBLE);
            imageGrid[1][0].setVisibility(View.VISIBLE);
            imageGrid[1][1].setVisibility(View.VISIBLE);
            imageGrid[1][2].setVisibility(View.INVISIBLE);

            ImageLoader.loadUrlDefault(largeRequest, imageGrid[0][0], data.comment.images.get(0).fileUrl);
            ImageLoader.loadUrlDefault(largeRequest, imageGrid[0][1], data.comment.images.get(1).fileUrl);
            ImageLoader.loadUrlDefault(largeRequest, imageGrid[1][0], data.comment.images.get(2).fileUrl);
            ImageLoader.loadUrlDefault(largeRequest, imageGrid[1][1], data.comment.images.get(3).fileUrl);
        } else {
            llcImage.setVisibility(View.VISIBLE);
            llc0.setVisibility(View.GONE);
            llc1.setVisibility(View.VISIBLE);
            // Rows follow the count. For example, five images show llc1 and llc2 (5 > 3) and hide
            // llc3 (5 ≤ 6).
            llc2.setVisibility(data.comment.images.size() > 3 ? View.VISIBLE : View.GONE);
            llc3.setVisibility(data.comment.images.size() > 6 ? View.VISIBLE : View.GONE);

            int count = 0;
            // imageGrid.length serves for both dimensions because the grid is square. Unused slots
            // are hidden and cleared so a recycled holder drops an earlier picture; five images
            // load slots 0 to 4 and clear 5 to 8. Beyond nine, only the first nine show.
            for (int i = 0; i < imageGrid.length; i++) {
                for (int j = 0; j < imageGrid.length; j++) {
                    if (count < data.comment.images.size()) {
                        imageGrid[i][j].setVisibility(View.VISIBLE);
                        ImageLoader.loadUrlDefault(largeRequest, imageGrid[i][j], data.comment.images.get(count).fileUrl);
                    } else {
                        imageGrid[i][j].setVisibility(View.INVISIBLE);
                        ImageLoader.clear(context, imageGrid[i][j]);
                    }
                    count++;
                }
            }
        }
    }

    @Override
    public void bind() {
        // On null data nothing is reset, so the views keep the previous content.
        if (data == null) {
            return;
        }
        tvReply.setVisibility(replyVisible ? View.VISIBLE : View.GONE);
        ImageLoader.loadUrlDefault(glideRequest, ivIcon, data.comment.avatar);
        tvNickName.setText(data.comment.userName);
        bindContent(tvContent, data.comment);


        LogUtil.logDefault("VHNewsLiveComment 刷新 position=" + position);
        // praisedNumber is a string. Exactly "0" is replaced by a fixed label and any other value
        // is shown as is; colour and icon follow isPraise.
        tvLikeNum.setText("0".equals(data.comment.praisedNumber) ? "赞" : data.comment.praisedNumber);
        if (data.comment.isPraise) {
            tvLikeNum.setTextColor(ContextCompat.getColor(context, R.color.darkOrangeColor));
            tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_questionnaire_support, 0, 0, 0);
        } else {
            tvLikeNum.setTextColor(ContextCompat.getColor(context, R.color.darkGreyColor));
            tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_questionnaire_unsupport, 0, 0, 0);
        }

        tvTime.setText(data.comment.addTimes);
        tvDelete.setVisibility(data.comment.isCanDelete ? View.VISIBLE : View.GONE);
        if (showReplies) {
            llReplyList.removeAllViews();
            // A null, empty or "0" replyCount hides the section. A nonzero count with no replys
            // list still shows the section, holding only the count line.
            if (TextUtils.isEmpty(data.comment.replyCount) || data.comment.replyCount.equals("0")) {
                llReplyContent.setVisibility(View.GONE);
            } else {
                llReplyContent.setVisibility(View.VISIBLE);
                if (CollectionUtils.isNotEmpty(data.comment.replys)) {
                    addReplyViews();
                }
                tvMoreReply.setText(String.format("共有%s条回复", data.comment.replyCount));
            }
        } else {
            llReplyContent.setVisibility(View.GONE);
        }

        tvTime.setText(data.comment.addTimes);
        refreshImages();
    }

    /**
     * Clicks reach this method through VHNewsLiveComment_ViewBinding. praise requests the opposite
     * of the current isPraise, and the like view itself is not changed here.
     */
    @OnClick({R.id.tv_like_num, R.id.tv_more_reply, R.id.tv_reply, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more_reply:
                if (callback != null)
                    callback.onCommentUpdated(data.comment);
                break;
            case R.id.tv_reply:
                if (callback != null)
                    callback.onReplyClick(data.comment.id, position);
                break;
            case R.id.tv_like_num:
                if (callback != null)
                    callback.praise(data.comment.id, !data.comment.isPraise, position);
                break;
            case R.id.tv_delete:
                // The first tap builds the dialog, and every later tap shows the same instance.
                if (deleteDialog == null) {
                    showDeleteDialog();
                }
                deleteDialog.show();
                break;
        }
    }
}
