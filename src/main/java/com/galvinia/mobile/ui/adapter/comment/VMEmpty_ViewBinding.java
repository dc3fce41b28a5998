/*
 * Binds the empty-state row's image and text views onto a VMEmpty using ButterKnife's
 * required-view lookups. unbind clears both fields and throws if it is called a second time.
 */
package com.galvinia.mobile.ui.adapter.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class VMEmpty_ViewBinding implements Unbinder {
    private VMEmpty target;

    /**
     * Each lookup throws if its id is absent from the source view or cannot be cast, so a layout
     * without R.id.iv or R.id.tv fails here.
     */
    public VMEmpty_ViewBinding(VMEmpty vMEmpty, View source) {
        this.target = vMEmpty;
        vMEmpty.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        vMEmpty.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // The null target is what marks the bindings as cleared, and it makes a repeated unbind
        // fail.
        VMEmpty vMEmpty = this.target;
        if (vMEmpty != null) {
            this.target = null;
            vMEmpty.iv = null;
            vMEmpty.tv = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
