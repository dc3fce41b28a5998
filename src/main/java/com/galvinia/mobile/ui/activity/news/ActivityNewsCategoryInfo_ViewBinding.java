/*
 * Looks up seven views in source and writes each into the matching field of
 * ActivityNewsCategoryInfo, with no click handlers attached. unbind nulls the same seven fields,
 * and calling it a second time throws because target is already null.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

/**
 * Binds the text and QR code views of ActivityNewsCategoryInfo. Every view is required.
 */
public class ActivityNewsCategoryInfo_ViewBinding implements Unbinder {
    private ActivityNewsCategoryInfo target;

    public ActivityNewsCategoryInfo_ViewBinding(final ActivityNewsCategoryInfo target, View source) {
        this.target = target;

        // Each lookup throws rather than returning null when its id is absent from source or the
        // view has another type, and the message names the field.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAccountWC = Utils.findRequiredViewAsType(source, R.id.tv_account_wc, "field 'tvAccountWC'", TextView.class);
        target.tvNameWC = Utils.findRequiredViewAsType(source, R.id.tv_name_wc, "field 'tvNameWC'", TextView.class);
        target.tvAccountWCOwner = Utils.findRequiredViewAsType(source, R.id.tv_account_wc_owner, "field 'tvAccountWCOwner'", TextView.class);
        target.ivCode77 = Utils.findRequiredViewAsType(source, R.id.iv_code_77, "field 'ivCode77'", ImageView.class);
        target.ivCodeWC = Utils.findRequiredViewAsType(source, R.id.iv_code_wc, "field 'ivCodeWC'", ImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and clearing this.target first lets the null check catch a
        // repeated unbind.
        ActivityNewsCategoryInfo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvAccountWC = null;
        target.tvNameWC = null;
        target.tvAccountWCOwner = null;
        target.ivCode77 = null;
        target.ivCodeWC = null;
        target.tvPhone = null;
    }
}
