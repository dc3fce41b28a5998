/*
 * Connects VHExhibitioinBrandDetail to its item layout. The constructor looks up each annotated
 * view by id and stores it in the holder's fields. It also gives the navigation and add-note views
 * debounced click listeners that forward to onClickBtn. unbind reverses all of this and works only
 * once.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.imageView.ScaleImageView;

public class VHExhibitioinBrandDetail_ViewBinding implements Unbinder {
    private VHExhibitioinBrandDetail target;

    /**
     * Kept so unbind can detach the click listeners it attached.
     */
    private View navView;
    private View addNoteView;

    public VHExhibitioinBrandDetail_ViewBinding(final VHExhibitioinBrandDetail target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or has a different
        // view type. The quoted field name is used in that error message.
        target.tvScaleImage = Utils.findRequiredViewAsType(source, R.id.text_view_scale, "field 'tvScaleImage'", ScaleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNameSub = Utils.findRequiredViewAsType(source, R.id.tv_name_sub, "field 'tvNameSub'", TextView.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        target.tvCosting = Utils.findRequiredViewAsType(source, R.id.tv_costing, "field 'tvCosting'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvMainName = Utils.findRequiredViewAsType(source, R.id.tv_main_name, "field 'tvMainName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvEnAddress = Utils.findRequiredViewAsType(source, R.id.tv_en_address, "field 'tvEnAddress'", TextView.class);
        target.tvRecyclerView = Utils.findRequiredViewAsType(source, R.id.both_recycler_view, "field 'tvRecyclerView'",RecyclerView.class);
        target.linLabel = Utils.findRequiredViewAsType(source, R.id.tv_lin, "field 'linLabel'", LinearLayout.class);
        target.brandAddressLinlayout = Utils.findRequiredViewAsType(source, R.id.brand_address, "field 'brandAddressLinlayout'", LinearLayout.class);
        // The reused local view holds each click target while its listener is attached.
        view = Utils.findRequiredView(source, R.id.tv_nav, "method 'onClickBtn'");
        navView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap cannot open
        // two dialogs or start the note screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBtn(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_note, "method 'onClickBtn'");
        addNoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBtn(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        VHExhibitioinBrandDetail target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are released, which guarantees any repeat call hits the check
        // above.
        this.target = null;

        // Removing the listeners drops the anonymous classes that still reference the holder
        // through target.
        navView.setOnClickListener(null);
        navView = null;
        addNoteView.setOnClickListener(null);
        addNoteView = null;

        // After this, any bind or click handling on the holder would dereference null fields, so
        // the holder must not be used again.
        target.tvScaleImage = null;
        target.tvName = null;
        target.tvNameSub = null;
        target.tvBrand = null;
        target.tvCosting = null;
        target.tvCount = null;
        target.tvMainName = null;
        target.tvAddress = null;
        target.tvEnAddress = null;
        target.tvRecyclerView = null;
        target.linLabel = null;
        target.brandAddressLinlayout = null;
    }
}
