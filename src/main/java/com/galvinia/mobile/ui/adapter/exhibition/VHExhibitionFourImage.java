/*
 * Renders one note of an exhibition brand: avatar, author name, text, a four-image grid, time,
 * private/public label, delete button and a bottom divider. bindBrand() is the entry point. It
 * stores the brand, picks the user's own or the public note list, and passes the list with a
 * position to bindNote(), which fills the text parts and delegates the grid to bindImages().
 * bindImages() collects every image URL of the note and hands it to bindImage() for each of the
 * four ImageViews. Tapping an image opens ImagePreviewActivity with the full URL list and that
 * image's index.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobile.entity.exhibition.ImagesBean;
import com.galvinia.mobile.entity.exhibition.PublicNotesBean;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.gallery.BaseViewHolder;
import app.image.ImageLoader;

/**
 * 展会动态多张照片布局
 */
public class VHExhibitionFourImage extends BaseViewHolder<ExhibitionBrand> {

    @BindView(R.id.aa_line1)
    View aaLine1;
    @BindView(R.id.civ_header)
    CircleImageView circleImageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.gl_image)
    GridLayout glImage;
    @BindView(R.id.iv_image1)
    ImageView ivImage1;
    @BindView(R.id.iv_image2)
    ImageView ivImage2;
    @BindView(R.id.iv_image3)
    ImageView ivImage3;
    @BindView(R.id.iv_image4)
    ImageView ivImage4;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_is_private)
    TextView tvIsPrivate;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    public VHExhibitionFourImage(View parent, Context context) {
        super(parent, context);
    }

    private void bindNote(List<PublicNotesBean> notesBeans, int position) {

        // Every field is read from notesBeans.get(position), so position must be a valid index
        // into the chosen list.
        ImageLoader.loadUrl(glideRequest, circleImageView, notesBeans.get(position).avatar);
        tvName.setText(notesBeans.get(position).userName);
        tvContent.setText(notesBeans.get(position).content);
        bindImages(notesBeans, position);

        tvDate.setText(notesBeans.get(position).addTime);
        // Status "2" shows as private and any other non-empty value as public. Empty or null
        // clears the label.
        if (!TextUtils.isEmpty(notesBeans.get(position).status))
            tvIsPrivate.setText(notesBeans.get(position).status.equals("2") ? "私密" : "公开");
        else tvIsPrivate.setText("");

        if (notesBeans.get(position).isCanDelete) tvDelete.setVisibility(View.VISIBLE);
        else tvDelete.setVisibility(View.GONE);

        // The divider is hidden only under the last note of the list, e.g. position 2 in a list of
        // size 3, so no line trails the final entry.
        if (position == notesBeans.size() - 1) aaLine1.setVisibility(View.GONE);
        else aaLine1.setVisibility(View.VISIBLE);
    }

    private void bindImage(ImageView imageView, List<PublicNotesBean> bean, int position,
                           List<String> imgList, String url, int index) {
        // The grid's visibility is set on every one of the four calls; since all use the same
        // note, the last call decides it.
        if (CollectionUtils.isNotEmpty(bean.get(position).images)) {
            glImage.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadUrl(glideRequest, imageView, url);
        } else glImage.setVisibility(View.GONE);

        // A fresh listener is attached on each bind, replacing the previous one, so a recycled
        // view opens the current note's images.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", index);
                // The cast holds because bindImages() always passes an ArrayList;
                // putStringArrayList requires that concrete type.
                bundle.putStringArrayList("images", (ArrayList<String>) imgList);
                // The holder's context must be an Activity for this cast to succeed.
                IntentLauncher.startWithBundle((Activity) context, ImagePreviewActivity.class, bundle);
            }
        });
    }

    private void bindImages(List<PublicNotesBean> bean, int position) {
        // Holds every image URL of the note, not just the four shown, so the preview can page
        // through all of them.
        ArrayList<String> bigImages = new ArrayList<>();
        for (ImagesBean imagesBean : bean.get(position).images) bigImages.add(imagesBean.fileUrl);

        // Indexes 0 to 3 are read directly, so the note must carry at least four images; each
        // view's index becomes the preview start position.
        bindImage(ivImage1, bean, position, bigImages, bean.get(position).images.get(0).fileUrl, 0);
        bindImage(ivImage2, bean, position, bigImages, bean.get(position).images.get(1).fileUrl, 1);
        bindImage(ivImage3, bean, position, bigImages, bean.get(position).images.get(2).fileUrl, 2);
        bindImage(ivImage4, bean, position, bigImages, bean.get(position).images.get(3).fileUrl, 3);
    }

    public void bindBrand(ExhibitionBrand data, int position, boolean needShowLoading) {
        // Stored on the holder so code using the base class's data field sees the brand being
        // shown.
        this.data = data;
        // true picks the user's own notes, false the public ones
        List<PublicNotesBean> notesBeans = needShowLoading ? data.notes.myNotes : data.notes.publicNotes;
        bindNote(notesBeans, position);
    }

    @OnClick(R.id.tv_delete)
    public void onClickDelete(View view) {

    }
}
