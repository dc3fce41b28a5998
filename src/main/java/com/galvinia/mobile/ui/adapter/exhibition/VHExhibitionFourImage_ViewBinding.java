/*
 * Butterknife view binding for VHExhibitionFourImage. It looks up each annotated view by id into
 * the holder's fields. It also wires the delete view's click to the holder's onClickDelete()
 * method through a debouncing listener. unbind() clears all fields and detaches that listener. It
 * may run once per binding.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VHExhibitionFourImage_ViewBinding implements Unbinder {
    private VHExhibitionFourImage target;

    /**
     * Kept separately from target.tvDelete so unbind() can remove the click listener after the
     * holder's fields have been nulled.
     */
    private View deleteView;

    /**
     * target is final because the anonymous click listener below captures it.
     */
    public VHExhibitionFourImage_ViewBinding(final VHExhibitionFourImage target, View source) {
        this.target = target;

        target.circleImageView = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'circleImageView'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.glImage = Utils.findRequiredViewAsType(source, R.id.gl_image, "field 'glImage'", GridLayout.class);
        target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'ivImage1'", ImageView.class);
        target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'ivImage2'", ImageView.class);
        target.ivImage3 = Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'ivImage3'", ImageView.class);
        target.ivImage4 = Utils.findRequiredViewAsType(source, R.id.iv_image4, "field 'ivImage4'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvIsPrivate = Utils.findRequiredViewAsType(source, R.id.tv_is_private, "field 'tvIsPrivate'", TextView.class);
        // The delete view is looked up once as a plain View for the listener and then cast for the
        // field, so one lookup serves both bindings.
        View view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClickDelete'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        deleteView = view;
        // Butterknife's debouncing listener ignores a click that arrives while an earlier one is
        // still pending, so a double tap does not call onClickDelete() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDelete(v);
            }
        });
        // Bound as a plain View, with no type check, because the holder declares it as View.
        target.aaLine1 = Utils.findRequiredView(source, R.id.aa_line1, "field 'aaLine1'");
    }

    @Override
    public void unbind() {
        VHExhibitionFourImage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleImageView = null;
        target.tvName = null;
        target.tvContent = null;
        target.glImage = null;
        target.ivImage1 = null;
        target.ivImage2 = null;
        target.ivImage3 = null;
        target.ivImage4 = null;
        target.tvDate = null;
        target.tvIsPrivate = null;
        target.tvDelete = null;
        target.aaLine1 = null;

        // Removing the listener drops the anonymous class's reference to the holder, which would
        // otherwise outlive the unbinding.
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
