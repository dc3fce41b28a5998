/*
 * Finds the views of one answer row by id and stores them in the row's fields, then clears those
 * fields again on unbind. Each lookup is required, so a missing id or a view of the wrong type
 * fails during construction with a message naming the field.
 */
package com.galvinia.mobile.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class LinearLayoutQuestion$ItemQuestion_ViewBinding implements Unbinder {
    private LinearLayoutQuestion.ItemQuestion target;

    public LinearLayoutQuestion$ItemQuestion_ViewBinding(LinearLayoutQuestion.ItemQuestion target, View source) {
        this.target = target;

        target.llSelector = Utils.findRequiredViewAsType(source, R.id.ll_selector, "field 'llSelector'", LinearLayout.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        // vFlag is looked up as a plain View, so it gets no type check.
        target.vFlag = Utils.findRequiredView(source, R.id.v_flag, "field 'vFlag'");
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
        target.ivSelector = Utils.findRequiredViewAsType(source, R.id.iv_selector, "field 'ivSelector'", ImageView.class);
        target.llEt = Utils.findRequiredViewAsType(source, R.id.ll_et, "field 'llEt'", LinearLayout.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    }

    @Override
    public void unbind() {
        LinearLayoutQuestion.ItemQuestion target = this.target;
        // A second unbind throws instead of passing silently; the target reference is dropped
        // before its fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llSelector = null;
        target.iv = null;
        target.vFlag = null;
        target.tvtitle = null;
        target.ivSelector = null;
        target.llEt = null;
        target.et = null;
    }
}
