/*
 * Assigns the tag flow layout field of VHHomeSearchCategory from the view with the matching id
 * under the given root view, failing when that view is missing or of another type, and clears the
 * field again on unbind.
 */
package com.galvinia.mobile.ui.adapter.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VHHomeSearchCategory_ViewBinding implements Unbinder {
    private VHHomeSearchCategory target;

    public VHHomeSearchCategory_ViewBinding(VHHomeSearchCategory target, View source) {
        this.target = target;

        target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
    }

    @Override
    public void unbind() {
        VHHomeSearchCategory target = this.target;
        // The target is nulled on the first unbind, so any second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tagFlowLayout = null;
    }
}
