/*
 * Binds one questionnaire comment to a recycled list row: avatar, name, text with a highlighted
 * "//@user:" quote, like count and state, time, a delete button, an inline reply list with a
 * total-count label, and up to nine attached images. The constructor captures the hosting context
 * as a CommentListener when it implements one, prepares the two image request builders, and tags
 * every image cell with its preview index. bind() then redraws everything from data.comment on
 * each reuse. Clicks on the reply, more-replies, like and delete views arrive through
 * onViewClicked and are forwarded to the listener together with the public position field, so the
 * caller must keep position current for each row.
 */
package com.galvinia.mobile.ui.adapter.questionnaire;

import com.bumptech.glide.RequestBuilder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.StringUtils;
import app.gallery.BaseViewHolder;
import app.image.ImageLoader;
import app.image.ImageLoader.LoadOptions;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;
import com.galvinia.mobile.entity.comment.CommentEntity;
import com.galvinia.mobile.entity.comment.CommentType;
import com.galvinia.mobile.entity.news.ImageEntity;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;
import com.galvinia.mobile.ui.activity.comment.CommentDetailsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.listener.CommentListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dialog.ConfirmDialog;

import adapter.CommentItem;

import app.span.ClickableSpan2;

public class VHQuestionnaireComment extends BaseViewHolder<CommentItem> {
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
    private ConfirmDialog confirmDialog;

    @BindView(R.id.llc_image)
    LinearLayoutCompat llcImage;
    @BindView(R.id.llc_image_row0)
    LinearLayoutCompat llc0;
    @BindView(R.id.iv_image)
    ScaleImageView ivSingle;
    @BindView(R.id.llc_image_row1)
    LinearLayoutCompat llc1;
    @BindView(R.id.llc_image_row2)
    LinearLayoutCompat llc2;
    @BindView(R.id.llc_image_row3)
    LinearLayoutCompat llc3;
    private RequestBuilder<Bitmap> imageOptions;

    ScaleImageView[][] imageGrid;

    /**
     * Always true in this class, so bind() takes the branch that rebuilds the reply section.
     */
    private boolean showReply = true;
    private CommentListener listener;
    public int position;
    private boolean showReplyButton;
    private boolean clickable;

    public VHQuestionnaireComment(View itemView, Context context) {
        super(itemView, context);
        // If the context does not implement CommentListener, listener stays null and reply, like,
        // more-replies and delete-confirm actions do nothing.
        if (context instanceof CommentListener) {
            this.listener = (CommentListener) context;
        }
        // These flags must be set before initImageViews(), which reads both of them.
        this.showReplyButton = true;
        this.clickable = true;

        initImageOptions();
        initImageViews();
    }

    /**
     * Builds one 13sp black TextView per reply, formatted with the same setContentText rules as
     * the main comment. The caller must clear llReplyList first, or rows left over from a
     * previously bound comment stay above the new ones.
     */
    private void addReplyViews() {
        for (CommentEntity item : data.comment.replys) {
            TextView tvReply = new TextView(context);
            tvReply.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvReply.setTextSize(13);
            tvReply.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
            setContentText(tvReply, item);

            llReplyList.addView(tvReply);
        }
    }

    @OnClick({R.id.tv_more_reply, R.id.tv_reply, R.id.tv_delete, R.id.tv_like_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more_reply:
                if (listener != null) {
                    listener.onCommentUpdated(data.comment);
                }
                break;
            case R.id.tv_reply: {
                if (listener != null) {
                    listener.onReplyClick(this.data.comment.id, this.position);
                }
                break;
            }
            case R.id.tv_like_num:
                if (listener != null) {
                    // Sends the opposite of the current isPraise as the requested state, so a
                    // liked comment asks to be unliked.
                    listener.praise(data.comment.id, !this.data.comment.isPraise, this.position);
                }
                break;
            case R.id.tv_delete: {
                // The dialog is created on the first delete tap and reused afterwards; its confirm
                // callback reads data and position when it fires, so it acts on whatever comment
                // the row shows at that moment.
                if (confirmDialog == null) {
                    showDeleteDialog();
                }
                confirmDialog.show();
            }
            break;
        }
    }

