/*
 * Connects a CategoryDetailHeader to its inflated layout. The constructor looks up each of nine
 * views by id in source, casts it to the declared type and stores it in the target's
 * package-private fields. A missing id or a wrong type makes the lookup fail during construction,
 * with the field name in the message. unbind reverses this by nulling the fields, and it may run
 * only once.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class CategoryDetailHeader_ViewBinding implements Unbinder {
    private CategoryDetailHeader target;

    public CategoryDetailHeader_ViewBinding(CategoryDetailHeader target, View source) {
        this.target = target;

        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.ivConver = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivConver'", ImageView.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_dec, "field 'tvDescription'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_expandable, "field 'tvIntro'", TextView.class);
        target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscript, "field 'tvSubscribe'", TextView.class);
        target.rlSubscript = Utils.findRequiredViewAsType(source, R.id.rl_subscript, "field 'rlSubscript'", RelativeLayout.class);
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_shere, "field 'rlShare'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CategoryDetailHeader target = this.target;
        // The first call nulls this.target, so a repeat call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbinding, a call to bindData or setSubscribed on the header would hit these null
        // fields.
        target.rlRoot = null;
        target.ivConver = null;
        target.ivHeader = null;
        target.tvTitle = null;
        target.tvDescription = null;
        target.tvIntro = null;
        target.tvSubscribe = null;
        target.rlSubscript = null;
        target.rlShare = null;
    }
}
