/*
 * Binds one exhibition note into a list row: header text, a five-star rating, a tag flow, the note
 * body, up to four thumbnails, a date and a delete icon. The constructor wires the row click and
 * the tag adapter once, and bind() refills every view from the current data each time the holder
 * is reused. Tapping the row opens the brand detail screen when the note has a brand id. Tapping a
 * thumbnail opens an image preview at that index. Tapping the iv_share icon calls the delete-note
 * API and, on success, broadcasts the deleted note's id.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.entity.exhibition.ExhibitionNote;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;
import com.galvinia.mobile.ui.activity.exhibition.ActivityExhibitionBrandDetail;
import com.dalvoro.util.DalvoRoBroadcastManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.gallery.BaseViewHolder;
import app.http.ApiObserver;
import app.http.LoadingHelper;
import app.http.RetrofitClient;
import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.LogUtil;
import app.common.ToastUtils;
import app.image.ImageLoader;

/**
 * Implements OnClickListener so that all four thumbnails share one handler, onClick, which tells
 * them apart by view id.
 */
public class VHExhibitionNote extends BaseViewHolder<ExhibitionNote> implements View.OnClickListener {
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company_type)
    TextView tvStyle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_star0)
    ImageView ivStar0;
    @BindView(R.id.iv_star1)
    ImageView ivStar1;
    @BindView(R.id.iv_star2)
    ImageView ivStar2;
    @BindView(R.id.iv_star3)
    ImageView ivStar3;
    @BindView(R.id.iv_star4)
    ImageView ivStar4;
    @BindView(R.id.tfl)
    TagFlowLayout flowLayout;
    @BindView(R.id.tv_note)
    TextView tvNote;

    @BindView(R.id.ll_siv)
    LinearLayout llImage;
    @BindView(R.id.siv_0)
    ImageView iv0;
    @BindView(R.id.siv_1)
    ImageView iv1;
    @BindView(R.id.siv_2)
    ImageView iv2;
    @BindView(R.id.siv_3)
    ImageView iv3;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * The single backing list given to tagAdapter. bind() clears and refills it in place and then
     * notifies the adapter, so this list instance must not be replaced.
     */
    List<String> tagList;
    TagAdapter<String> tagAdapter;
    DalvoRoBroadcastManager broadcastManager;

    public VHExhibitionNote(View itemView, Context context) {
        super(itemView, context);
        broadcastManager = DalvoRoBroadcastManager.getInstance(context);
        // The lambda reads data when the click happens, so it always acts on the note bound last,
        // not on the one present when the holder was built.
        itemView.setOnClickListener((v) -> {
            openExhibitionBrand(context, v);
        });
        tagList = new ArrayList<>();
        // Each tag view is inflated fresh from item_label_note with the gray stroke background,
        // and the text comes from tagList at that position.
        flowLayout.setAdapter(tagAdapter = new TagAdapter<String>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_label_note, parent, false);
                tv.setBackgroundResource(R.drawable.bg_stroke_gray_exhibition);
                tv.setText(tag);
                return tv;
            }
        });
    }

    /**
     * Navigates only when the brand id is non-empty, passing it under the key "exhibitionId". The
     * context is cast to Activity, so the holder must be created with an Activity context.
     */
    private void openExhibitionBrand(Context context, View view) {
        if (CollectionUtils.isNotEmpty(data.exhibitionBrandId)) {
            Bundle bundle = new Bundle();
            bundle.putString("exhibitionId", data.exhibitionBrandId);
            IntentLauncher.startWithBundle((Activity) context, ActivityExhibitionBrandDetail.class, bundle);
        }
    }

    /**
     * The preview receives every image URL, including any beyond the four thumbnails, and index
     * sets the starting page. For example, with 6 images a tap on siv_2 opens a list of 6 at
     * position 2.
     */
    private void openImagePreview(int index) {
        List<String> imageList = new ArrayList<>();
        for (int i = 0; i < data.images.size(); i++) {
            imageList.add(data.images.get(i).fileUrl);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", index);
        bundle.putStringArrayList("images", (ArrayList<String>) imageList);
        IntentLauncher.startWithBundle((Activity) context, ImagePreviewActivity.class, bundle);
    }


    @Override
    protected int placeholderResId() {
        return R.mipmap.ic_placeholder_small;
    }

    @Override
    public void bind() {
        tvType.setText(data.getTypeName());
        tvName.setText(data.companyName);
        LogUtil.logDefault("style:"+data.style);
        if (CollectionUtils.isNotEmpty(data.brandName)) {
            tvStyle.setVisibility(View.VISIBLE);
            // Wraps the brand name in # marks, so "Acme" shows as "#Acme#". An empty name sets the
            // view to GONE so that it takes no space.
            tvStyle.setText(String.format("#%1$s#", data.brandName));
        } else {
            tvStyle.setVisibility(View.GONE);
        }
        if (CollectionUtils.isNotEmpty(data.buildingAddress)) {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(data.buildingAddress);
        } else {
            tvAddress.setVisibility(View.GONE);
        }
        // These are re-set on every bind. This is harmless because the same listener, this holder,
        // is set each time.
        iv0.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        // Star i is filled when rating is at least i+1. For example, rating 3 fills stars 0–2 and
        // leaves 3 and 4 empty. A rating of 0 or less leaves all five empty, and 5 or more fills
        // them all.
        ivStar0.setImageResource(data.rating < 1 ? R.mipmap.ic_star : R.mipmap.ic_star_selected);
        ivStar1.setImageResource(data.rating < 2 ? R.mipmap.ic_star : R.mipmap.ic_star_selected);
        ivStar2.setImageResource(data.rating < 3 ? R.mipmap.ic_star : R.mipmap.ic_star_selected);
        ivStar3.setImageResource(data.rating < 4 ? R.mipmap.ic_star : R.mipmap.ic_star_selected);
        ivStar4.setImageResource(data.rating < 5 ? R.mipmap.ic_star : R.mipmap.ic_star_selected);

        // Clearing first keeps tags from a previously bound note from carrying over. Null tags
        // leave the list empty because the loop condition checks for null.
        tagList.clear();
        for (int i = 0; data.tags != null && i < data.tags.size(); i++) {
            String text = data.tags.get(i);
            tagList.add(text);
        }
        tagAdapter.notifyDataChanged();

        tvNote.setText(data.content);
        // Missing slots are made INVISIBLE, not GONE, so the shown thumbnails keep their
        // positions. For example, 2 images show iv0 and iv1 while iv2 and iv3 keep their space
        // empty. Only the first four images are loaded, and no images hides the whole strip.
        if (CollectionUtils.hasItems(data.images)) {
            llImage.setVisibility(View.VISIBLE);
            iv0.setVisibility(data.images.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            iv1.setVisibility(data.images.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            iv2.setVisibility(data.images.size() > 2 ? View.VISIBLE : View.INVISIBLE);
            iv3.setVisibility(data.images.size() > 3 ? View.VISIBLE : View.INVISIBLE);
            if (data.images.size() > 0) {
                ImageLoader.loadUrl(glideRequest, iv0, data.images.get(0).fileUrl);
            }
            if (data.images.size() > 1) {
                ImageLoader.loadUrl(glideRequest, iv1, data.images.get(1).fileUrl);
            }
            if (data.images.size() > 2) {
                ImageLoader.loadUrl(glideRequest, iv2, data.images.get(2).fileUrl);
            }
            if (data.images.size() > 3) {
                ImageLoader.loadUrl(glideRequest, iv3, data.images.get(3).fileUrl);
            }
        } else {
            llImage.setVisibility(View.GONE);
        }
        tvDate.setText(data.addTime);
        // The iv_share icon, whose click deletes the note, is shown only when isCanDelete is set.
        if(data.isCanDelete){
            ivShare.setVisibility(View.VISIBLE);
        }else{
            ivShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each thumbnail id to the same index into data.images that bind() used to load it.
        // Any other id is ignored.
        switch (v.getId()) {
            case R.id.siv_3:
                openImagePreview(3);
                break;
            case R.id.siv_2:
                openImagePreview(2);
                break;
            case R.id.siv_1:
                openImagePreview(1);
                break;
            case R.id.siv_0:
                openImagePreview(0);
                break;
        }
    }

    @OnClick(R.id.iv_share)
    public void onClickShare(View view){
        // The id is captured before the request, so the success callback reports the note that was
        // actually deleted even if the holder is rebound to another note meanwhile.
        final String noteId = data.id;
        // Runs the delete call under LoadingHelper's NORMAL loading state. Only success is handled
        // here, and failures fall to ApiObserver's own handling.
        LoadingHelper.create(context).bindLoading(
                LoadingHelper.LoadingState.NORMAL,
                RetrofitClient.getInstance().createService(ExhibitionApiService.class).deleteNote(noteId))
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onSuccess(Response<String> response) {
                        ToastUtils.showToast(context,"删除笔记成功");
                        Bundle bundle = new Bundle();
                        bundle.putString("id",noteId);
                        // The holder does not remove its own row. Receivers registered for this
                        // action get the deleted id under the key "id".
                        broadcastManager.sendBroadcast("com.galvinia.mobile.ui.activity.exhibition.ACTION_DELETE_NOTE",bundle);
                    }
                });
    }
}
