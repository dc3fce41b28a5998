/*
 * Connects the fields of VHExhibitionMutilImage to views found by id under the source view, and
 * later releases them. The constructor looks up each view and assigns it to the matching field.
 * unbind clears the target reference first and then every field, so a second unbind call throws
 * IllegalStateException.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VHExhibitionMutilImage_ViewBinding implements Unbinder {
    private VHExhibitionMutilImage target;

    public VHExhibitionMutilImage_ViewBinding(VHExhibitionMutilImage target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws an exception whose message contains the
        // field text passed here.
        target.circleImageView = Utils.findRequiredViewAsType(source, R.id.civ_header, "field 'circleImageView'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvIsPrivate = Utils.findRequiredViewAsType(source, R.id.tv_is_private, "field 'tvIsPrivate'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        // aaLine1 is only a divider held as a plain View, so it is looked up without a type cast.
        target.aaLine1 = Utils.findRequiredView(source, R.id.aa_line1, "field 'aaLine1'");
    }

    @Override
    public void unbind() {
        VHExhibitionMutilImage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any later unbind call fails the null check
        // above.
        this.target = null;

        target.circleImageView = null;
        target.tvName = null;
        target.tvContent = null;
        target.recyclerView = null;
        target.tvDate = null;
        target.tvIsPrivate = null;
        target.tvDelete = null;
        target.aaLine1 = null;
    }
}