    private void showDeleteDialog() {
        confirmDialog = new ConfirmDialog(context);
        confirmDialog.setConfirmText("确定");
        confirmDialog.setMessage("是否删除这条评论?");
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.deleteComment(data.comment.id, position);
                }

            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * glideRequest uses the default user icon as both placeholder and error image and is used for
     * the avatar; imageOptions uses a large placeholder and is used for the attached images.
     */
    private void initImageOptions() {
        LoadOptions options = new LoadOptions();
        options.placeholderRes = R.mipmap.ic_user_normal;
        options.errorRes = R.mipmap.ic_user_normal;
        glideRequest = ImageLoader.request(context, options);

        LoadOptions placeholderOptions = new LoadOptions();
        placeholderOptions.placeholderRes = R.drawable.bg_placeholder_large;
        imageOptions = ImageLoader.request(context, placeholderOptions);
    }

    /**
     * Needs tvReply and ivSingle to be bound already. Grid cells are tagged row by row with
     * indices 0 to 8; for example, [1][2] gets 5. previewImage reads this tag as the starting
     * index, and updateImages retags cells on later binds.
     */
    private void initImageViews() {
        tvReply.setVisibility(showReplyButton ? View.VISIBLE : View.GONE);

        imageGrid = new ScaleImageView[3][3];
        imageGrid[0][0] = itemView.findViewById(R.id.iv_image_0);
        imageGrid[0][1] = itemView.findViewById(R.id.iv_image_1);
        imageGrid[0][2] = itemView.findViewById(R.id.iv_image_2);
        imageGrid[1][0] = itemView.findViewById(R.id.iv_image_3);
        imageGrid[1][1] = itemView.findViewById(R.id.iv_image_4);
        imageGrid[1][2] = itemView.findViewById(R.id.iv_image_5);
        imageGrid[2][0] = itemView.findViewById(R.id.iv_image_6);
        imageGrid[2][1] = itemView.findViewById(R.id.iv_image_7);
        imageGrid[2][2] = itemView.findViewById(R.id.iv_image_8);

        // The whole row opens the details screen only when clickable was true at construction
        // time.
        if (clickable) itemView.setOnClickListener(this::openDetails);

        View.OnClickListener previewListener = this::previewImage;
        // The single-image view always previews from index 0.
        ivSingle.setTag(R.id.position, 0);
        ivSingle.setOnClickListener(previewListener);

        int pos = 0;
        for (ScaleImageView[] item2 : imageGrid) {
            for (View view : item2) {
                view.setTag(R.id.position, pos++);
                view.setOnClickListener(previewListener);
            }
        }
    }

    /**
     * Casts context to Activity, so a non-Activity context throws ClassCastException here. Request
     * code 14 routes the result to the host activity's onActivityResult.
     */
    private void openDetails(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment", data.comment);
        bundle.putInt("position", position);
        IntentLauncher.startForResultWithBundle((Activity) context, CommentDetailsActivity.class, bundle, 14);
    }

    private void previewImage(View v) {
        // With no images there is nothing to preview, which also covers taps on cells left from an
        // earlier bind.
        if (!CollectionUtils.isNotEmpty(data.comment.images)) return;

        int index = (int) v.getTag(R.id.position);
        ArrayList<String> images = new ArrayList<>();
        for (ImageEntity imageEntity : data.comment.images) {
            // Every image is converted to a static URL, including any beyond the nine cells, so
            // the preview can page through all of them starting at the tapped index.
            images.add(StringUtils.toStaticUrl(imageEntity.fileUrl));
        }

        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        bundle.putStringArrayList("images", images);
        IntentLauncher.startWithBundle((Activity) context, ImagePreviewActivity.class, bundle);
    }

