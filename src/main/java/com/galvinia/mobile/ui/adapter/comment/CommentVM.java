/*
 * Shows one comment with avatar, name, text with @-reply highlighting, like count, a reply preview
 * and up to nine images. It forwards reply, like, delete and show-more actions to a
 * CommentListener. The listener is the hosting context when that context implements
 * CommentListener. The context is also cast to Activity to open the comment-detail and
 * image-preview screens. initViews, run from the base constructor, builds the two image requests
 * and tags the 3x3 cell grid with image indexes. bindData then fills every view from data, and
 * updateImages picks a single, 2x2 or grid layout from the image count. Click handlers read data
 * and position when clicked, so they act on the comment bound last.
 */
package com.galvinia.mobile.ui.adapter.comment;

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

import app.common.LogUtil;
import app.common.IntentLauncher;
import app.common.CollectionUtils;
import app.common.StringUtils;

import app.image.ImageLoader;
import app.image.ImageLoader.LoadOptions;

import app.dialog.ConfirmDialog;

import app.span.ClickableSpan2;

import app.viewmodel.BaseViewModel;

public class CommentVM extends BaseViewModel<CommentEntity> {
    /**
     * Request used for comment images with a large placeholder. The avatar uses the separate
     * glideRequest.
     */
    private RequestBuilder<Bitmap> imageRequest;
    ScaleImageView[][] imageViews;
    @BindView(R.id.iv_icon)
    CircleImageView ivIcon;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_like_num)
    TextView tvLikeNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_more_reply)
    TextView tvMoreReply;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_tip)
    RelativeLayout rlTip;
    @BindView(R.id.ll_reply_content)
    LinearLayout llReplyContent;
    @BindView(R.id.ll_reply_list)
    LinearLayoutCompat llReplyList;
    @BindView(R.id.iv_image)
    ScaleImageView ivSingle;
    @BindView(R.id.llc_image)
    LinearLayoutCompat llcImage;
    @BindView(R.id.llc_image_row0)
    LinearLayoutCompat llc0;
    @BindView(R.id.llc_image_row1)
    LinearLayoutCompat llc1;
    @BindView(R.id.llc_image_row2)
    LinearLayoutCompat llc2;
    @BindView(R.id.llc_image_row3)
    LinearLayoutCompat llc3;
    /**
     * Set from outside, and passed to every listener callback and to the detail screen to identify
     * this row.
     */
    public int position;
    private CommentListener commentListener;
    private ConfirmDialog deleteDialog;
    private boolean showReplyButton;
    private boolean openOnClick;

    private boolean showReplies = true;

    public CommentVM(Context context, View rootView, boolean showReplyButton, boolean openOnClick) {
        super(context, rootView);

        if (context instanceof CommentListener) {
            commentListener = (CommentListener) context;
        }

        this.showReplyButton = showReplyButton;
        this.openOnClick = openOnClick;
        // initViews has run inside super(), before the flag was set.
        if (openOnClick) {
            // openDetails is attached only in this constructor. The data-based constructor leaves
            // the root view without a click handler.
            getView().setOnClickListener(this::openDetails);
        }
    }

    public CommentVM(Context context, CommentEntity data, boolean showReplyButton, boolean openOnClick) {
        super(context, data);
        if (context instanceof CommentListener) {
            commentListener = (CommentListener) context;
        }
        this.showReplyButton = showReplyButton;
        this.openOnClick = openOnClick;
    }

    /**
     * Each reply becomes a plain TextView styled at 13sp in black. It goes through the same
     * @-mention formatting as the main text. bindData clears llReplyList before calling this, so
     * rebinding does not duplicate replies.
     */
    private void addReplies() {
        for (CommentEntity entity : data.replys) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(13);
            textView.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
            bindIntro(textView, entity);
            llReplyList.addView(textView);
        }
    }

    @OnClick({R.id.tv_reply, R.id.tv_more_reply, R.id.tv_delete, R.id.tv_like_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reply:
                if (commentListener != null) {
                    commentListener.onReplyClick(data.id, position);
                }
                break;
            case R.id.tv_more_reply:
                if (commentListener != null) {
                    commentListener.onCommentUpdated(data);
                }
                break;
            case R.id.tv_delete:
                // The dialog is created on first use and reused afterwards.
                if (deleteDialog == null) {
                    showDeleteDialog();
                }
                deleteDialog.show();
                break;
            case R.id.tv_like_num:
                // Toggling selection also flips data.isPraise. The displayed count is recomputed
                // from data.praisedNumber, which this method does not change. A value of "0" shows
                // "赞".
                view.setSelected(!view.isSelected());
                data.isPraise = view.isSelected();
                tvLikeNum.setText("0".equals(data.praisedNumber) ? "赞" : data.praisedNumber);
                if (commentListener != null) {
                    commentListener.praise(data.id, view.isSelected(), position);
                }
                break;
        }
    }

    /**
     * The confirm handler reads data.id and position when confirmed, not when the dialog is built,
     * so a reused dialog deletes the currently bound comment. Cancelling does nothing.
     */
    private void showDeleteDialog() {
        deleteDialog = new ConfirmDialog(context);
        deleteDialog.setConfirmText("确定");
        deleteDialog.setMessage("是否删除这条评论?");
        deleteDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (commentListener != null) {
                    commentListener.deleteComment(data.id, position);
                }
            }

            @Override
            public void cancel() {

            }
        });


    }

    @Override
    public void initViews() {
        // The avatar request shows the default user icon both while loading and on failure.
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.placeholderRes = R.mipmap.ic_user_normal;
        loadOptions.errorRes = R.mipmap.ic_user_normal;
        glideRequest = ImageLoader.request(context, loadOptions);


        LoadOptions placeholderOptions = new LoadOptions();
        placeholderOptions.placeholderRes = R.drawable.bg_placeholder_large;
        imageRequest = ImageLoader.request(context, placeholderOptions);
        // The grid is 3x3. Each cell's R.id.position tag is row*3 + column, so imageViews[1][2]
        // gets 5, and ivSingle gets 0. previewImages derives the starting page from this tag.
        imageViews = new ScaleImageView[3][3];
        imageViews[0][0] = getView().findViewById(R.id.iv_image_0);
        imageViews[0][1] = getView().findViewById(R.id.iv_image_1);
        imageViews[0][2] = getView().findViewById(R.id.iv_image_2);

        imageViews[1][0] = getView().findViewById(R.id.iv_image_3);
        imageViews[1][1] = getView().findViewById(R.id.iv_image_4);
        imageViews[1][2] = getView().findViewById(R.id.iv_image_5);

        imageViews[2][0] = getView().findViewById(R.id.iv_image_6);
        imageViews[2][1] = getView().findViewById(R.id.iv_image_7);
        imageViews[2][2] = getView().findViewById(R.id.iv_image_8);
        // showReplyButton is still false when this runs from super(), so bindData applies the
        // visibility again from the field.
        tvReply.setVisibility(showReplyButton ? View.VISIBLE : View.GONE);

        View.OnClickListener previewClick = this::previewImages;
        ivSingle.setTag(R.id.position, 0);
        ivSingle.setOnClickListener(previewClick);

        // grid cells are tagged with their index into the image list
        int index = 0;
        for (ScaleImageView[] imageViewArr : imageViews) {
            for (ScaleImageView imageView : imageViewArr) {
                imageView.setTag(R.id.position, index);
                imageView.setOnClickListener(previewClick);
                index++;
            }
        }

    }

    private void openDetails(View view) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("comment", data);
        bundle.putInt("position", position);
        // The comment travels as a Serializable under "comment", with request code 14 for the
        // result.
        IntentLauncher.startForResultWithBundle((Activity) context, CommentDetailsActivity.class,
                bundle, 14);
    }

    private void previewImages(View view) {
        if (!CollectionUtils.isNotEmpty(data.images)) {
            return;
        }
        // Without the adjustment below, tags map one-to-one to image indexes. For example, tapping
        // imageViews[2][0] starts the preview at image 6.
        int position = (int) view.getTag(R.id.position);
        // The 2x2 layout shows images 2 and 3 in the cells tagged 3 and 4.
        if (data.images.size() == 4 && position >= 3) {
            // With four images, tapping imageViews[1][1] (tag 4) starts at image 3.
            position--;
        }

        ArrayList<String> images = new ArrayList<>();
        for (ImageEntity image : data.images) {
            // Every image URL goes through StringUtils.toStaticUrl, and the list keeps the order
            // of data.images, so the start position indexes this same list.
            images.add(StringUtils.toStaticUrl(image.fileUrl));
        }

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putStringArrayList("images", images);
        IntentLauncher.startWithBundle((Activity) context, ImagePreviewActivity.class, bundle);
    }

    @Override
    public void bindData() {
        if (data == null) {
            return;
        }

        // This repeats the setting from initViews, which ran before showReplyButton was assigned.
        tvReply.setVisibility(showReplyButton ? View.VISIBLE : View.GONE);

        ImageLoader.loadUrlDefault(glideRequest, ivIcon, data.avatar);

        tvNickName.setText(data.userName);

        bindIntro(tvContent, data);

        // praisedNumber is a string. "0" becomes the word "赞", and any other value is shown as is.
        tvLikeNum.setText("0".equals(data.praisedNumber) ? "赞" : data.praisedNumber);
        tvLikeNum.setSelected(data.isPraise);
        tvTime.setText(data.addTimes);
        tvDelete.setVisibility(data.isCanDelete ? View.VISIBLE : View.GONE);
        // setShowReplies must be called before bindData to take effect here.
        if (showReplies) {
            llReplyList.removeAllViews();
            // replyCount decides whether the block shows. A count above zero with an empty replys
            // list still shows the "共有N条回复" line, just with no previews.
            if (TextUtils.isEmpty(data.replyCount) || data.replyCount.equals("0")) {
                llReplyContent.setVisibility(View.GONE);
            } else {
                llReplyContent.setVisibility(View.VISIBLE);
                if (CollectionUtils.isNotEmpty(data.replys)) {
                    addReplies();
                }
                tvMoreReply.setText(String.format("共有%s条回复", data.replyCount));
            }
        } else {
            llReplyContent.setVisibility(View.GONE);
        }

        tvTime.setText(data.addTimes);

        updateImages();
    }

    // clicking an @-mention does nothing
    private static void onSpanClick() {

    }

    private void bindIntro(TextView textView, CommentEntity entity) {
        String type = entity.type;
        if (type == null) {
            textView.setText(entity.intro);
            return;
        }
        // Integer.valueOf throws NumberFormatException when type is not a number, so a non-null
        // type must be numeric.
        CommentType commentType = CommentType.getCommentType(Integer.valueOf(type));

        if (commentType == CommentType.DISCUSS ||
                commentType == CommentType.REPLY) {
            // For intro "ok", atUserName "Ann" and atCommentIntro "hi", the text is "ok//@Ann:hi".
            String text = String.format("%s//@%s:%s", entity.intro, entity.atUserName, entity.atCommentIntro);

            SpannableString spannableString = new SpannableString(text);

            // The lazy group stops at the first colon after "//@". In the example, the span covers
            // "//@Ann:" at offsets 2 to 9. Every such run gets its own span, including any inside
            // intro or atCommentIntro.
            Pattern pattern = Pattern.compile("//@(.*?)(:)");
            Matcher matcher = pattern.matcher(text);

            while (matcher.find()) {
                ClickableSpan2 clickableSpan = new ClickableSpan2(() -> onSpanClick(),
                        ContextCompat.getColor(context, R.color.reply_at_color));
                spannableString.setSpan(clickableSpan, matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(spannableString);
        } else {
            textView.setText(entity.intro);
        }
    }

    private void updateImages() {
        if (!CollectionUtils.isNotEmpty(data.images)) {
            llcImage.setVisibility(View.GONE);
            return;
        }

        // A single image uses ivSingle in row llc0, and all grid rows are hidden.
        if (data.images.size() == 1) {
            llcImage.setVisibility(View.VISIBLE);
            llc0.setVisibility(View.VISIBLE);
            LogUtil.log(data.images.get(0));
            ImageLoader.loadUrlDefault(imageRequest, ivSingle, data.images.get(0).fileUrl);
            llc1.setVisibility(View.GONE);
            llc2.setVisibility(View.GONE);
            llc3.setVisibility(View.GONE);
        } else if (data.images.size() == 4) {
            llcImage.setVisibility(View.VISIBLE);
            llc0.setVisibility(View.GONE);
            llc1.setVisibility(View.VISIBLE);
            llc2.setVisibility(View.VISIBLE);
            llc3.setVisibility(View.GONE);

            imageViews[0][0].setVisibility(View.VISIBLE);
            imageViews[0][1].setVisibility(View.VISIBLE);
            imageViews[0][2].setVisibility(View.INVISIBLE);
            imageViews[1][0].setVisibility(View.VISIBLE);
            imageViews[1][1].setVisibility(View.VISIBLE);
            imageViews[1][2].setVisibility(View.INVISIBLE);

            ImageLoader.loadUrlDefault(imageRequest, imageViews[0][0], data.images.get(0).fileUrl);
            ImageLoader.loadUrlDefault(imageRequest, imageViews[0][1], data.images.get(1).fileUrl);

            ImageLoader.loadUrlDefault(imageRequest, imageViews[1][0], data.images.get(2).fileUrl);
            ImageLoader.loadUrlDefault(imageRequest, imageViews[1][1], data.images.get(3).fileUrl);
        } else {
            // Other counts fill the grid row by row. Row llc2 appears from four images and llc3
            // from seven. For example, 5 images show rows 0 and 1, load cells 0 to 4, and hide
            // cell 5. Counts above nine show only the first nine.
            llcImage.setVisibility(View.VISIBLE);
            llc0.setVisibility(View.GONE);
            llc1.setVisibility(View.VISIBLE);

            llc2.setVisibility(data.images.size() > 3 ? View.VISIBLE : View.GONE);
            llc3.setVisibility(data.images.size() > 6 ? View.VISIBLE : View.GONE);

            int imgIndex = 0;
            for (int i = 0; i < imageViews.length; i++) {
                for (int j = 0; j < imageViews.length; j++) {
                    if (imgIndex < data.images.size()) {
                        imageViews[i][j].setVisibility(View.VISIBLE);
                        ImageLoader.loadUrlDefault(imageRequest, imageViews[i][j], data.images.get(imgIndex).fileUrl);
                    } else {
                        imageViews[i][j].setVisibility(View.INVISIBLE);
                        // Cells left unused also have their image load cleared, so a cell does not
                        // keep an image from an earlier bind.
                        ImageLoader.clear(context, imageViews[i][j]);
                    }
                    imgIndex++;
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_comment;
    }

    /**
     * The flag is read only in bindData.
     */
    public void setShowReplies(boolean showReplies) {
        this.showReplies = showReplies;
    }
}
