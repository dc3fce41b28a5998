/*
 * Shows one note from a brand's note lists as a row with an avatar, a name, text, a date, a
 * visibility label, a delete control, a divider and a three-column image grid. The caller passes
 * the whole brand and an index; bindBrandNotes picks either the own-notes or the public-notes
 * list, and bindNote fills every view from the element at that index. The grid adapter is created
 * once, empty, in the constructor and is given the note's images on each bind, so a recycled
 * holder reuses the same adapter.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvinia.mobile.R;
import com.galvinia.mobile.entity.exhibition.ExhibitionBrand;
import com.galvinia.mobile.entity.exhibition.PublicNotesBean;

import app.image.ImageLoader;
import app.gallery.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VHExhibitionMutilImage extends BaseViewHolder<ExhibitionBrand> {
    @BindView(R.id.civ_header)
    CircleImageView circleImageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_is_private)
    TextView tvIsPrivate;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.aa_line1)
    View aaLine1;
    private AdapterExhibitionMutilImage adapter;

    public VHExhibitionMutilImage(View view, Context context) {
        super(view, context);
        // Three columns puts images three to a row, so a note with 5 images fills two rows of 3
        // and 2.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new AdapterExhibitionMutilImage(new ArrayList<>(), context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * position must be a valid index into noteBeans, because get throws IndexOutOfBoundsException
     * otherwise.
     */
    private void bindNote(List<PublicNotesBean> noteBeans, int position) {
        ImageLoader.loadUrl(glideRequest, circleImageView, noteBeans.get(position).avatar);
        tvName.setText(noteBeans.get(position).userName);
        tvContent.setText(noteBeans.get(position).content);
        // Replaces the grid's items on each bind, so a recycled row never shows the previous
        // note's images.
        adapter.setItems(noteBeans.get(position).images);

        tvDate.setText(noteBeans.get(position).addTime);

        // Only "2" shows as private; any other non-empty status shows as public. A null or empty
        // status clears the label.
        if (!TextUtils.isEmpty(noteBeans.get(position).status)) {
            tvIsPrivate.setText(noteBeans.get(position).status.equals("2") ? "私密" : "公开");
        } else {
            tvIsPrivate.setText("");
        }
        if (noteBeans.get(position).isCanDelete) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }

        // The divider is hidden only under the last note: with 3 notes, position 2 hides it and
        // positions 0 and 1 show it.
        if(position==noteBeans.size()-1){
            aaLine1.setVisibility(View.GONE);
        } else {
            aaLine1.setVisibility(View.VISIBLE);
        }
    }

    public void bindBrandNotes(ExhibitionBrand brand, int itemPosition, boolean isExhibitor) {
        // Stores the brand as the holder's data before the views are filled from one of its note
        // lists.
        data=brand;
        if (isExhibitor) {
            bindNote(brand.notes.myNotes, itemPosition);
        } else if (!isExhibitor) {
            bindNote(brand.notes.publicNotes, itemPosition);
        }
    }

}