    @Override
    public void bind() {
        // A null item leaves the row showing its previous contents.
        if (data == null) return;
        tvReply.setVisibility(showReplyButton ? View.VISIBLE : View.GONE);
        ImageLoader.loadUrlDefault(glideRequest, ivIcon, data.comment.avatar);
        tvNickName.setText(data.comment.userName);
        setContentText(tvContent, this.data.comment);

        LogUtil.logDefault("VHQuestionnaireComment 刷新 position=" + position);
        // A praisedNumber of exactly "0" is replaced by the like label. Any other string,
        // including an empty one, is shown as given.
        this.tvLikeNum.setText("0".equals(this.data.comment.praisedNumber) ? "赞" : this.data.comment.praisedNumber);
        if (this.data.comment.isPraise) {
            this.tvLikeNum.setTextColor(ContextCompat.getColor(this.context, R.color.darkOrangeColor));
            this.tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_questionnaire_support, 0, 0, 0);
        } else {
            this.tvLikeNum.setTextColor(ContextCompat.getColor(this.context, R.color.darkGreyColor));
            this.tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_questionnaire_unsupport, 0, 0, 0);
        }
        tvTime.setText(this.data.comment.addTimes);
        tvDelete.setVisibility(this.data.comment.isCanDelete ? View.VISIBLE : View.GONE);

        if (showReply) {
            // Cleared on every bind because the row is recycled and addReplyViews only appends.
            llReplyList.removeAllViews();
            // A nonzero count can come with an empty replys list. In that case only the summary
            // line, for example the text with "5" filled in, is shown.
            if (!TextUtils.isEmpty(data.comment.replyCount) && !data.comment.replyCount.equals("0")) {
                llReplyContent.setVisibility(View.VISIBLE);
                if (CollectionUtils.isNotEmpty(data.comment.replys)) {
                    addReplyViews();
                }
                tvMoreReply.setText(String.format("共有%s条回复", data.comment.replyCount));
            } else {
                llReplyContent.setVisibility(View.GONE);
            }
        } else {
            llReplyContent.setVisibility(View.GONE);
        }

        tvTime.setText(data.comment.addTimes);

        updateImages();
    }


    /**
     * A null type shows intro as plain text. A non-numeric type makes Integer.valueOf throw
     * NumberFormatException.
     */
    private void setContentText(TextView tvContent, CommentEntity commentEntity) {
        String type = commentEntity.type;
        if (type == null) {
            tvContent.setText(commentEntity.intro);
            return;
        }

        CommentType atType = CommentType.getCommentType(Integer.valueOf(type));
        if (atType == CommentType.DISCUSS || atType == CommentType.REPLY) {
            // String.format turns a null atUserName or atCommentIntro into the text "null". For
            // example, intro "ok", atUserName "u1" and atCommentIntro "hi" give "ok//@u1:hi".
            String source = String.format("%s//@%s:%s", commentEntity.intro, commentEntity.atUserName, commentEntity.atCommentIntro);
            SpannableString ss = new SpannableString(source);

            // The non-greedy match runs from each "//@" to the first colon after it, so in
            // "ok//@u1:hi" the colored span covers "//@u1:" at indices 2 to 8. A colon inside the
            // user name ends the span early, and a "//@x:" inside intro is colored too.
            Pattern pattern = Pattern.compile("//@(.*?)(:)");
            Matcher matcher = pattern.matcher(source);

            while (matcher.find()) {
                // The span only colors the text; its click action does nothing.
                ClickableSpan2 cs = new ClickableSpan2(VHQuestionnaireComment::noop, ContextCompat.getColor(context, R.color.reply_at_color));
                ss.setSpan(cs, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            tvContent.setText(ss);
        } else {
            tvContent.setText(commentEntity.intro);
        }
    }

    private static void noop() {

    }

    /**
     * One image uses the single large view. Four images use a 2×2 layout. Any other count fills
     * the 3×3 grid row by row, and only the first nine are displayed.
     */
    private void updateImages() {
        if (!CollectionUtils.isNotEmpty(data.comment.images)) {
            this.llcImage.setVisibility(View.GONE);
        } else if (data.comment.images.size() == 1) {
            this.llcImage.setVisibility(View.VISIBLE);
            this.llc0.setVisibility(View.VISIBLE);
            ImageLoader.loadUrlDefault(imageOptions, ivSingle, data.comment.images.get(0).fileUrl);
            this.llc1.setVisibility(View.GONE);
            this.llc2.setVisibility(View.GONE);
            this.llc3.setVisibility(View.GONE);
        } else if (data.comment.images.size() == 4) {
            // 四张图片2×2布局
            this.llcImage.setVisibility(View.VISIBLE);
            this.llc0.setVisibility(View.GONE);
            this.llc1.setVisibility(View.VISIBLE);
            this.llc2.setVisibility(View.VISIBLE);
            this.llc3.setVisibility(View.GONE);

            imageGrid[0][0].setVisibility(View.VISIBLE);
            imageGrid[0][1].setVisibility(View.VISIBLE);
            // The third column is set INVISIBLE rather than GONE, so it keeps its space and the
            // two visible cells stay the same size as in the three-column layout.
            imageGrid[0][2].setVisibility(View.INVISIBLE);
            imageGrid[1][0].setVisibility(View.VISIBLE);
            imageGrid[1][1].setVisibility(View.VISIBLE);
            imageGrid[1][2].setVisibility(View.INVISIBLE);
            ImageLoader.loadUrlDefault(imageOptions, imageGrid[0][0], data.comment.images.get(0).fileUrl);
            ImageLoader.loadUrlDefault(imageOptions, imageGrid[0][1], data.comment.images.get(1).fileUrl);
            ImageLoader.loadUrlDefault(imageOptions, imageGrid[1][0], data.comment.images.get(2).fileUrl);
            ImageLoader.loadUrlDefault(imageOptions, imageGrid[1][1], data.comment.images.get(3).fileUrl);
            // These cells were tagged 3 and 4 at construction. Retagging them to 2 and 3 makes the
            // preview start at the matching image. The general branch below restores the
            // row-by-row tags on a later bind.
            imageGrid[1][0].setTag(R.id.position, 2);
            imageGrid[1][1].setTag(R.id.position, 3);
        } else {
            this.llcImage.setVisibility(View.VISIBLE);
            this.llc0.setVisibility(View.GONE);
            this.llc1.setVisibility(View.VISIBLE);

            // llc1 to llc3 are shown one per three images. For example, 5 images show llc1 and
            // llc2 (5 > 3) and hide llc3 (5 ≤ 6).
            this.llc2.setVisibility(data.comment.images.size() > 3 ? View.VISIBLE : View.GONE);
            this.llc3.setVisibility(data.comment.images.size() > 6 ? View.VISIBLE : View.GONE);
            int count = 0;
            // The column bound reuses imageGrid.length, which works because the grid is 3×3.
            for (int r = 0; r < imageGrid.length; r++) {
                for (int c = 0; c < imageGrid.length; c++) {
                    imageGrid[r][c].setTag(R.id.position, count);
                    if (count < data.comment.images.size()) {
                        imageGrid[r][c].setVisibility(View.VISIBLE);
                        ImageLoader.loadUrlDefault(imageOptions, imageGrid[r][c], data.comment.images.get(count).fileUrl);
                    } else {
                        imageGrid[r][c].setVisibility(View.INVISIBLE);
                        // Unused cells are cleared as well as hidden, so a recycled row does not
                        // keep loading or showing an image from its previous comment.
                        ImageLoader.clear(context, imageGrid[r][c]);
                    }
                    count++;
                }
            }
        }
    }
}
