/*
 * Binds one note from an ExhibitionBrand's note lists into a row: avatar, user name, content, at
 * most one image, date, a privacy label, a delete label and a divider. bindBrand chooses myNotes
 * or publicNotes and hands the list and index to bindItem, which reads every field from that one
 * note. bindImage handles the single image and its preview tap. data holds the whole brand, and
 * the row is picked by index within the chosen list.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobile.entity.exhibition.PublicNotesBean;
import com.galvinia.mobile.ui.activity.ImagePreviewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.gallery.BaseViewHolder;
import app.common.CollectionUtils;
import app.common.IntentLauncher;
import app.common.StringUtils;
import app.image.ImageLoader;

public class VHExhibitionOneImage extends BaseViewHolder<ExhibitionBrand> {

    @BindView(R.id.civ_header)
    CircleImageView circleImageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_is_private)
    TextView tvIsPrivate;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.aa_line1)
    View aaLine1;

    public VHExhibitionOneImage(View itemView, Context context) {
        super(itemView, context);
    }

    /**
     * position must be a valid index into myNotes. The divider is hidden only for the last note,
     * so with 3 notes position 2 has no trailing line.
     */
    private void bindItem(List<PublicNotesBean> myNotes, int position){
        ImageLoader.loadUrl(glideRequest, circleImageView, myNotes.get(position).avatar);
        tvName.setText(myNotes.get(position).userName);
        tvContent.setText(myNotes.get(position).content);
        bindImage(myNotes,position);
        tvDate.setText(myNotes.get(position).addTime);
        // Status "2" shows 私密 and any other non-empty value shows 公开. An empty or null status
        // clears the label.
        if(!TextUtils.isEmpty(myNotes.get(position).status)){
            tvIsPrivate.setText(myNotes.get(position).status.equals("2") ? "私密" : "公开");
        }else{
            tvIsPrivate.setText("");
        }
        if (myNotes.get(position).isCanDelete){
            tvDelete.setVisibility(View.VISIBLE);
        }else{
            tvDelete.setVisibility(View.GONE);
        }
        if(position == myNotes.size() - 1){
            aaLine1.setVisibility(View.GONE);
        }else{
            aaLine1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the note's first image is shown and previewed, even if it has more. The thumbnail loads
     * the raw fileUrl, while the preview gets it passed through StringUtils.toStaticUrl.
     */
    private void bindImage(List<PublicNotesBean> notes,int index){
        if (CollectionUtils.hasItems(notes.get(index).images)) {
            ivImage.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(glideRequest, ivImage, notes.get(index).images.get(0).fileUrl);
            // The listener is replaced on each bind and captures this notes list and index. The
            // preview receives a one-element list, so the position is 0.
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> imageList = new ArrayList<>();
                    imageList.add(StringUtils.toStaticUrl(notes.get(index).images.get(0).fileUrl));
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", imageList.size() - 1);
                    bundle.putStringArrayList("images", (ArrayList<String>) imageList);
                    IntentLauncher.startWithBundle((Activity) context, ImagePreviewActivity.class, bundle);
                }
            });
        } else {
            ivImage.setVisibility(View.GONE);
        }
    }

    /**
     * A true isMysel binds from myNotes, and false binds from publicNotes. data is set to the
     * brand first, and brand.notes must be non-null.
     */
    public void bindBrand(ExhibitionBrand brand,int index,boolean isMysel) {
        data = brand;
        if(isMysel){
            bindItem(brand.notes.myNotes,index);
        }else if (!isMysel){
            bindItem(brand.notes.publicNotes,index);
        }

    }
}
