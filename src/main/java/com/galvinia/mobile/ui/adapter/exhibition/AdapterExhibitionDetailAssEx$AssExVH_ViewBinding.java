/*
 * Binds an associated-exhibition row onto an AdapterExhibitionDetailAssEx.AssExVH holder: its
 * clickable layout, a title, a detail text and a divider. Required-view lookups throw when an id
 * is missing or the cast fails. unbind nulls those four fields and throws if it is called again.
 */
package com.galvinia.mobile.ui.adapter.exhibition;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;

public class AdapterExhibitionDetailAssEx$AssExVH_ViewBinding implements Unbinder {
    private AdapterExhibitionDetailAssEx.AssExVH target;

    public AdapterExhibitionDetailAssEx$AssExVH_ViewBinding(AdapterExhibitionDetailAssEx.AssExVH assExVH,
                                                            View view) {
        this.target = assExVH;
        // assExLayout receives the adapter's click listener. Binding it as a LinearLayout means
        // the layout's root container must be of that type.
        assExVH.assExLayout = Utils.findRequiredViewAsType(view, R.id.ass_ex_layout, "field 'assExLayout'",
                LinearLayout.class);
        assExVH.assExTitle = Utils.findRequiredViewAsType(view, R.id.ass_ex_title, "field 'assExTitle'",
                TextView.class);
        assExVH.assExTitleDetail = Utils.findRequiredViewAsType(view, R.id.ass_ex_title_detail, "field " +
                "'assExTitleDetail'", TextView.class);
        // The divider is a TextView whose visibility the adapter toggles so that it is hidden on
        // the last row.
        assExVH.assExLine = Utils.findRequiredViewAsType(view, R.id.ass_ex_line, "field 'assExLine'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Once the target is set to null, it acts as the marker that makes any repeat call throw.
        AdapterExhibitionDetailAssEx.AssExVH assExVH = this.target;
        if (assExVH != null) {
            this.target = null;
            assExVH.assExLayout = null;
            assExVH.assExTitle = null;
            assExVH.assExTitleDetail = null;
            assExVH.assExLine = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
